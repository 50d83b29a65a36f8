package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's endpoints for TV boxes and the remote (/box/*, /remote/*). A box is added from the code or
 * the QR text of a box on sale (data.json "boxes"); each user's boxes are kept under user(head)["boxes"] as
 * {id:int, name}, the connected one also under "box". What /remote/* sends reaches the connected box: it is kept in
 * that box's "received" list.
 */
class Boxes {

	static void register(StandInServer server) {
		server.on("/box/list", (head, body, reply) -> {
			JSONObject current = server.user(head).optJSONObject("box");
			JSONArray boxes = boxes(server, head);
			JSONArray list = new JSONArray();
			for (int i = 0; i < boxes.length(); i++) {
				JSONObject box = boxes.getJSONObject(i);
				boolean connected = current != null && current.getInt("id") == box.getInt("id");
				list.put(new JSONObject().put("id", String.valueOf(box.getInt("id"))).put("name", box.getString("name"))
						.put("status", connected ? "1" : "0"));
			}
			reply.put("list", list);
		});
		server.on("/box/add", (head, body, reply) -> {
			String key = body.has("qrCode") ? "qrCode" : "code";
			JSONArray onSale = server.data.getJSONObject("boxes").getJSONArray("onSale");
			int sold = StandInServer.find(onSale, key, body.optString(key));
			if (sold < 0) {
				throw new StandInServer.Refusal("无效的盒子编码");
			}
			JSONObject box = onSale.getJSONObject(sold);
			JSONArray boxes = boxes(server, head);
			int i = StandInServer.find(boxes, "id", box.getInt("id"));
			if (i < 0) {
				boxes.put(new JSONObject().put("id", box.getInt("id")).put("name", box.getString("name")));
				i = boxes.length() - 1;
			}
			connect(server, head, boxes.getJSONObject(i), reply);
		});
		server.on("/box/connect", (head, body, reply) -> connect(server, head, owned(server, head, body), reply));
		server.on("/box/disconnect", (head, body, reply) -> {
			JSONObject box = owned(server, head, body);
			if (isConnected(server, head, box)) {
				server.user(head).remove("box");
			}
			echo(box, reply);
		});
		server.on("/box/rename", (head, body, reply) -> {
			JSONObject box = owned(server, head, body).put("name", body.getString("name"));
			if (isConnected(server, head, box)) {
				server.user(head).getJSONObject("box").put("name", box.getString("name"));
			}
			echo(box, reply);
		});
		server.on("/box/delete", (head, body, reply) -> {
			JSONObject box = owned(server, head, body);
			if (isConnected(server, head, box)) {
				server.user(head).remove("box");
			}
			boxes(server, head).remove(StandInServer.find(boxes(server, head), "id", box.getInt("id")));
			echo(box, reply);
		});
		StandInServer.Endpoint toBox = (head, body, reply) -> {
			JSONObject box = server.currentBox(head);
			if (!box.has("received")) {
				box.put("received", new JSONArray());
			}
			box.getJSONArray("received").put(body);
		};
		server.on("/remote/key", toBox);
		server.on("/remote/switching", toBox);
	}

	/** The user's boxes, created empty on first use. */
	private static JSONArray boxes(StandInServer server, JSONObject head) throws JSONException {
		JSONObject user = server.user(head);
		if (!user.has("boxes")) {
			user.put("boxes", new JSONArray());
		}
		return user.getJSONArray("boxes");
	}

	/** The user's box named by the request's id; code "1303" when it is not (or no longer) the user's. */
	private static JSONObject owned(StandInServer server, JSONObject head, JSONObject body) throws Exception {
		JSONArray boxes = boxes(server, head);
		int i = StandInServer.find(boxes, "id", body.optInt("id", -1));
		if (i < 0) {
			throw new StandInServer.Refusal("1303", "该盒子已不在您的账号下，请重新扫码绑定");
		}
		return boxes.getJSONObject(i);
	}

	private static boolean isConnected(StandInServer server, JSONObject head, JSONObject box) throws JSONException {
		JSONObject current = server.user(head).optJSONObject("box");
		return current != null && current.getInt("id") == box.getInt("id");
	}

	private static void connect(StandInServer server, JSONObject head, JSONObject box, JSONObject reply) throws JSONException {
		server.user(head).put("box", box);
		echo(box, reply);
	}

	private static void echo(JSONObject box, JSONObject reply) throws JSONException {
		reply.put("id", String.valueOf(box.getInt("id"))).put("name", box.getString("name"));
	}
}
