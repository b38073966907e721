/*
 * Declares the client's calls: login and logout, batch upload, update, query and delete, check-out
 * and check-in, annotations, model, server and node lookups, and migration.
 */
package com.welbera.client;

import com.welbera.client.bean.ClientBatchBean;
import com.welbera.client.bean.ClientHeightQuery;
import com.welbera.ecm.server.bean.MigrateBatchBean;

/**
 * Replacement for the platform's client library (stubs/): the calls a client makes on the content
 * server. Each returns the server's reply, a result code, "<<::>>", then the payload.
 */
public interface SunEcmClientApi {

	String login(String userName, String passWord) throws Exception;

	String logout(String userName) throws Exception;

	String checkOut(ClientBatchBean clientBatchBean, String groupName) throws Exception;

	String checkIn(ClientBatchBean clientBatchBean, String groupName) throws Exception;

	String upload(ClientBatchBean clientBatchBean, String groupName) throws Exception;

	String update(ClientBatchBean clientBatchBean, String groupName, boolean isAutoCheck) throws Exception;

	String queryBatch(ClientBatchBean clientBatchBean, String groupName) throws Exception;

	String heightQuery(ClientHeightQuery heightQuery, String groupName) throws Exception;

	String delete(ClientBatchBean clientBatchBean, String groupName) throws Exception;

	String operAnnotation(ClientBatchBean clientBatchBean, String groupName) throws Exception;

	String queryAnnotation(ClientBatchBean clientBatchBean, String groupName) throws Exception;

	String getPermissions_Client(String userName, String passWord) throws Exception;

	String getContentServerInfo_Client() throws Exception;

	String getAllModelMsg_Client() throws Exception;

	String getModelTemplate_Client(String[] modelCodes) throws Exception;

	String inquireDMByGroup(String userName, String groupName) throws Exception;

	String immedMigrate(MigrateBatchBean migrateBatchBean, String groupName) throws Exception;

	String queryNodeInfoByGroupIdAndInsNo(String groupId, String insNo) throws Exception;
}
