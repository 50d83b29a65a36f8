package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The stand-in server's endpoints for settings: /city/list answers the provinces of data "settings"
 * with their districts, /version the release that data "update" holds, and "/download/" serves the
 * APK file its url names (a small zip made here). Both endpoints keep the area and the place that
 * the user's request head gives, by which the real server serves each user; the login answers the
 * area nearest that place ({@link #nearestArea}).
 */
class Settings {

	static void register(StandInServer server) throws IOException, JSONException {
		server.on("/city/list", (head, body, reply) -> {
			keepPlace(server, head);
			JSONArray cities = server.data.getJSONObject("settings").optJSONArray("cities");
			if (cities == null) {
				throw new StandInServer.Refusal("暂无城市列表");
			}
			reply.put("list", cities);
		});
		server.on("/version", (head, body, reply) -> {
			keepPlace(server, head);
			JSONObject update = server.data.optJSONObject("update");
			if (update == null) {
				throw new StandInServer.Refusal("暂无版本信息");
			}
			reply.put("version", update.get("version")).put("forceUpdate", update.get("forceUpdate")).put("url", update.get("url"));
		});
		String path = new URL(server.data.getJSONObject("update").getString("url")).getPath();
		byte[] apk = apk();
		server.route("/download/", exchange -> {
			boolean known = exchange.getRequestURI().getPath().equals(path);
			StandInServer.send(exchange, known ? 200 : 404, "application/vnd.android.package-archive", known ? apk : new byte[0]);
		});
	}

	/**
	 * The area of the city (a district, or a province without districts) whose centre is nearest to
	 * the head's latitude and longitude; null when the head gives no position or there are no cities.
	 */
	static String nearestArea(JSONArray cities, JSONObject head) throws JSONException {
		if (cities == null || head.optString("latitude").isEmpty() || head.optString("longitude").isEmpty()) {
			return null;
		}
		double lat = Double.parseDouble(head.getString("latitude")), lng = Double.parseDouble(head.getString("longitude"));
		String nearest = null;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < cities.length(); i++) {
			JSONArray places = cities.getJSONObject(i).optJSONArray("districts");
			places = places != null ? places : new JSONArray().put(cities.getJSONObject(i));
			for (int j = 0; j < places.length(); j++) {
				JSONObject place = places.getJSONObject(j);
				JSONArray centre = place.getJSONArray("centre");
				double dLat = centre.getDouble(0) - lat, dLng = (centre.getDouble(1) - lng) * Math.cos(Math.toRadians(lat));
				double distance = dLat * dLat + dLng * dLng;
				if (distance < best) {
					best = distance;
					nearest = place.getString("id");
				}
			}
		}
		return nearest;
	}

	private static void keepPlace(StandInServer server, JSONObject head) throws JSONException {
		server.user(head).put("areaId", head.optString("areaId"))
				.put("latitude", head.optString("latitude")).put("longitude", head.optString("longitude"));
	}

	/** The app's package as a zip holding its manifest. */
	private static byte[] apk() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write("<manifest package=\"com.nornezo.ptyw.magic\" />".getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}
}
