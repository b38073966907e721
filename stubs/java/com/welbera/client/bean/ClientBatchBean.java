/*
 * Carries a batch's login, model and token fields, its BATCH_DATE, MACHINE_NUM, SERIAL_NUM and
 * ORGAN_NO strings, three flags, an index bean and a file-part list, both non-null until a setter
 * replaces them.
 */
package com.welbera.client.bean;

import java.util.ArrayList;
import java.util.List;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Replacement for the platform's client library (stubs/): one batch, its index and its file parts.
 * Written as the server's BatchBean is.
 */
@XStreamAlias("BatchBean")
public class ClientBatchBean {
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
	private ClientBatchIndexBean index_Object = new ClientBatchIndexBean();
	private List<ClientBatchFileBean> document_Objects = new ArrayList<ClientBatchFileBean>();

	public void setUser(String user) {
		this.user = user;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}
	public void setToken_code(String token_code) {
		this.token_code = token_code;
	}
	public void setCheckToken(String checkToken) {
		this.checkToken = checkToken;
	}
	public void setBATCH_DATE(String bATCH_DATE) {
		BATCH_DATE = bATCH_DATE;
	}
	public void setMACHINE_NUM(String mACHINE_NUM) {
		MACHINE_NUM = mACHINE_NUM;
	}
	public void setSERIAL_NUM(String sERIAL_NUM) {
		SERIAL_NUM = sERIAL_NUM;
	}
	public void setORGAN_NO(String oRGAN_NO) {
		ORGAN_NO = oRGAN_NO;
	}
	public void setBreakPoint(boolean breakPoint) {
		this.breakPoint = breakPoint;
	}
	public void setOwnMD5(boolean ownMD5) {
		this.ownMD5 = ownMD5;
	}
	public void setDownLoad(boolean downLoad) {
		this.downLoad = downLoad;
	}
	public ClientBatchIndexBean getIndex_Object() {
		return index_Object;
	}
	public void setIndex_Object(ClientBatchIndexBean index_Object) {
		this.index_Object = index_Object;
	}
	public List<ClientBatchFileBean> getDocument_Objects() {
		return document_Objects;
	}
	public void setDocument_Objects(List<ClientBatchFileBean> document_Objects) {
		this.document_Objects = document_Objects;
	}
	public void addDocument_Object(ClientBatchFileBean document_Object) {
		document_Objects.add(document_Object);
	}
}
