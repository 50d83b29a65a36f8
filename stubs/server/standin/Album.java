package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * The stand-in server's endpoints for the family album and uploads. Each box has its album: the
 * photos sent to the upload server for it. /photo/list answers the album of the sender's connected
 * box and /photo/delete removes photos from it. The upload server (ptyw.uploadBase) checks a file
 * by its checksum (magicCheckFile: new, held in part, or already there), takes it whole or in the
 * part that resumes at the size already held (magicUploadFile), keeps a photo in its box's album and
 * a clip (a video file) for its user, answers whether an upload is complete (checkSuccess) and serves the photos
 * it was sent (photo?id=). It listens on a socket of its own, which writes an upload's reply
 * headers as given, the "check" one last.
 */
class Album {

	/** A file sent to the upload server: owner is type:openId, a photo (0) for a box, a clip (1) for a user. */
	private static class Upload {
		final int id;
		final String owner;
		final String crc;
		final int size;
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		boolean finished;

		Upload(int id, String owner, String crc, int size) {
			this.id = id;
			this.owner = owner;
			this.crc = crc;
			this.size = size;
		}
	}

	/** Every upload by id, in the order they began. */
	private final Map<Integer, Upload> uploads = new LinkedHashMap<>();
	/** The boxes whose album was asked for: the upload server takes photos for these. */
	private final Set<String> boxes = new HashSet<>();
	private int lastId;
	private String base;

	static void register(StandInServer server) throws IOException {
		Album album = new Album();
		ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		album.base = "http://127.0.0.1:" + socket.getLocalPort() + "/upload";
		server.uploadBase = album.base;
		Thread accept = new Thread(() -> album.serve(socket), "stand-in upload server");
		accept.setDaemon(true);
		accept.start();
		server.on("/photo/list", (head, body, reply) -> {
			JSONObject box = server.currentBox(head);
			reply.put("stbNo", String.valueOf(box.getInt("id"))).put("stbLocation", box.getString("name"))
					.put("list", album.list(String.valueOf(box.getInt("id"))));
		});
		server.on("/photo/delete", (head, body, reply) -> {
			album.delete(String.valueOf(server.currentBox(head).getInt("id")), body.optJSONArray("ids"));
		});
	}

	private synchronized JSONArray list(String box) throws JSONException {
		boxes.add(box);
		JSONArray list = new JSONArray();
		for (Upload photo : uploads.values()) {
			if (photo.finished && photo.owner.equals("0:" + box)) {
				list.put(new JSONObject().put("uploadId", String.valueOf(photo.id)).put("image", base + "/photo?id=" + photo.id));
			}
		}
		return list;
	}

	private synchronized void delete(String box, JSONArray ids) throws Exception {
		if (ids == null || ids.length() == 0) {
			throw new StandInServer.Refusal("请选择照片");
		}
		for (int i = 0; i < ids.length(); i++) {
			Upload photo = uploads.get(ids.optInt(i));
			if (photo == null || !photo.finished || !photo.owner.equals("0:" + box)) {
				throw new StandInServer.Refusal("照片不存在");
			}
		}
		for (int i = 0; i < ids.length(); i++) {
			uploads.remove(ids.getInt(i));
		}
	}

	/** magicCheckFile: the first file of the form's list, by its checksum, for the form's owner. */
	private synchronized JSONObject check(Map<String, String> form) throws JSONException {
		String type = form.get("type");
		String owner = type + ":" + form.get("openId");
		boolean known = "0".equals(type) ? boxes.contains(form.get("openId")) : "1".equals(type) && number(form.get("openId")) > 0;
		JSONArray files = form.containsKey("files") ? new JSONArray(form.get("files")) : new JSONArray();
		if (!known || files.length() == 0) {
			return new JSONObject().put("failure", known ? "没有文件" : "未知的上传对象");
		}
		JSONObject file = files.getJSONObject(0);
		String crc = file.optString("crc");
		int size = number(file.optString("size"));
		if (size < 0 || crc.equals("-1")) {
			return new JSONObject().put("failure", "文件无法读取");
		}
		Upload upload = null;
		for (Upload u : uploads.values()) {
			if (u.owner.equals(owner) && u.crc.equals(crc)) {
				upload = u;
			}
		}
		JSONObject answer = new JSONObject().put("flag", true).put("finished", true);
		if (upload == null) {
			upload = new Upload(++lastId, owner, crc, size);
			uploads.put(upload.id, upload);
		}
		if (!upload.finished) {
			answer.put("flag", upload.bytes.size() > 0).put("finished", false).put("currentSize", upload.bytes.size())
					.put("size", String.valueOf(upload.size)).put("serverPath", "/" + owner.replace(':', '/') + "/")
					.put("uploadId", String.valueOf(upload.id));
		}
		return new JSONObject().put("success", new JSONArray().put(answer));
	}

	/**
	 * magicUploadFile: the file part goes to the upload the check began (its uploadId); a part named
	 * *.tmp continues what is held. Complete and matching its checksum, the upload is done.
	 */
	private synchronized String take(Map<String, String> names, Map<String, byte[]> data) {
		Upload upload = uploads.get(number(names.get("uploadId")));
		byte[] file = data.get("filename");
		if (upload == null || upload.finished || file == null) {
			return "没有这个上传";
		}
		if (!names.get("filename").endsWith(".tmp")) {
			upload.bytes.reset();
		}
		upload.bytes.write(file, 0, file.length);
		CRC32 crc = new CRC32();
		crc.update(upload.bytes.toByteArray());
		if (upload.bytes.size() > upload.size || upload.bytes.size() == upload.size && !String.valueOf(crc.getValue()).equals(upload.crc)) {
			upload.bytes.reset();
			return "文件校验失败";
		}
		if (upload.bytes.size() == upload.size && upload.owner.startsWith("1:") && !isVideo(upload.bytes.toByteArray())) {
			upload.bytes.reset();
			return VIDEO_ONLY;
		}
		upload.finished = upload.bytes.size() == upload.size;
		return upload.finished ? null : "文件不完整";
	}

	private static final String VIDEO_ONLY = "不是视频文件";

	/** An MP4 or 3GP file: its first box is "ftyp". */
	private static boolean isVideo(byte[] file) {
		return file.length >= 8 && new String(file, 4, 4, StandardCharsets.ISO_8859_1).equals("ftyp");
	}

	private void serve(ServerSocket socket) {
		while (true) {
			try {
				Socket client = socket.accept();
				Thread exchange = new Thread(() -> exchange(client));
				exchange.setDaemon(true);
				exchange.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** One HTTP/1.1 request and its answer, then the connection closes. */
	private void exchange(Socket client) {
		try (Socket socket = client) {
			InputStream in = new BufferedInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			String[] request = line(in).split(" ");
			Map<String, String> headers = new HashMap<>();
			for (String header; !(header = line(in)).isEmpty();) {
				headers.put(header.substring(0, header.indexOf(':')).trim().toLowerCase(), header.substring(header.indexOf(':') + 1).trim());
			}
			if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
				out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
			}
			byte[] body = body(in, headers);
			URI uri = new URI(request[1]);
			String type = headers.getOrDefault("content-type", "");
			Map<String, String> form = form(uri.getRawQuery());
			if (type.startsWith("application/x-www-form-urlencoded")) {
				form.putAll(form(new String(body, StandardCharsets.ISO_8859_1)));
			}
			switch (uri.getPath()) {
			case "/upload/magicCheckFile":
				answer(out, 200, "application/json; charset=utf-8", null, check(form).toString().getBytes(StandardCharsets.UTF_8));
				break;
			case "/upload/magicUploadFile":
				Map<String, String> names = new HashMap<>();
				Map<String, byte[]> data = new HashMap<>();
				parts(body, type, names, data);
				String refusal = take(names, data);
				// A file that arrived whole but is refused is answered "check: false"; a broken upload, 400.
				answer(out, refusal == null || refusal.equals(VIDEO_ONLY) ? 200 : 400, "application/json; charset=utf-8", String.valueOf(refusal == null),
						new JSONObject().put("msg", refusal == null ? "ok" : refusal).toString().getBytes(StandardCharsets.UTF_8));
				break;
			case "/upload/checkSuccess":
				synchronized (this) {
					Upload upload = uploads.get(number(form.get("uploadId")));
					answer(out, 200, "application/json; charset=utf-8", null,
							new JSONObject().put("success", upload != null && upload.finished).toString().getBytes(StandardCharsets.UTF_8));
				}
				break;
			case "/upload/photo":
				byte[] photo = null;
				synchronized (this) {
					Upload upload = uploads.get(number(form.get("id")));
					if (upload != null && upload.finished && upload.owner.startsWith("0:")) {
						photo = upload.bytes.toByteArray();
					}
				}
				answer(out, photo == null ? 404 : 200, "image/jpeg", null, photo == null ? new byte[0] : photo);
				break;
			default:
				answer(out, 404, "text/plain", null, new byte[0]);
			}
		} catch (Exception e) {
			// The client went away (an upload cancelled midway): what arrived is kept, no answer.
		}
	}

	/** The answer's headers, a check last. */
	private static void answer(OutputStream out, int status, String type, String check, byte[] body) throws IOException {
		String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : status == 400 ? " Bad Request" : " Not Found") + "\r\n"
				+ "Content-Type: " + type + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n"
				+ (check == null ? "" : "check: " + check + "\r\n") + "\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != '\n';) {
			if (c < 0) {
				break;
			}
			line.write(c);
		}
		return line.toString("ISO-8859-1").trim();
	}

	/** The request body, by its length or in chunks; a body cut short is taken as far as it came. */
	private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
			for (int size; (size = Integer.parseInt(line(in).split(";")[0], 16)) > 0;) {
				copy(in, body, size);
				line(in);
			}
		} else if (headers.containsKey("content-length")) {
			copy(in, body, Integer.parseInt(headers.get("content-length")));
		}
		return body.toByteArray();
	}

	private static void copy(InputStream in, ByteArrayOutputStream out, int size) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; size > 0 && (n = in.read(buf, 0, Math.min(buf.length, size))) > 0; size -= n) {
			out.write(buf, 0, n);
		}
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static final Pattern NAME = Pattern.compile("[ ;]name=\"([^\"]*)\"");
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

	/**
	 * A multipart/form-data body: each part's file name (the app sends its text fields as empty
	 * parts whose file name is the value) and its bytes; a last part cut short runs to the end.
	 */
	private static void parts(byte[] body, String type, Map<String, String> names, Map<String, byte[]> data) {
		byte[] delimiter = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
		while (at >= 0 && at + delimiter.length < body.length && body[at + delimiter.length - 2] != '-') {
			int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
			if (start < 0) {
				return;
			}
			String head = new String(body, at, start - at, StandardCharsets.UTF_8);
			int end = indexOf(body, delimiter, start + 4);
			Matcher name = NAME.matcher(head);
			Matcher fileName = FILE_NAME.matcher(head);
			if (name.find()) {
				names.put(name.group(1), fileName.find() ? fileName.group(1) : "");
				data.put(name.group(1), Arrays.copyOfRange(body, start + 4, end < 0 ? body.length : end));
			}
			at = end < 0 ? -1 : end + 2;
		}
	}

	private static int indexOf(byte[] bytes, byte[] part, int from) {
		for (int i = Math.max(from, 0); i + part.length <= bytes.length; i++) {
			int j = 0;
			while (j < part.length && bytes[i + j] == part[j]) {
				j++;
			}
			if (j == part.length) {
				return i;
			}
		}
		return -1;
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
