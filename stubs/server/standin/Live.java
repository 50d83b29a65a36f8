package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The stand-in server's endpoints for the live TV guide (/live/bill) and the live play address (/vod/url with source
 * "live", handed on by Vod), answered from "live" in data.json; "/stream/", the channels' streams; and the web pages the
 * app opens: "/help.html" and the help page under the api base (ApiUrls.helpUrl()).
 */
class Live {

	static void register(StandInServer server) throws JSONException, IOException {
		JSONObject live = server.data.getJSONObject("live");

		// A channel's daily schedule, for a date of the date menu that /live/list gives.
		server.on("/live/bill", (head, body, reply) -> {
			JSONArray bill = live.getJSONObject("bill").optJSONArray(String.valueOf(body.optInt("id")));
			if (bill == null) {
				throw new StandInServer.Refusal("没有这个频道的节目单");
			}
			JSONArray menu = live.getJSONArray("date");
			for (int i = 0; i < menu.length(); i++) {
				String date = LocalDate.now().plusDays(menu.getJSONObject(i).getInt("offset")).format(DateTimeFormatter.ISO_LOCAL_DATE);
				if (date.equals(body.optString("date"))) {
					reply.put("list", bill);
					return;
				}
			}
			throw new StandInServer.Refusal("没有这一天的节目单");
		});

		// A channel's stream: half a second of silence, for the channels of the list.
		server.route("/stream/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/stream/".length());
			try {
				channel(live, name.replace(".wav", ""));
				StandInServer.send(exchange, 200, "audio/wav", Vod.silence());
			} catch (Exception e) {
				StandInServer.send(exchange, 404, "text/plain", new byte[0]);
			}
		});

		// The help page, linked from the catalogue and the start's menu, and served as the api's help page too.
		byte[] help = StandInServer.read(Live.class.getResourceAsStream("help.html")).getBytes(StandardCharsets.UTF_8);
		server.route("/help.html", exchange -> StandInServer.send(exchange, 200, "text/html; charset=utf-8", help));
		server.route("/api/help", exchange -> StandInServer.send(exchange, 200, "text/html; charset=utf-8", help));
	}

	/** /vod/url for source "live": the channel's stream; the refusal for a channel not in the list. */
	static void url(StandInServer server, JSONObject body, JSONObject reply) throws Exception {
		JSONObject channel = channel(server.data.getJSONObject("live"), body.optString("id"));
		reply.put("list", new JSONArray().put(new JSONObject().put("name", channel.getString("title"))
				.put("url", "http://127.0.0.1:" + server.port() + "/stream/" + channel.getInt("id") + ".wav").put("defalut", 1)));
	}

	private static JSONObject channel(JSONObject live, String id) throws Exception {
		JSONArray channels = live.getJSONArray("channels");
		int i = StandInServer.find(channels, "id", id);
		if (i < 0) {
			throw new StandInServer.Refusal("频道不存在");
		}
		return channels.getJSONObject(i);
	}
}
