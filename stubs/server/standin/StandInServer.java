/*
 * Stand-in for the app's backend: the API at https://server.example:9443 and its picture hosts
 * (images.example, upload-server.example, community.example, photos.example, media.example, all http on port 9587).
 * A small in-memory stand-in for local runs and tests, seeded from stubs/server/seed.json; not the real server.
 * It listens on 127.0.0.1; stubs/hosts maps the host names there (-Djdk.net.hosts.file). Its TLS key and certificate
 * (for server.example) are in the PKCS12 keystore named by -Djavax.net.ssl.keyStore/-Djavax.net.ssl.keyStorePassword,
 * which the build makes with keytool (target/stand-in.p12); the tests trust it as their javax.net.ssl.trustStore.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** HTTP side of the stand-in backend: hands the app's GET calls to {@link Backend} and serves placeholder pictures. */
public class StandInServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** The port of the API (https://server.example:9443); the picture hosts stay on the http port. */
	public static final int TLS_PORT = 9443;

	private final HttpServer server;
	private final HttpsServer tlsServer;
	private final Backend backend;
	private final byte[] picture = placeholderPng();

	private StandInServer(int port, Backend backend) throws IOException, GeneralSecurityException {
		this.backend = backend;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", TLS_PORT), 0);
		tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
		for (HttpServer s : new HttpServer[] {server, tlsServer}) {
			s.createContext("/", exchange -> {
				try {
					handle(exchange);
				} finally {
					exchange.close();
				}
			});
		}
	}

	/** TLS with the key and certificate of the keystore that -Djavax.net.ssl.keyStore names. */
	private static SSLContext tls() throws IOException, GeneralSecurityException {
		char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("javax.net.ssl.keyStore")))) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	/** Loads the seed fresh and starts serving on 127.0.0.1:port. */
	public static StandInServer start(int port) {
		try {
			StandInServer s = new StandInServer(port, Backend.load(Paths.get("stubs/server/seed.json")));
			s.server.start();
			s.tlsServer.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stops at once and frees the port. */
	public void stop() {
		server.stop(0);
		tlsServer.stop(0);
	}

	/** The SMS code last issued to this phone (what the user would read in the text message), or null. */
	public String lastCode(String phone) {
		return backend.lastCode(phone);
	}

	public static void main(String[] args) {
		start(9587);
		System.out.println("Stand-in backend on https://127.0.0.1:" + TLS_PORT + " (server.example) and http://127.0.0.1:9587"
				+ " (images.example, ...), via stubs/hosts");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.toLowerCase(Locale.ROOT).startsWith("/upload/")) {
			// pictures are asked for as /upload/<name> (the community files' names carry the /upload/ themselves)
			String name = path.replaceFirst("(?i)^/+upload/+", "");
			if (backend.hasPicture(name)) {
				// Every known picture name gets the same 8×8 brown PNG here, whatever the name; a
				// real picture host would send the stored picture for that name.
				send(exchange, 200, "image/png", picture);
			} else {
				send(exchange, 404, "text/plain; charset=utf-8", "no such picture".getBytes(StandardCharsets.UTF_8));
			}
			return;
		}
		// The request method is never checked, so any method to a known path gets the same JSON
		// answer as a GET.
		JsonObject answer = backend.answer(path.toLowerCase(Locale.ROOT), query(exchange.getRequestURI().getRawQuery()));
		if (answer == null) {
			send(exchange, 404, "text/plain; charset=utf-8", "no such page".getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Query keys matched case-insensitively, as ASP.NET does. */
	private static Map<String, String> query(String raw) {
		Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		if (raw == null) {
			return map;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] placeholderPng() {
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(new Color(0xA1887F)); // a plain brown that shows on the app's white and grey backgrounds
		g.fillRect(0, 0, 8, 8);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}
}
