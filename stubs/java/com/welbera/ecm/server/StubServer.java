/*
 * Starts a socket listener, an SSL one only when the javax.net.ssl.keyStore property is set, and
 * an HTTP server, all on the configured host and sharing one StubService. Each socket gets a
 * daemon thread that reads one Wire, writes one reply and closes. Over HTTP, download/ returns
 * stored bytes, servlet/ and webservice/ take Wires, and anything else, or an unknown download
 * key, gives 404.
 */
package com.welbera.ecm.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLServerSocketFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welbera.client.impl.Wire;

/**
 * Replacement for the imaging platform's content server (stubs/): answers the socket port, the SSL
 * socket port when a key store is set through the JDK's javax.net.ssl properties, and the HTTP port,
 * where /serverName/servlet/ and /serverName/webservice/ take calls and /serverName/download/ serves
 * stored files. Settings: stubs/server.properties, or the file named as the first argument.
 */
public class StubServer {

	public static void main(String[] args) throws Exception {
		start(load(args.length > 0 ? args[0] : "stubs/server.properties"));
		Thread.currentThread().join();
	}

	public static Properties load(String path) throws IOException {
		Properties settings = new Properties();
		try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
			settings.load(reader);
		}
		return settings;
	}

	public static StubService start(Properties settings) throws IOException {
		StubService service = new StubService(settings);
		InetAddress host = InetAddress.getByName(settings.getProperty("host"));
		listen(new ServerSocket(Integer.parseInt(settings.getProperty("socketPort")), 50, host), service);
		if (System.getProperty("javax.net.ssl.keyStore") != null) {
			listen(SSLServerSocketFactory.getDefault().createServerSocket(
					Integer.parseInt(settings.getProperty("socketSSLPort")), 50, host), service);
		}
		String base = "/" + settings.getProperty("serverName") + "/";
		HttpServer http = HttpServer.create(new InetSocketAddress(host, Integer.parseInt(settings.getProperty("httpPort"))), 0);
		http.createContext(base, exchange -> serve(exchange, base, service));
		http.setExecutor(Executors.newCachedThreadPool(r -> daemon(r)));
		http.start();
		System.out.println("stub server: " + settings.getProperty("host") + " socket " + settings.getProperty("socketPort")
				+ ", http " + settings.getProperty("httpPort") + base);
		return service;
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		return t;
	}

	private static void listen(ServerSocket server, StubService service) {
		daemon(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					daemon(() -> answer(socket, service)).start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private static void answer(Socket s, StubService service) {
		try (Socket socket = s) {
			Wire request = Wire.read(new DataInputStream(new BufferedInputStream(socket.getInputStream())));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			Wire.writeText(out, service.handle(request));
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void serve(HttpExchange exchange, String base, StubService service) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(base.length());
		byte[] body = null;
		if (path.startsWith("download/")) {
			body = service.download(path.substring("download/".length()));
		} else if (path.startsWith("servlet/") || path.startsWith("webservice/")) {
			Wire request = Wire.read(new DataInputStream(new BufferedInputStream(exchange.getRequestBody())));
			body = service.handle(request).getBytes(StandardCharsets.UTF_8);
		}
		int code = body == null ? 404 : 200;
		body = body == null ? ("not found: " + path).getBytes(StandardCharsets.UTF_8) : body;
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
