/*
 * POSTs each Wire to ip:port/serverName/path()/call, throwing IOException on any non-200 status
 * and reading the body as UTF-8 text.
 */
package com.welbera.client.impl;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for the platform's client library (stubs/): posts each call to
 * http://ip:port/serverName/servlet/{call}.
 */
public class SunEcmClientHttpApiImpl extends AbstractSunEcmClientApi {
	private final String ip;
	private final int port;
	private final String serverName;

	public SunEcmClientHttpApiImpl(String ip, int port, String serverName) {
		this.ip = ip;
		this.port = port;
		this.serverName = serverName;
	}

	protected String path() {
		return "servlet";
	}

	@Override
	protected String send(Wire request) throws Exception {
		URL url = new URL("http://" + ip + ":" + port + "/" + serverName + "/" + path() + "/" + request.method);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		request.write(new DataOutputStream(conn.getOutputStream()));
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode() + ": " + url);
		}
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
