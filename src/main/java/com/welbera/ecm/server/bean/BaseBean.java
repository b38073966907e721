/*
 * Holds fourteen string properties behind plain getters and setters that store and return each
 * value with no checks or conversion. The class declares no constructor and no initializers, so
 * every field starts as null until its setter is called, and callers must handle null for any
 * property they did not set.
 */
package com.welbera.ecm.server.bean;

public class BaseBean {
	/**
	 * Every field is a String, so values such as batchDate and startDate are kept as text and
	 * never parsed here.
	 */
	private String modelCode;
	private String startColumn;
	private String filePartName;
	private String signFile;
	private String applySeq;
	private String machineNum;
	private String batchDate;
	private String urlFile;
	private String startDate;
	private String contentId;
	private String dataFile;
	private String certCode;
	private String cusName;
	private String prdName;
	
	
	public String getModelCode() {
		return modelCode;
	}
	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}
	public String getStartColumn() {
		return startColumn;
	}
	public void setStartColumn(String startColumn) {
		this.startColumn = startColumn;
	}
	public String getFilePartName() {
		return filePartName;
	}
	public void setFilePartName(String filePartName) {
		this.filePartName = filePartName;
	}
	public String getSignFile() {
		return signFile;
	}
	public void setSignFile(String signFile) {
		this.signFile = signFile;
	}
	public String getApplySeq() {
		return applySeq;
	}
	public void setApplySeq(String applySeq) {
		this.applySeq = applySeq;
	}
	public String getMachineNum() {
		return machineNum;
	}
	public void setMachineNum(String machineNum) {
		this.machineNum = machineNum;
	}
	public String getBatchDate() {
		return batchDate;
	}
	public void setBatchDate(String batchDate) {
		this.batchDate = batchDate;
	}
	public String getUrlFile() {
		return urlFile;
	}
	public void setUrlFile(String urlFile) {
		this.urlFile = urlFile;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public String getDataFile() {
		return dataFile;
	}
	public void setDataFile(String dataFile) {
		this.dataFile = dataFile;
	}
	public String getCertCode() {
		return certCode;
	}
	public void setCertCode(String certCode) {
		this.certCode = certCode;
	}
	public String getCusName() {
		return cusName;
	}
	public void setCusName(String cusName) {
		this.cusName = cusName;
	}
	public String getPrdName() {
		return prdName;
	}
	public void setPrdName(String prdName) {
		this.prdName = prdName;
	}

}
