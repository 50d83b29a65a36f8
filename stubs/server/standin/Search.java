package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's endpoint for search (/search): under a source of the start config's
 * "conditions", the live channels (under "live", for source "live") or the VOD catalogue's videos
 * (under "vod", for the other sources) whose title holds the keyword, a page at a time. With no match
 * it answers the source's recommendations (under "search"), or code "1000" when it has none. A voice
 * search (voice=1) also lists the matching ids in "exist".
 */
class Search {

	static void register(StandInServer server) throws JSONException {
		server.on("/search", (head, body, reply) -> {
			String keyWord = body.optString("keyWord");
			JSONArray conditions = server.data.getJSONObject("configs").getJSONArray("conditions");
			List<String> sources = new ArrayList<>();
			for (int i = 0; i < conditions.length(); i++) {
				sources.add(conditions.getJSONObject(i).getString("source"));
			}
			String source = body.optString("source", null);
			if (source == null) {
				// With no source given, the first one holding a match, else the first one; the reply names it.
				source = sources.get(0);
				for (String name : sources) {
					if (!matches(server, name, keyWord).isEmpty()) {
						source = name;
						break;
					}
				}
			} else if (!sources.contains(source)) {
				throw new StandInServer.Refusal("没有这个来源");
			}
			reply.put("source", source);
			List<JSONObject> found = matches(server, source, keyWord);
			if (body.optInt("voice") == 1) {
				JSONArray exist = new JSONArray();
				for (JSONObject item : found) {
					exist.put(item.get("id"));
				}
				reply.put("exist", exist);
			}
			int recommend = 0;
			if (found.isEmpty()) {
				JSONArray ids = server.data.getJSONObject("search").getJSONObject("recommend").optJSONArray(source);
				if (ids == null) {
					throw new StandInServer.Refusal("1000", "没有找到相关内容");
				}
				for (JSONObject item : matches(server, source, "")) {
					for (int i = 0; i < ids.length(); i++) {
						if (ids.getString(i).equals(item.getString("id"))) {
							found.add(item);
						}
					}
				}
				recommend = 1;
			}
			int size = body.optInt("pageSize") > 0 ? body.optInt("pageSize") : 20;
			JSONArray list = new JSONArray();
			// Pages count from 1; the voice search's page 0 is the first page too.
			for (int i = (Math.max(1, body.optInt("pageNo")) - 1) * size; i < found.size() && list.length() < size; i++) {
				list.put(found.get(i));
			}
			reply.put("total", found.size()).put("recommend", recommend).put("list", list);
		});
	}

	/** The source's items whose title holds the keyword, in the reply's item shape. */
	private static List<JSONObject> matches(StandInServer server, String source, String keyWord) throws JSONException {
		List<JSONObject> found = new ArrayList<>();
		String key = keyWord.toLowerCase();
		if ("live".equals(source)) {
			JSONArray channels = server.data.getJSONObject("live").getJSONArray("channels");
			for (int i = 0; i < channels.length(); i++) {
				JSONObject channel = channels.getJSONObject(i);
				if (channel.getString("title").toLowerCase().contains(key)) {
					found.add(new JSONObject().put("id", String.valueOf(channel.get("id"))).put("source", "live")
							.put("title", channel.get("title")).put("image", channel.get("image"))
							.put("mode", String.valueOf(channel.get("mode"))).put("current", channel.optString("current")));
				}
			}
		} else {
			JSONArray videos = server.data.getJSONObject("vod").getJSONArray("videos");
			for (int i = 0; i < videos.length(); i++) {
				JSONObject video = videos.getJSONObject(i);
				if (video.getString("title").toLowerCase().contains(key)) {
					found.add(new JSONObject().put("id", video.get("id")).put("source", video.get("source"))
							.put("title", video.get("title")).put("image", video.get("image"))
							.put("type", video.get("cateId")).put("tags", video.optJSONArray("tags")));
				}
			}
		}
		return found;
	}
}
