package com.welbera.client.impl;

/**
 * Replacement for the platform's client library (stubs/): posts each call to
 * http://ip:port/serverName/webservice/{call}.
 */
public class SunEcmClientWebserviceApiImpl extends SunEcmClientHttpApiImpl {

	public SunEcmClientWebserviceApiImpl(String ip, int port, String serverName) {
		super(ip, port, serverName);
	}

	@Override
	protected String path() {
		return "webservice";
	}
}
