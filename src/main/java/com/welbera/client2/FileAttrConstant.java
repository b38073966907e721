package com.welbera.client2;

/**
 * 文件信息属性常量类。
 *
 */
public class FileAttrConstant {
	/**
	 * 文件信息根节点
	 */
	public static final String FILE_INFO = "FILE_INFO";
	/**
	 * 身份证号
	 */
	public static final String IDENTITY = "IDENTITY";
	/**
	 * 客户名称
	 */
	public static final String CUSTOMER = "CUSTOMER";
	/**
	 * 贷款编号
	 */
	public static final String BUSI_SERIAL_NO = "BUSI_SERIAL_NO";
	/**
	 * 产品
	 */
	public static final String PRD_NAME = "PRD_NAME";
	/**
	 * 金额
	 */
	public static final String AMOUNT = "AMOUNT";
	/**
	 * 页数
	 */
	public static final String BUSI_FILE_PAGENUM = "BUSI_FILE_PAGENUM";
	/**
	 * 文件类型
	 */
	public static final String BUSI_FILE_TYPE = "BUSI_FILE_TYPE";
	/**
	 * 扫描人
	 */
	public static final String BUSI_FILE_SCANUSER = "BUSI_FILE_SCANUSER";
	/**
	 * 文件中文名称
	 */
	public static final String FILE_CN_NAME = "FILE_CN_NAME";
	/**
	 * exif
	 */
	public static final String EXIF = "EXIF";
	
	/**
	 * 业务发生日期
	 */
	public static final String BUSI_START_DATE = "BUSI_START_DATE";
}
