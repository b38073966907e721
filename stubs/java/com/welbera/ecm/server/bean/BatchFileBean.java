package com.welbera.ecm.server.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Replacement for the platform's server bean (stubs/): the files of one file part, and the
 * attribute values a query keeps.
 */
@XStreamAlias("BatchFileBean")
public class BatchFileBean {
	private String filePartName;
	private List<FileBean> files = new ArrayList<FileBean>();
	private Map<String, String> filters = new HashMap<String, String>();

	public String getFilePartName() {
		return filePartName;
	}
	public void setFilePartName(String filePartName) {
		this.filePartName = filePartName;
	}
	public List<FileBean> getFiles() {
		return files;
	}
	public Map<String, String> getFilters() {
		return filters;
	}
}
