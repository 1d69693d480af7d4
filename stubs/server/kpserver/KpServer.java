// Replacement of the app's own server ("kpserver") for tests and tries, not the real one: the API
// of the app's calls only, state in memory, seeded at start from data.json beside this file.
package kpserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class KpServer {

	/** One call of the app: the "params" of its body (with a multipart upload's fields and file). */
	public interface Api {
		JSONObject call(JSONObject params, String cmd) throws Exception;
	}

	/** A page the app shows in a WebView, from the query string's id. */
	public interface Page {
		String html(String id) throws Exception;
	}

	private static KpServer local;
	final JSONObject data;
	private final Map<String, Api> apis = new HashMap<String, Api>();
	private final Map<String, Page> pages = new HashMap<String, Page>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private HttpServer http;
	private int lastId;

	public KpServer() throws Exception {
		data = new JSONObject(new String(read(KpServer.class.getResourceAsStream("data.json")), StandardCharsets.UTF_8));
		JSONArray seeded = data.optJSONArray("images");
		for (int i = 0; seeded != null && i < seeded.length(); i++) {
			images.put(seeded.getString(i), read(KpServer.class.getResourceAsStream("images/" + seeded.getString(i))));
		}
		Accounts.register(this);
		Addresses.register(this);
		News.register(this);
		Wallet.register(this);
		Orders.register(this);
		Cars.register(this);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		new KpServer().start(port);
		System.out.println("kpserver listening on port " + port + " (verification codes are printed here)");
	}

	/**
	 * The server of this JVM, with the app pointed at it: on the test run's port kpserver.port, or a
	 * free one; none when kpserver.host names a server started apart.
	 */
	public static synchronized KpServer local() throws Exception {
		if (local == null) {
			local = new KpServer();
			String port = System.getProperty("kpserver.port", "0");
			String host = System.getProperty("kpserver.host");
			if (host == null || host.equals("127.0.0.1:" + port)) {
				System.setProperty("kpserver.host", "127.0.0.1:" + local.start(Integer.parseInt(port)));
			}
		}
		return local;
	}

	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		return http.getAddress().getPort();
	}

	/** Back office: a registered customer (password as the app sends it); returns the customer's user id. */
	public String addCustomer(String phone, String password) throws Exception {
		synchronized (this) {
			return Accounts.newUser(this, phone, password).getString("userid");
		}
	}

	/** The verification code last sent to a phone for a purpose ("0" register, "1" find password), as the console shows it. */
	public String code(String phone, String type) {
		return Accounts.codes.get(phone + "/" + type);
	}

	void on(String path, Api api) {
		apis.put(path, api);
	}

	void page(String path, Page page) {
		pages.put(path, page);
	}

	synchronized String newId() {
		return String.valueOf(++lastId);
	}

	/** Keeps an uploaded image under a new file name, served under /resources/upload/image/. */
	String saveImage(byte[] image) {
		String name = "upload" + newId() + ".jpg";
		images.put(name, image);
		return name;
	}

	static JSONObject ok(String note, Object detail) throws Exception {
		return new JSONObject().put("result", "0").put("note", note).put("detail", detail == null ? new JSONObject() : detail);
	}

	static JSONObject fail(String note) throws Exception {
		return new JSONObject().put("result", "1").put("note", note).put("detail", new JSONObject());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] body;
		String type = "application/json; charset=UTF-8";
		int status = 200;
		try {
			if (path.startsWith("/resources/upload/image/")) {
				body = images.get(name);
				type = "image/png";
				if (body == null) {
					status = 404;
					body = new byte[0];
				}
			} else if (pages.containsKey(name)) {
				String query = exchange.getRequestURI().getQuery();
				body = pages.get(name).html(query == null ? "" : query.replaceFirst("^id=", "")).getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=UTF-8";
			} else {
				JSONObject request = request(exchange);
				JSONObject response;
				synchronized (this) {
					Api api = apis.get(name);
					response = api == null ? fail("未知接口 " + name) : api.call(request.optJSONObject("params") == null ? new JSONObject() : request.getJSONObject("params"), request.optString("cmd"));
				}
				body = response.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The app's body: form field "param" (Base64 of the JSON), or a multipart upload's fields. */
	private JSONObject request(HttpExchange exchange) throws Exception {
		byte[] body = read(exchange.getRequestBody());
		String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		if (contentType.startsWith("multipart/form-data")) {
			return new JSONObject().put("params", multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9)));
		}
		for (String field : new String(body, StandardCharsets.UTF_8).split("&")) {
			if (field.startsWith("param=")) {
				String param = URLDecoder.decode(field.substring(6), "UTF-8");
				return new JSONObject(new String(Base64.getDecoder().decode(param), StandardCharsets.UTF_8));
			}
		}
		return new JSONObject();
	}

	/** Text parts become fields; a file part is kept as an image and its field holds the file name. */
	private JSONObject multipart(byte[] body, String boundary) throws Exception {
		JSONObject fields = new JSONObject();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary.replace("\"", ""))) {
			int split = part.indexOf("\r\n\r\n");
			int nameAt = part.indexOf("name=\"");
			if (split < 0 || nameAt < 0 || nameAt > split) {
				continue;
			}
			String field = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
			String value = part.substring(split + 4, part.lastIndexOf("\r\n"));
			if (part.substring(0, split).contains("filename=")) {
				fields.put(field, saveImage(value.getBytes(StandardCharsets.ISO_8859_1)));
			} else {
				fields.put(field, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
