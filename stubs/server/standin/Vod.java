package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's endpoints for video on demand (/vod/list, /vod/detail, /vod/series,
 * /vod/price, /vod/url), answered from the catalogue under "vod" in data.json, and "/media/", the
 * small media files that /vod/url points at.
 */
class Vod {

	static void register(StandInServer server) throws JSONException {
		JSONObject vod = server.data.getJSONObject("vod");
		server.on("/vod/list", (head, body, reply) -> {
			JSONObject source = source(vod, body.optString("source"));
			String cateId = body.optString("cateId");
			if (!contains(source.getJSONArray("cates"), cateId)) {
				throw new StandInServer.Refusal("没有这个分类");
			}
			List<JSONObject> found = new ArrayList<>();
			JSONArray videos = vod.getJSONArray("videos");
			JSONArray conditions = body.optJSONArray("conditions");
			for (int i = 0; i < videos.length(); i++) {
				JSONObject video = videos.getJSONObject(i);
				if (video.getString("source").equals(body.optString("source")) && video.getString("cateId").equals(cateId)
						&& matches(video, conditions)) {
					found.add(video);
				}
			}
			JSONObject condition = source.optJSONObject("condition");
			if (condition != null) {
				// Without an order the first one given applies, so later pages keep the first page's order.
				String order = body.optString("order", condition.getJSONArray("orders").getJSONObject(0).getString("id"));
				found.sort((a, b) -> b.optInt(order) - a.optInt(order));
				if (body.optInt("getCondition") == 1) {
					reply.put("condition", condition);
				}
			}
			int size = body.optInt("pageSize", 21);
			JSONArray list = new JSONArray();
			for (int i = (body.optInt("pageNo", 1) - 1) * size; i >= 0 && i < found.size() && list.length() < size; i++) {
				JSONObject video = found.get(i);
				list.put(new JSONObject().put("id", video.get("id")).put("title", video.get("title"))
						.put("image", video.get("image")).put("caption", video.optString("caption")));
			}
			reply.put("list", list);
		});
		server.on("/vod/detail", (head, body, reply) -> {
			JSONObject video = video(vod, body);
			JSONObject source = source(vod, video.getString("source"));
			int kind = vod.getJSONObject("kinds").getInt(video.getString("cateId"));
			reply.put("title", video.get("title")).put("image", video.get("image")).put("detail", video.optString("detail"))
					.put("display", String.valueOf(kind + 1)).put("cateId", kind).put("disable", 0)
					.put("tags", video.optJSONArray("tags")).put("rates", source.get("rates")).put("playMode", vod.get("playMode"));
			// Only the own source's videos come with their episodes; the sites' episodes are asked for each rate.
			if ("vod".equals(video.getString("source"))) {
				reply.put("series", video.optJSONArray("series") == null ? new JSONArray() : video.get("series"));
			}
		});
		server.on("/vod/series", (head, body, reply) -> {
			JSONObject video = video(vod, body);
			rate(vod, video, body.optString("rateCode"));
			reply.put("series", video.optJSONArray("series") == null ? new JSONArray() : video.get("series"));
		});
		server.on("/vod/price", (head, body, reply) -> {
			JSONObject prices = video(vod, body).optJSONObject("prices");
			JSONArray codes = body.optJSONArray("rateCode");
			JSONArray list = new JSONArray();
			for (int i = 0; prices != null && codes != null && i < codes.length(); i++) {
				JSONObject price = prices.optJSONObject(codes.getString(i));
				if (price != null) {
					list.put(new JSONObject(price.toString()).put("rateCode", codes.getString(i)));
				}
			}
			reply.put("prices", list);
		});
		server.on("/vod/url", (head, body, reply) -> {
			if ("live".equals(body.optString("source"))) {
				Live.url(server, body, reply);
				return;
			}
			JSONObject video = video(vod, body);
			String rateCode = body.optString("rateCode");
			rate(vod, video, rateCode);
			String seriesCode = body.optString("seriesCode", null);
			JSONArray series = video.optJSONArray("series");
			if (series != null && series.length() > 0 && StandInServer.find(series, "code", seriesCode) < 0) {
				throw new StandInServer.Refusal("没有这一集");
			}
			JSONArray definitions = vod.getJSONArray("definitions");
			JSONArray list = new JSONArray();
			for (int i = 0; i < definitions.length(); i++) {
				JSONObject definition = definitions.getJSONObject(i);
				String name = video.getString("id") + "-" + rateCode + (seriesCode == null ? "" : "-" + seriesCode)
						+ "-" + definition.getString("code") + ".wav";
				list.put(new JSONObject().put("name", definition.get("name"))
						.put("url", "http://127.0.0.1:" + server.port() + "/media/" + name)
						.put("defalut", definition.optInt("defalut")));
			}
			reply.put("list", list);
		});
		server.route("/media/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/media/".length());
			try {
				JSONArray videos = vod.getJSONArray("videos");
				for (int i = 0; i < videos.length(); i++) {
					if (name.startsWith(videos.getJSONObject(i).getString("id") + "-")) {
						StandInServer.send(exchange, 200, "audio/wav", silence());
						return;
					}
				}
			} catch (JSONException e) {
				throw new java.io.IOException(e);
			}
			StandInServer.send(exchange, 404, "text/plain", new byte[0]);
		});
	}

	private static JSONObject source(JSONObject vod, String name) throws Exception {
		JSONObject source = vod.getJSONObject("sources").optJSONObject(name);
		if (source == null) {
			throw new StandInServer.Refusal("没有这个片源");
		}
		return source;
	}

	/** The catalogue's video of the request's source and id; the refusal for an unknown one. */
	private static JSONObject video(JSONObject vod, JSONObject body) throws Exception {
		JSONArray videos = vod.getJSONArray("videos");
		for (int i = 0; i < videos.length(); i++) {
			JSONObject video = videos.getJSONObject(i);
			if (video.getString("id").equals(body.optString("id"))
					&& (!body.has("source") || video.getString("source").equals(body.optString("source")))) {
				return video;
			}
		}
		throw new StandInServer.Refusal("节目不存在");
	}

	private static void rate(JSONObject vod, JSONObject video, String rateCode) throws Exception {
		if (StandInServer.find(source(vod, video.getString("source")).getJSONArray("rates"), "rateCode", rateCode) < 0) {
			throw new StandInServer.Refusal("没有这个来源");
		}
	}

	/** A condition with an empty id stands for all. */
	private static boolean matches(JSONObject video, JSONArray conditions) throws Exception {
		for (int i = 0; conditions != null && i < conditions.length(); i++) {
			JSONObject condition = conditions.getJSONObject(i);
			String id = condition.optString("id");
			if (!id.isEmpty() && !id.equals(video.optString(condition.getString("field")))) {
				return false;
			}
		}
		return true;
	}

	private static boolean contains(JSONArray array, String value) throws Exception {
		for (int i = 0; i < array.length(); i++) {
			if (array.getString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}

	/** Half a second of silence: an 8 kHz, 8-bit mono WAV file. */
	static byte[] silence() {
		int samples = 4000;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes("RIFF".getBytes());
		le(out, 36 + samples, 4);
		out.writeBytes("WAVEfmt ".getBytes());
		le(out, 16, 4);
		le(out, 1, 2);
		le(out, 1, 2);
		le(out, 8000, 4);
		le(out, 8000, 4);
		le(out, 1, 2);
		le(out, 8, 2);
		out.writeBytes("data".getBytes());
		le(out, samples, 4);
		for (int i = 0; i < samples; i++) {
			out.write(128);
		}
		return out.toByteArray();
	}

	private static void le(ByteArrayOutputStream out, int value, int bytes) {
		for (int i = 0; i < bytes; i++) {
			out.write(value >> (8 * i));
		}
	}
}
