// Stand-in for the app's web service (its fixed address is not reachable here): a small replacement on the
// JDK's HTTP server. Under /api, GET <method> answers <dataDir>/<method>.json and POST DeviceDetails records
// the posted device. Run: java -cp target/classes server.StubServer <port> <dataDir>
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

	private static final List<String> GET_METHODS = Arrays.asList("getContacts", "getChecklist", "getTutorials",
			"getNotifications", "getQuzizzes", "getEvacuationCenters");

	private static final List<Map<String, String>> s_devices = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public static void main(String[] args) throws IOException {
		File dataDir = new File(args[1]);
		if (start(Integer.parseInt(args[0]), dataDir) == null) {
			System.err.println("Port " + args[0] + " is already in use");
			System.exit(1);
		}
		System.out.println("StubServer on port " + args[0] + " serving " + dataDir.getAbsolutePath());
	}

	/** Starts the server on 127.0.0.1; null when the port is already taken. */
	public static HttpServer start(int port, final File dataDir) throws IOException {
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (BindException e) {
			return null;
		}
		server.createContext("/api/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					answer(exchange, dataDir);
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
		return server;
	}

	/** The devices posted to DeviceDetails, oldest first, each with its device_token and device_type. */
	public static List<Map<String, String>> getDevices() {
		synchronized (s_devices) {
			return new ArrayList<Map<String, String>>(s_devices);
		}
	}

	private static void answer(HttpExchange exchange, File dataDir) throws IOException {
		String method = exchange.getRequestURI().getPath().substring("/api/".length());
		String verb = exchange.getRequestMethod();
		if (verb.equals("GET") && GET_METHODS.contains(method)) {
			File file = new File(dataDir, method + ".json");
			if (file.isFile()) {
				send(exchange, 200, Files.readAllBytes(file.toPath()));
				return;
			}
		} else if (verb.equals("POST") && method.equals("DeviceDetails")) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String token = field(body, "device_token");
			String type = field(body, "device_type");
			if (token == null || type == null) {
				send(exchange, 400, "{\"status\":\"failure\"}".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, String> device = new LinkedHashMap<String, String>();
			device.put("device_token", token);
			device.put("device_type", type);
			s_devices.add(device);
			String reply = "{\"status\":\"success\",\"device\":{\"device_token\":" + quote(token)
					+ ",\"device_type\":" + quote(type) + "}}";
			send(exchange, 200, reply.getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 404, "{\"status\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
	}

	/** The string value of "name" in a flat JSON body, unescaped; null when absent. */
	private static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		if (!m.find()) {
			return null;
		}
		return m.group(1).replaceAll("\\\\(.)", "$1");
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
