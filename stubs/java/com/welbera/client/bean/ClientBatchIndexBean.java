/*
 * Holds a batch's content ID, version, amount and extra key-value map.
 */
package com.welbera.client.bean;

import java.util.HashMap;
import java.util.Map;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Replacement for the platform's client library (stubs/): a batch's number, version, amount and
 * index fields.
 */
@XStreamAlias("BatchIndexBean")
public class ClientBatchIndexBean {
	private String contentID;
	private String version;
	private String amount;
	private Map<String, String> customMap = new HashMap<String, String>();

	public String getContentID() {
		return contentID;
	}
	public void setContentID(String contentID) {
		this.contentID = contentID;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void addCustomMap(String key, String value) {
		customMap.put(key, value);
	}
}
