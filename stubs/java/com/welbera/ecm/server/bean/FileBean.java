/*
 * Holds one file's number, option type, name, format, size, serving URL, extra attributes and
 * annotations, which XStream maps under the alias FileBean.
 */
package com.welbera.ecm.server.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.welbera.client.bean.ClientAnnotationBean;

/**
 * Replacement for the platform's server bean (stubs/): one stored file, with the URL that serves its
 * bytes.
 */
@XStreamAlias("FileBean")
public class FileBean {
	private String fileNO;
	private String optionType;
	private String fileName;
	private String fileFormat;
	private String filesize;
	private String URL;
	private Map<String, String> otherAtt = new HashMap<String, String>();
	private List<ClientAnnotationBean> annoList = new ArrayList<ClientAnnotationBean>();

	public String getFileNO() {
		return fileNO;
	}
	public void setFileNO(String fileNO) {
		this.fileNO = fileNO;
	}
	public String getOptionType() {
		return optionType;
	}
	public void setOptionType(String optionType) {
		this.optionType = optionType;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
	public Map<String, String> getOtherAtt() {
		return otherAtt;
	}
	public List<ClientAnnotationBean> getAnnoList() {
		return annoList;
	}
}
