package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's content server and upload server, which can't be had here. It listens on
 * 127.0.0.1 only, reads the posted {"head":{...},"body":{...}} JSON and answers
 * {"result":{"code":...,"msg":...},"body":{...}} from the endpoint registered for the path.
 * The app finds it through the system properties that {@link #pointAppHere()} sets.
 */
public class StandInServer {

	/** One endpoint: reads the request's head and body and fills the reply body. */
	public interface Endpoint {
		void answer(JSONObject head, JSONObject body, JSONObject reply) throws Exception;
	}

	/** Thrown by an endpoint to answer with a failure code ("fail" unless given) and message. */
	public static class Refusal extends Exception {
		public final String code;

		public Refusal(String msg) {
			this("fail", msg);
		}

		public Refusal(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private final HttpServer http;
	private final Map<String, Endpoint> endpoints = new HashMap<>();
	/** The catalogue and settings of data.json, with {host} replaced by this server's address. */
	public final JSONObject data;
	private int lastUserId;
	private final Map<Integer, JSONObject> users = new HashMap<>();
	/** The upload server's address; Album serves it on a socket of its own. */
	String uploadBase;

	/** Listens on the given port, or on a free one when port is 0. */
	public StandInServer(int port) throws IOException, JSONException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		data = new JSONObject(read(StandInServer.class.getResourceAsStream("data.json"))
				.replace("{host}", "http://127.0.0.1:" + port()));
		on("/user/add", (head, body, reply) -> {
			int uid = head.optInt("uid");
			reply.put("uid", uid > 0 ? uid : ++lastUserId).put("configs", data.get("configs")).put("update", data.get("update"));
			reply.putOpt("areaId", Settings.nearestArea(data.getJSONObject("settings").optJSONArray("cities"), head));
			JSONObject box = user(uid).optJSONObject("box");
			if (box != null) {
				reply.put("stbId", box.getInt("id")).put("stbName", box.getString("name"));
			}
		});
		on("/index/list", (head, body, reply) -> {
			JSONObject index = data.getJSONObject("index");
			reply.put("adList", index.get("adList")).put("cateList", index.get("cateList"));
		});
		Home.register(this);
		Vod.register(this);
		Live.register(this);
		Search.register(this);
		Settings.register(this);
		Boxes.register(this);
		Album.register(this);
	}

	/** The state kept for one user (by uid): "box", the connected box {id, name}, and what each part keeps. */
	public synchronized JSONObject user(int uid) {
		return users.computeIfAbsent(uid, id -> new JSONObject());
	}

	public JSONObject user(JSONObject head) {
		return user(head.optInt("uid"));
	}

	/** The box the sender has connected; a refusal, as the real server answers, when there is none. */
	public JSONObject currentBox(JSONObject head) throws Refusal {
		JSONObject box = user(head).optJSONObject("box");
		if (box == null) {
			throw new Refusal("请先连接电视盒子");
		}
		return box;
	}

	public StandInServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String apiBase() {
		return "http://127.0.0.1:" + port() + "/api";
	}

	public String uploadBase() {
		return uploadBase;
	}

	/** Sets the properties the app reads its server addresses from (before ApiUrls loads). */
	public void pointAppHere() {
		System.setProperty("ptyw.apiBase", apiBase());
		System.setProperty("ptyw.uploadBase", uploadBase());
		System.setProperty("ffmob.bannerPage", "http://127.0.0.1:" + port() + "/banner.html");
	}

	/** Registers an endpoint under its path below the api base, e.g. "/user/add". */
	public void on(String path, Endpoint endpoint) {
		endpoints.put("/api" + path, endpoint);
	}

	/** Serves paths outside the api (pages, images, files, the upload server) with a handler of their own. */
	public void route(String prefix, HttpHandler handler) {
		http.createContext(prefix, handler);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
			if (endpoint == null) {
				send(exchange, 404, "");
				return;
			}
			String text = read(exchange.getRequestBody());
			JSONObject request = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
			JSONObject head = request.optJSONObject("head");
			JSONObject body = request.optJSONObject("body");
			JSONObject reply = new JSONObject();
			JSONObject result = new JSONObject();
			try {
				endpoint.answer(head == null ? new JSONObject() : head, body == null ? new JSONObject() : body, reply);
				result.put("code", "1").put("msg", "ok");
			} catch (Refusal refusal) {
				result.put("code", refusal.code).put("msg", refusal.getMessage());
			}
			send(exchange, 200, new JSONObject().put("result", result).put("body", reply).toString());
		} catch (Exception e) {
			send(exchange, 500, String.valueOf(e));
		}
	}

	/** The index of the entry whose field equals the value (compared as text), or -1. */
	static int find(JSONArray list, String field, Object value) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			if (String.valueOf(value).equals(list.getJSONObject(i).optString(field))) {
				return i;
			}
		}
		return -1;
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static void send(HttpExchange exchange, int status, String text) throws IOException {
		send(exchange, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Runs the server by itself: java standin.StandInServer [port]. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
		System.out.println("stand-in server at " + server.apiBase() + " and " + server.uploadBase());
		Thread.currentThread().join();
	}
}
