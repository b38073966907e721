package com.welbera.client.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Replacement for the platform's client library (stubs/): the files of one file part, and the
 * attribute values a query keeps.
 */
@XStreamAlias("BatchFileBean")
public class ClientBatchFileBean {
	private String filePartName;
	private List<ClientFileBean> files = new ArrayList<ClientFileBean>();
	private Map<String, String> filters = new HashMap<String, String>();

	public void setFilePartName(String filePartName) {
		this.filePartName = filePartName;
	}
	public List<ClientFileBean> getFiles() {
		return files;
	}
	public void addFile(ClientFileBean file) {
		files.add(file);
	}
	public void addFilter(String key, String value) {
		filters.put(key, value);
	}
}
