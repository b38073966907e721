/*
 * Builds the client API object named by the connectionType setting, reading host, ports and server
 * name through ConfUtil. The three values it accepts are the same three offered by the server
 * settings tab.
 */
package com.welbera.client2;

import com.welbera.client.SunEcmClientApi;
import com.welbera.client.impl.SunEcmClientHttpApiImpl;
import com.welbera.client.impl.SunEcmClientSocketApiImpl;
import com.welbera.client.impl.SunEcmClientWebserviceApiImpl;
import com.welbera.client2.conf.ConfUtil;

/**
 * 连接建立工厂类
 *
 */
public class ConnectionFactory {

	/**
	 * 获取连接信息
	 */
	public static SunEcmClientApi getConnection() {
		SunEcmClientApi api = null;
		
		String type = ConfUtil.getString("connectionType", "");
		// The match is case-sensitive. An unset connectionType reads as the empty string, matches
		// no branch and ends in the exception below.
		if (type.equals("Socket")) {
			int port = 0;
			boolean ssl = ConfUtil.getBoolean("socketSSL", false);
			// Example: with socketSSL=true and no socketSSLPort key the port is 8025; with
			// socketSSL unset or false and no socketPort key it is 8023.
			if (ssl) {
				port = ConfUtil.getInt("socketSSLPort", 8025);
			}else {
				port = ConfUtil.getInt("socketPort", 8023);
			}
			api = new SunEcmClientSocketApiImpl(ConfUtil.getString("ip", "localhost"), port,ssl);
		} else if(type.equals("Http")) {
			api = new SunEcmClientHttpApiImpl(ConfUtil.getString("ip", "localhost"), ConfUtil.getInt("httpPort", 8080), 
					ConfUtil.getString("serverName", "SunECMDM"));
		} else if (type.equals("WebService")) {
			api = new SunEcmClientWebserviceApiImpl(ConfUtil.getString("ip", "localhost"), ConfUtil.getInt("httpPort", 8080), 
					ConfUtil.getString("serverName", "SunECMDM"));
		}else {
			throw new RuntimeException("错误的连接类型："+type);
		}
		
		return api;
	}
}
