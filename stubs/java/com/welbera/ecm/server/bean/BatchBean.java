/*
 * Holds one batch's login fields, batch fields, one index and a list of file parts, which XStream
 * reads and writes under the alias BatchBean; the index and list start empty when the bean is
 * built with new.
 */
package com.welbera.ecm.server.bean;

import java.util.ArrayList;
import java.util.List;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Replacement for the platform's server bean (stubs/): one batch as the server keeps and sends it.
 * Read from the XML the client's ClientBatchBean writes.
 */
@XStreamAlias("BatchBean")
public class BatchBean {
	private String user;
	private String passWord;
	private String modelCode;
	private String token_code;
	private String checkToken;
	private String BATCH_DATE;
	private String MACHINE_NUM;
	private String SERIAL_NUM;
	private String ORGAN_NO;
	private boolean breakPoint;
	private boolean ownMD5;
	private boolean downLoad;
	private BatchIndexBean index_Object = new BatchIndexBean();
	private List<BatchFileBean> document_Objects = new ArrayList<BatchFileBean>();

	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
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
	public void setToken_code(String token_code) {
		this.token_code = token_code;
	}
	public String getCheckToken() {
		return checkToken;
	}
	public boolean isDownLoad() {
		return downLoad;
	}
	public BatchIndexBean getIndex_Object() {
		return index_Object;
	}
	public List<BatchFileBean> getDocument_Objects() {
		return document_Objects;
	}
}
