/*
 * Runs a loopback HTTP or HTTPS server on a port the system picks, reached through url() and
 * stopped by close(). Both factories hand their handler to the private constructor, which serves
 * it on every path and starts it. The https factory makes a self-signed key pair with the JDK's
 * keytool and writes the certificate to a file for clients to trust.
 */
package com.lantatra.peviral2;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A server on this machine's loopback: over http it serves fixed bytes, at once or late; over
 * https, with a certificate for localhost made by keytool, it answers a POST with its
 * Authorization header and body.
 */
class LocalServer implements AutoCloseable {

	private final HttpServer server;
	private final String scheme;
	private File certificate;

	/**
	 * No executor is set, so requests run one at a time on the server's thread and a delay holds
	 * back later requests.
	 */
	private LocalServer(HttpServer server, String scheme, HttpHandler handler) {
		this.server = server;
		this.scheme = scheme;
		server.createContext("/", handler);
		server.start();
	}

	static LocalServer http(final byte[] body) throws IOException {
		return http(body, 0);
	}

	/** Answers each request once that many milliseconds have passed. */
	static LocalServer http(final byte[] body, final long delayMillis) throws IOException {
		// Port 0 lets the system choose a free port; a backlog of 0 takes the system default.
		return new LocalServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0), "http",
				exchange -> {
					try {
						Thread.sleep(delayMillis);
					} catch (InterruptedException e) {
						// The interrupt flag is restored, and the reply is still sent.
						Thread.currentThread().interrupt();
					}
					reply(exchange, body);
				});
	}

	static LocalServer https(File dir) throws Exception {
		File keys = new File(dir, "server.p12");
		keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
				"-ext", "san=dns:localhost,ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
				"-keystore", keys.getPath(), "-storepass", "changeit", "-keypass", "changeit");
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			store.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(store, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		// A request without an Authorization header gives "null" before the space.
		LocalServer local = new LocalServer(server, "https", exchange -> reply(exchange,
				(exchange.getRequestHeaders().getFirst("Authorization") + " "
						+ new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8")));
		local.certificate = new File(dir, "server.cer");
		// getEncoded writes the certificate in DER form.
		Files.write(local.certificate.toPath(), store.getCertificate("server").getEncoded());
		return local;
	}

	private static void keytool(String... args) throws Exception {
		String[] command = new String[args.length + 1];
		command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		System.arraycopy(args, 0, command, 1, args.length);
		Process process = new ProcessBuilder(command).inheritIO().start();
		if (process.waitFor() != 0) {
			throw new IOException("keytool failed");
		}
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		// Length 0 makes the server send the body chunked, so an empty body still works.
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	String url() {
		// The actual port is read back because the server was bound to port 0.
		return scheme + "://localhost:" + server.getAddress().getPort() + "/";
	}

	File certificate() {
		return certificate;
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
