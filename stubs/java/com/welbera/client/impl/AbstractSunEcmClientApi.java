/*
 * Turns each client call into a Wire of the call's name, its text arguments and any file bytes,
 * and leaves sending it to the subclass's send. Batch, query and migrate beans go as XML from
 * XMLUtil.bean2XML, placed first among the arguments. upload reads every file of every part from
 * local disk, while update reads only files marked U_ADD or U_REPLACE, in part and file order. A
 * missing local file throws FileNotFoundException before anything is sent.
 */
package com.welbera.client.impl;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.welbera.client.SunEcmClientApi;
import com.welbera.client.bean.ClientBatchBean;
import com.welbera.client.bean.ClientBatchFileBean;
import com.welbera.client.bean.ClientFileBean;
import com.welbera.client.bean.ClientHeightQuery;
import com.welbera.ecm.server.bean.MigrateBatchBean;
import com.welbera.util.OptionKey;
import com.welbera.ws.utils.XMLUtil;

/**
 * Replacement for the platform's client library (stubs/): every call as a request of its name, its
 * beans as XML and the bytes of the local files it uploads; the transports only send it.
 */
public abstract class AbstractSunEcmClientApi implements SunEcmClientApi {

	protected abstract String send(Wire request) throws Exception;

	private String call(String method, String... args) throws Exception {
		return send(new Wire(method, Arrays.asList(args), new ArrayList<byte[]>()));
	}

	/**
	 * Sends the bean with the bytes of each file an upload holds, or that an update adds or
	 * replaces. A local file that does not exist is an error.
	 */
	private String callWithFiles(String method, ClientBatchBean bean, String... args) throws Exception {
		List<byte[]> files = new ArrayList<byte[]>();
		if (bean.getDocument_Objects() != null) {
			for (ClientBatchFileBean part : bean.getDocument_Objects()) {
				for (ClientFileBean file : part.getFiles()) {
					if (method.equals("upload") || OptionKey.U_ADD.equals(file.getOptionType())
							|| OptionKey.U_REPLACE.equals(file.getOptionType())) {
						File f = new File(String.valueOf(file.getFileName()));
						if (!f.isFile()) {
							throw new FileNotFoundException("本地文件不存在：" + file.getFileName());
						}
						files.add(Files.readAllBytes(f.toPath()));
					}
				}
			}
		}
		List<String> all = new ArrayList<String>();
		all.add(XMLUtil.bean2XML(bean));
		all.addAll(Arrays.asList(args));
		return send(new Wire(method, all, files));
	}

	public String login(String userName, String passWord) throws Exception {
		return call("login", userName, passWord);
	}

	public String logout(String userName) throws Exception {
		return call("logout", userName);
	}

	public String checkOut(ClientBatchBean clientBatchBean, String groupName) throws Exception {
		return call("checkOut", XMLUtil.bean2XML(clientBatchBean), groupName);
	}

	public String checkIn(ClientBatchBean clientBatchBean, String groupName) throws Exception {
		return call("checkIn", XMLUtil.bean2XML(clientBatchBean), groupName);
	}

	public String upload(ClientBatchBean clientBatchBean, String groupName) throws Exception {
		return callWithFiles("upload", clientBatchBean, groupName);
	}

	public String update(ClientBatchBean clientBatchBean, String groupName, boolean isAutoCheck) throws Exception {
		return callWithFiles("update", clientBatchBean, groupName, String.valueOf(isAutoCheck));
	}

	public String queryBatch(ClientBatchBean clientBatchBean, String groupName) throws Exception {
		return call("queryBatch", XMLUtil.bean2XML(clientBatchBean), groupName);
	}

	public String heightQuery(ClientHeightQuery heightQuery, String groupName) throws Exception {
		return call("heightQuery", XMLUtil.bean2XML(heightQuery), groupName);
	}

	public String delete(ClientBatchBean clientBatchBean, String groupName) throws Exception {
		return call("delete", XMLUtil.bean2XML(clientBatchBean), groupName);
	}

	public String operAnnotation(ClientBatchBean clientBatchBean, String groupName) throws Exception {
		return call("operAnnotation", XMLUtil.bean2XML(clientBatchBean), groupName);
	}

	public String queryAnnotation(ClientBatchBean clientBatchBean, String groupName) throws Exception {
		return call("queryAnnotation", XMLUtil.bean2XML(clientBatchBean), groupName);
	}

	public String getPermissions_Client(String userName, String passWord) throws Exception {
		return call("getPermissions_Client", userName, passWord);
	}

	public String getContentServerInfo_Client() throws Exception {
		return call("getContentServerInfo_Client");
	}

	public String getAllModelMsg_Client() throws Exception {
		return call("getAllModelMsg_Client");
	}

	public String getModelTemplate_Client(String[] modelCodes) throws Exception {
		return call("getModelTemplate_Client", modelCodes);
	}

	public String inquireDMByGroup(String userName, String groupName) throws Exception {
		return call("inquireDMByGroup", userName, groupName);
	}

	public String immedMigrate(MigrateBatchBean migrateBatchBean, String groupName) throws Exception {
		return call("immedMigrate", XMLUtil.bean2XML(migrateBatchBean), groupName);
	}

	public String queryNodeInfoByGroupIdAndInsNo(String groupId, String insNo) throws Exception {
		return call("queryNodeInfoByGroupIdAndInsNo", groupId, insNo);
	}
}
