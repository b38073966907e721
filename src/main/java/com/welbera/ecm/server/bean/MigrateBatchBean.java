/*
 * Adds migration settings to the inherited batch properties and converts the bean to and from XML
 * through XMLUtil. Under the XStream annotations the root element is named MigrateBatchBean, and
 * each field declared here is written as an attribute named after the field, not its accessor, so
 * renaming a field changes the XML. toString produces the XML, and toBean parses it back and casts
 * the result.
 */
package com.welbera.ecm.server.bean;

import com.welbera.ws.utils.XMLUtil;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("MigrateBatchBean")
public class MigrateBatchBean extends BatchBean {
	
	@XStreamAsAttribute
	private String EXE_SQL = "";
	@XStreamAsAttribute
	private String MODEL_TYPE = "";
	@XStreamAsAttribute
	private String MIGRATE_FLAG = "";
	@XStreamAsAttribute
	private int MIGRATE_COUNT = 0;
	
	/**
	 * Unlike the fields above, IS_MIGRATE, USER_NAME and PASSWORD have no initializer, so they
	 * start as false, null and null.
	 */
	@XStreamAsAttribute
	private boolean IS_MIGRATE;
	
	@XStreamAsAttribute
	private String USER_NAME;
	
	@XStreamAsAttribute
	private String PASSWORD;
	
	
	public String getExeSql() {
		return this.EXE_SQL;
	}
	
	
	public String getUserName() {
		return USER_NAME;
	}
	public void setUserName(String userName) {
		this.USER_NAME = userName;
	}
	public String getPassWord() {
		return this.PASSWORD;
	}
	
	public void setPassWord(String passWord) {
		this.PASSWORD = passWord;
	}
	
	public String getMigrateFlag() {
		return MIGRATE_FLAG;
	}
	public void setMigrateFlag(String migrateFlag) {
		this.MIGRATE_FLAG = migrateFlag;
	}
	public int getMigrateCount() {
		return MIGRATE_COUNT;
	}
	public void setMigrateCount(int migrateCount) {
		this.MIGRATE_COUNT = migrateCount;
	}
	public void setExeSql(String exeSql) {
		this.EXE_SQL = exeSql;
	}
	public String getModelType() {
		return MODEL_TYPE;
	}
	public void setModelType(String modelType) {
		this.MODEL_TYPE = modelType;
	}
	public boolean isMigrate() {
		return IS_MIGRATE;
	}
	public void setMigrate(boolean isMigrate) {
		this.IS_MIGRATE = isMigrate;
	}
	
	@Override
	public String toString(){
		return XMLUtil.bean2XML(this);
	}
	
	public static MigrateBatchBean toBean(String xmlString){
		return (MigrateBatchBean)XMLUtil.xml2Bean(xmlString, MigrateBatchBean.class);
	}
	
	
	/**
	 * Builds a sample that also sets the inherited modelCode, then prints its XML through
	 * toString.
	 */
	public static void main(String[] args) {
		MigrateBatchBean m = new MigrateBatchBean();
		m.setMigrateFlag("0");
		m.setMigrateCount(1);
		m.setModelCode("index");
		m.setModelType("0");
		m.setMigrate(true);
		System.out.println(m);
	}

}
