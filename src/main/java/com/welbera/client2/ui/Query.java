/*
 * Builds a panel of absolutely positioned fields for model code, batch number, a time-column name,
 * a business date and a version, plus three buttons: query, delete and migrate. Each button turns
 * those fields into a request bean and sends it over a connection from ConnectionFactory. Query
 * and delete send a ClientBatchBean, while migrate sends a MigrateBatchBean. User name, password,
 * token and group name are read from ConfUtil on every click, not stored in the panel. Each button
 * shows the server's reply string, or the exception message, in the shared ResultMessageBox.
 */
package com.welbera.client2.ui;

import com.welbera.client.SunEcmClientApi;
import com.welbera.client.bean.ClientBatchBean;
import com.welbera.client2.ConnectionFactory;
import com.welbera.client2.conf.ConfUtil;
import com.welbera.ecm.server.bean.MigrateBatchBean;
import com.welbera.util.DateUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * @类名称：Query   
 * @类描述：   查询
 */

public class Query extends JPanel {
	/**
	 * The model code is read on every click; its initial text comes from ConfUtil key modelCode.
	 */
	private JTextField modelCodeField;
	private JTextField batchNoField;
	/**
	 * Holds the name of a time column, which every request pairs with businessDateField as one
	 * custom-map entry.
	 */
	private JTextField startColumnField;
	private JTextField businessDateField;
	/**
	 * Only the query button sends this field; it starts at "0", and the delete and migrate
	 * requests ignore it.
	 */
	private JTextField versionField;

	/**
	 * Create the panel.
	 */
	public Query() {
		// With a null layout, each component below is placed only by its own setBounds call, so
		// moving one means editing its coordinates by hand.
		this.setLayout(null);
		
		JButton queryButton = new JButton("\u67E5\u8BE2");
		queryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					ClientBatchBean clientBatchBean = new ClientBatchBean();
					clientBatchBean.setModelCode(modelCodeField.getText());
					clientBatchBean.setUser(ConfUtil.getString("userName",""));
					clientBatchBean.setPassWord(ConfUtil.getString("passWord",""));
					clientBatchBean.setDownLoad(true);// 是否需要取出文件
					// The batch number goes into the index object as the content ID, and all three
					// actions identify the batch this way.
					clientBatchBean.getIndex_Object().setContentID(batchNoField.getText());
					clientBatchBean.getIndex_Object().setVersion(versionField.getText());
					// The key is the time-column name and the value is the business date, so a
					// column field holding a name and a date field holding a date give one entry
					// that maps that name to that date.
					clientBatchBean.getIndex_Object().addCustomMap(startColumnField.getText(),businessDateField.getText());
					clientBatchBean.setToken_code(ConfUtil.getString("token_value",""));
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
					// The group name travels as a separate argument to the call, not inside the
					// bean.
					String resultMsg = clientApi.queryBatch(clientBatchBean, ConfUtil.getString("groupName",""));
					ResultMessageBox.getInstance().showMessage(resultMsg);
				} catch (Exception e1) {
					// Any failure, from getting the connection or from the call, is reported as
					// its message text and not rethrown; a null message is appended by
					// StringBuilder as the text null.
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
			}
		});
		queryButton.setBounds(98, 304, 93, 23);
		add(queryButton);
		
		JButton deleteButton = new JButton("\u5220\u9664");
		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				try {
					// Unlike the query request, this one sets neither the version nor the download
					// flag.
					ClientBatchBean clientBatchBean = new ClientBatchBean();
					
					clientBatchBean.setModelCode(modelCodeField.getText());
					clientBatchBean.setUser(ConfUtil.getString("userName",""));
					clientBatchBean.setPassWord(ConfUtil.getString("passWord",""));
					clientBatchBean.getIndex_Object().setContentID(batchNoField.getText());
					clientBatchBean.getIndex_Object().addCustomMap(startColumnField.getText(),businessDateField.getText());
					clientBatchBean.setToken_code(ConfUtil.getString("token_value",""));
					
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
					String resultMsg = clientApi.delete(clientBatchBean, ConfUtil.getString("groupName",""));
					ResultMessageBox.getInstance().showMessage(resultMsg);
				} catch (Exception e1) {
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
			}
		});
		deleteButton.setBounds(270, 304, 93, 23);
		add(deleteButton);
		
		JButton migrateButton = new JButton("\u7ACB\u5373\u8FC1\u79FB");
		migrateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The migration bean is filled before the try, so the catch below covers only
				// getting the connection and the immedMigrate call.
				MigrateBatchBean migrateBean = new MigrateBatchBean();
				migrateBean.setMigrate(true);
				migrateBean.setModelCode(modelCodeField.getText());
				migrateBean.setUser(ConfUtil.getString("userName",""));
				migrateBean.setPassWord(ConfUtil.getString("passWord",""));
				migrateBean.getIndex_Object().setContentID(batchNoField.getText());
				migrateBean.getIndex_Object().addCustomMap(startColumnField.getText(),businessDateField.getText());
				migrateBean.setToken_code(ConfUtil.getString("token_value",""));

				try {
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
					String resultMsg = clientApi.immedMigrate(migrateBean,ConfUtil.getString("groupName",""));
					ResultMessageBox.getInstance().showMessage(resultMsg);
				} catch (Exception e1) {
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
			}
		});
		migrateButton.setBounds(417, 304, 117, 23);
		add(migrateButton);
		
		JLabel label = new JLabel("\u6A21\u578B\uFF1A");
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setBounds(75, 45, 76, 15);
		add(label);
		
		modelCodeField = new JTextField();
		modelCodeField.setText(ConfUtil.getString("modelCode",""));
		modelCodeField.setColumns(10);
		modelCodeField.setBounds(161, 42, 389, 21);
		add(modelCodeField);
		
		JLabel label_1 = new JLabel("\u6279\u6B21\u7F16\u53F7\uFF1A");
		label_1.setHorizontalAlignment(SwingConstants.RIGHT);
		label_1.setBounds(75, 89, 76, 15);
		add(label_1);
		
		batchNoField = new JTextField();
		batchNoField.setColumns(10);
		batchNoField.setBounds(161, 86, 389, 21);
		add(batchNoField);
		
		JLabel label_2 = new JLabel("\u65F6\u95F4\u5B57\u6BB5\uFF1A");
		label_2.setHorizontalAlignment(SwingConstants.RIGHT);
		label_2.setBounds(75, 134, 76, 15);
		add(label_2);
		
		startColumnField = new JTextField();
		// The default column name comes from ConfUtil key STARTCOLUMN.
		startColumnField.setText(ConfUtil.getString("STARTCOLUMN",""));
		startColumnField.setColumns(10);
		startColumnField.setBounds(161, 131, 140, 21);
		add(startColumnField);
		
		JLabel label_3 = new JLabel("\u4E1A\u52A1\u65F6\u95F4\uFF1A");
		label_3.setHorizontalAlignment(SwingConstants.RIGHT);
		label_3.setBounds(324, 134, 76, 15);
		add(label_3);
		
		businessDateField = new JTextField();
		// The second argument, a date string from DateUtil, is computed once when the panel is
		// built, so a panel left open keeps that day's value until the user edits it.
		businessDateField.setText(ConfUtil.getString("STARTDATE",DateUtil.get8bitDateStr()));
		businessDateField.setColumns(10);
		businessDateField.setBounds(410, 131, 140, 21);
		add(businessDateField);
		
		JLabel label_4 = new JLabel("\u7248\u672C\uFF1A");
		label_4.setHorizontalAlignment(SwingConstants.RIGHT);
		label_4.setBounds(75, 178, 76, 15);
		add(label_4);
		
		versionField = new JTextField();
		versionField.setText("0");
		versionField.setColumns(10);
		versionField.setBounds(161, 175, 140, 21);
		add(versionField);
	}
}
