/*
 * Holds one file's number, option type, name, format, size, extra attributes and annotation list;
 * addOtherAtt and addAnnoList fill those.
 */
package com.welbera.client.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Replacement for the platform's client library (stubs/): one file, its option type in an update,
 * its number, attributes and annotations.
 */
@XStreamAlias("FileBean")
public class ClientFileBean {
	private String fileNO;
	private String optionType;
	private String fileName;
	private String fileFormat;
	private String filesize;
	private Map<String, String> otherAtt = new HashMap<String, String>();
	private List<ClientAnnotationBean> annoList = new ArrayList<ClientAnnotationBean>();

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
	public void setFileFormat(String fileFormat) {
		this.fileFormat = fileFormat;
	}
	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}
	public void addOtherAtt(String key, String value) {
		otherAtt.put(key, value);
	}
	public void addAnnoList(ClientAnnotationBean annotation) {
		annoList.add(annotation);
	}
}
