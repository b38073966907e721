package com.welbera.client.bean;

import java.util.HashMap;
import java.util.Map;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Replacement for the platform's client library (stubs/): an advanced search over a model's
 * batches by index conditions, one page at a time. The server reads it as it is.
 */
@XStreamAlias("HeightQuery")
public class ClientHeightQuery {
	private String userName;
	private String passWord;
	private String modelCode;
	private int limit;
	private int page;
	private Map<String, String> customAtts = new HashMap<String, String>();

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	public String getModelCode() {
		return modelCode;
	}
	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public Map<String, String> getCustomAtts() {
		return customAtts;
	}
	public void addCustomAtt(String key, String value) {
		customAtts.put(key, value);
	}
}
