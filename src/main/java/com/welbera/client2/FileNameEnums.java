/*
 * Holds three static lookup tables, each filled once when the class loads: client file type to
 * server category code, category code to display name, and category code to root node code. A
 * caller chains them, so cert_f gives A01, and A01 then gives both its name and its root node.
 */
package com.welbera.client2;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件分类 对应关系
 */
public class FileNameEnums {

	/**
	 * Several client keys share one category: loan_protocol and 2000 both give A05, and
	 * partner_loan_protocol and 2000_JKXY0001 both give A09.
	 */
	public static Map<String, String> map = new HashMap<String, String>();

	static {

		// 客户端文件类型-->对应服务器端分类
		map.put("cert_f", "A01"); // 身份证人像面
		map.put("cert_b", "A02"); // 身份证国徽面
		map.put("face", "A03"); // 活体识别照片
		map.put("credit_auth", "A04"); // 征信授权书
		map.put("loan_protocol", "A05"); // 借款借据协议
		map.put("unkonw", "A06"); // 保单
		map.put("subrogation", "A07"); // 权益转让书
		map.put("underwriting", "A08"); // 承保意向书
		map.put("partner_loan_protocol", "A09"); // 合作方借款借据协议
		map.put("2000", "A05");
		map.put("2000_JKXY0001", "A09");
	}

	public static Map<String, String> mapImage = new HashMap<String, String>();

	static {
		// 服务器端分类-->名称
		mapImage.put("A01", "身份证人像面");
		mapImage.put("A02", "身份证国徽面");
		mapImage.put("A03", "活体识别照片");
		mapImage.put("A04", "征信授权书");
		mapImage.put("A05", "借款借据协议");
		mapImage.put("A06", "保单");
		mapImage.put("A07", "权益转让书");
		mapImage.put("A08", "承保意向书");
		mapImage.put("A09", "合作方借款借据协议");
	}

	/**
	 * Categories may share a root node code, as A01 and A02 do.
	 */
	public static Map<String, String> mapRootNode = new HashMap<String, String>();

	static {
		// 服务器端分类-->根结点
		mapRootNode.put("A01", "0000132");
		mapRootNode.put("A02", "0000132");
		mapRootNode.put("A03", "0000133");
		mapRootNode.put("A04", "0000131");
		mapRootNode.put("A05", "0000121");
		mapRootNode.put("A06", "0000111");
		mapRootNode.put("A07", "00001310");
		mapRootNode.put("A08", "00001310");
		mapRootNode.put("A09", "0000121");
	}

}
