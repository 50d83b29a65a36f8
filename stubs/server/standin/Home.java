package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import javax.imageio.ImageIO;

/** The stand-in server's endpoints for the main screen's tabs and the play history (/live/list, /vod/index, /history/*). */
class Home {

	static void register(StandInServer server) throws JSONException {
		JSONObject home = server.data.getJSONObject("home");
		JSONObject live = server.data.getJSONObject("live");

		server.on("/vod/index", (head, body, reply) -> reply.put("list", home.get("vodIndex")));

		// The channels, the user's often-watched ones, and the date menu around today.
		server.on("/live/list", (head, body, reply) -> {
			JSONArray often = new JSONArray();
			JSONArray channels = live.getJSONArray("channels");
			for (int i = 0; i < channels.length(); i++) {
				for (int j = 0; j < live.getJSONArray("often").length(); j++) {
					if (live.getJSONArray("often").getInt(j) == channels.getJSONObject(i).getInt("id")) {
						often.put(channels.get(i));
					}
				}
			}
			JSONArray dates = new JSONArray();
			JSONArray menu = live.getJSONArray("date");
			for (int i = 0; i < menu.length(); i++) {
				int offset = menu.getJSONObject(i).getInt("offset");
				dates.put(new JSONObject().put("code", LocalDate.now().plusDays(offset).format(DateTimeFormatter.ISO_LOCAL_DATE))
						.put("name", menu.getJSONObject(i).getString("name")).put("current", offset == 0 ? 1 : 0));
			}
			reply.put("list", channels).put("often", often).put("date", dates);
		});

		// A play record replaces the user's earlier one of the same video and goes to the top.
		server.on("/history/add", (head, body, reply) -> {
			if (body.optString("id").isEmpty() || body.optString("source").isEmpty()) {
				throw new StandInServer.Refusal("无效的节目");
			}
			JSONArray old = history(server, head), kept = new JSONArray();
			kept.put(new JSONObject(body.toString()).put("time", System.currentTimeMillis()));
			for (int i = 0; i < old.length(); i++) {
				JSONObject record = old.getJSONObject(i);
				if (!(record.optString("id").equals(body.optString("id")) && record.optString("source").equals(body.optString("source")))) {
					kept.put(record);
				}
			}
			server.user(head).put("history", kept);
		});

		// The user's records, newest first, in three sections: today (0), yesterday (1), earlier (2).
		server.on("/history/list", (head, body, reply) -> {
			JSONArray records = history(server, head);
			JSONArray[] sections = {new JSONArray(), new JSONArray(), new JSONArray()};
			for (int i = 0; i < records.length(); i++) {
				JSONObject record = records.getJSONObject(i);
				LocalDate day = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(record.getLong("time")), ZoneId.systemDefault());
				int seriesIndex = record.optInt("seriesIndex");
				sections[(int) Math.min(2, ChronoUnit.DAYS.between(day, LocalDate.now()))].put(new JSONObject(record.toString())
						.put("playEpisode", seriesIndex > 0 ? "第" + seriesIndex + "集" : ""));
			}
			JSONArray list = new JSONArray();
			for (int i = 0; i < sections.length; i++) {
				list.put(new JSONObject().put("index", String.valueOf(i)).put("total", String.valueOf(sections[i].length())).put("items", sections[i]));
			}
			JSONObject box = server.user(head).optJSONObject("box");
			reply.put("stbNo", box == null ? "" : String.valueOf(box.getInt("id"))).put("list", list);
		});

		// Catalogue images: a solid colour picked from the image's name.
		server.route("/img/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/img/".length());
			BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = image.getGraphics();
			g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
			g.fillRect(0, 0, 160, 90);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			StandInServer.send(exchange, 200, "image/png", png.toByteArray());
		});

		// The banner ad page the banner view loads: it shows an image for its posid and tells the app.
		server.route("/banner.html", exchange -> StandInServer.send(exchange, 200, "text/html; charset=utf-8",
				StandInServer.read(Home.class.getResourceAsStream("banner.html")).getBytes(StandardCharsets.UTF_8)));
	}

	private static JSONArray history(StandInServer server, JSONObject head) {
		JSONArray history = server.user(head).optJSONArray("history");
		return history == null ? new JSONArray() : history;
	}
}
