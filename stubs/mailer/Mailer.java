/*
 * Stand-in for the app's mail server (SendEmailNotification.URL_Dictionary), for tests and local
 * runs. It answers GET /ramadan/mailer.php?to=&from=&subject=&description= by appending the
 * message to a local mailbox file. Point the app at it with -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT.
 */
package mailer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Small HTTP mailer that delivers into an mbox-like text file.
 */
public class Mailer {

	public static final String PATH = "/ramadan/mailer.php";
	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

	private final HttpServer server;
	private final File mailbox;

	private Mailer(HttpServer server, File mailbox) {
		this.server = server;
		this.mailbox = mailbox;
	}

	/** Starts a mailer on 127.0.0.1:port (0 = any free port) delivering into mailbox. */
	public static Mailer start(int port, File mailbox) throws IOException {
		InetSocketAddress addr = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
		Mailer mailer = new Mailer(HttpServer.create(addr, 0), mailbox);
		mailer.server.createContext("/", mailer::handle);
		mailer.server.start();
		return mailer;
	}

	/** The port it listens on. */
	public int port() {
		return server.getAddress().getPort();
	}

	/** Stops listening. */
	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			// Through a proxy the request URI is absolute, so only its path is matched.
			if (!"GET".equals(ex.getRequestMethod()) || !PATH.equals(ex.getRequestURI().getPath())) {
				reply(ex, 404, "text/plain", "not found");
				return;
			}
			Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
			String to = q.getOrDefault("to", "");
			boolean ok = EMAIL.matcher(to).matches();
			if (ok) {
				deliver(to, q.getOrDefault("from", ""), q.getOrDefault("subject", ""),
						q.getOrDefault("description", ""));
			}
			reply(ex, 200, "application/json", "{\"success\":\"" + (ok ? "1" : "0") + "\"}");
		}
	}

	/** Appends one message to the mailbox. */
	private synchronized void deliver(String to, String from, String subject, String body)
			throws IOException {
		String msg = "To: " + to + "\nFrom: " + from + "\nSubject: " + subject + "\n\n" + body
				+ "\n-----\n";
		Files.write(mailbox.toPath(), msg.getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	private static Map<String, String> parse(String rawQuery) {
		Map<String, String> map = new HashMap<>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
					URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static void reply(HttpExchange ex, int code, String type, String text)
			throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Runs a mailer: args are port (default 8025) and mailbox path (default mailbox.txt). */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8025;
		File mailbox = new File(args.length > 1 ? args[1] : "mailbox.txt");
		Mailer m = start(port, mailbox);
		System.out.println("Mailer listening on 127.0.0.1:" + m.port() + " (use as http proxy),"
				+ " mailbox " + mailbox.getAbsolutePath());
	}
}
