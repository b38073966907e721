package com.welbera.client.impl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

/**
 * Replacement for the platform's client library (stubs/): sends each call to the server's socket
 * port, over SSL with the JDK's default settings when ssl is true.
 */
public class SunEcmClientSocketApiImpl extends AbstractSunEcmClientApi {
	private final String ip;
	private final int port;
	private final boolean ssl;

	public SunEcmClientSocketApiImpl(String ip, int port, boolean ssl) {
		this.ip = ip;
		this.port = port;
		this.ssl = ssl;
	}

	@Override
	protected String send(Wire request) throws Exception {
		SocketFactory factory = ssl ? SSLSocketFactory.getDefault() : SocketFactory.getDefault();
		try (Socket socket = factory.createSocket(ip, port)) {
			request.write(new DataOutputStream(new BufferedOutputStream(socket.getOutputStream())));
			return Wire.readText(new DataInputStream(new BufferedInputStream(socket.getInputStream())));
		}
	}
}
