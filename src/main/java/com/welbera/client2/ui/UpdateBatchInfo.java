/*
 * Sends an index-only update for an existing batch, reading the panel's fields when the update
 * button is clicked; several fields start with ConfUtil values. The listener gets a fresh bean
 * from getBatchBean, which holds the model code, the credentials, the batch number as content ID
 * and one time-field pair. It then adds up to two more name/value pairs from the condition rows
 * and drops the file part that getBatchBean attached before calling update on the client API. The
 * server's reply, or the exception message on failure, is shown through the shared
 * ResultMessageBox.
 */
package com.welbera.client2.ui;

import com.welbera.client.SunEcmClientApi;
import com.welbera.client.bean.ClientBatchBean;
import com.welbera.client.bean.ClientBatchFileBean;
import com.welbera.client2.ConnectionFactory;
import com.welbera.client2.conf.ConfUtil;
import com.welbera.client2.util.StringUtil;
import com.welbera.util.DateUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class UpdateBatchInfo extends JPanel {
	private JTextField modelCodeField;
	private JTextField batchNoField;
	private JTextField timeFieldNameField;
	private JTextField businessTimeField;
	private JLabel fileModelLabel;
	private JTextField fileModelField;
	
	private JButton updateButton;
	private JLabel condition2Label;
	private JLabel condition3Label;
	private JTextField condition3Field;
	private JTextField condition2Field;
	private JTextField condition2ValueField;
	private JTextField condition3ValueField;
	/**
	 * Create the panel.
	 */
	public UpdateBatchInfo() {
		// With no layout manager, each component below is placed only by its setBounds pixel
		// rectangle, so moving or resizing one means editing its coordinates by hand.
		setLayout(null);
		
		JLabel modelLabel = new JLabel("模型：");
		modelLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		modelLabel.setBounds(78, 46, 76, 15);
		add(modelLabel);
		
		modelCodeField = new JTextField();
		// Config values are read only once, when the panel is built, so later config changes do
		// not reach an open panel. User edits do reach the update, since getBatchBean reads the
		// text at click time.
		modelCodeField.setText(ConfUtil.getString("modelCode", ""));
		modelCodeField.setColumns(10);
		modelCodeField.setBounds(164, 43, 389, 21);
		add(modelCodeField);
		
		JLabel batchNoLabel = new JLabel("批次编号：");
		batchNoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		batchNoLabel.setBounds(78, 106, 76, 15);
		add(batchNoLabel);
		
		batchNoField = new JTextField();
		batchNoField.setColumns(10);
		batchNoField.setBounds(164, 103, 389, 21);
		add(batchNoField);
		
		JLabel timeFieldLabel = new JLabel("时间字段：");
		timeFieldLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		timeFieldLabel.setBounds(78, 151, 76, 15);
		add(timeFieldLabel);
		
		timeFieldNameField = new JTextField();
		timeFieldNameField.setText(ConfUtil.getString("STARTCOLUMN", ""));
		timeFieldNameField.setColumns(10);
		timeFieldNameField.setBounds(164, 148, 140, 21);
		add(timeFieldNameField);
		
		JLabel businessTimeLabel = new JLabel("业务时间：");
		businessTimeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		businessTimeLabel.setBounds(327, 151, 76, 15);
		add(businessTimeLabel);
		
		businessTimeField = new JTextField();
		// When STARTDATE is absent, the default comes from DateUtil.get8bitDateStr(), evaluated at
		// the moment the panel is built.
		businessTimeField.setText(ConfUtil.getString("STARTDATE", DateUtil.get8bitDateStr()));
		businessTimeField.setColumns(10);
		businessTimeField.setBounds(413, 148, 140, 21);
		add(businessTimeField);
		
		fileModelLabel = new JLabel("文件模型：");
		fileModelLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		fileModelLabel.setBounds(78, 78, 76, 15);
		add(fileModelLabel);
		
		fileModelField = new JTextField();
		fileModelField.setText(ConfUtil.getString("filePartName", ""));
		fileModelField.setColumns(10);
		fileModelField.setBounds(164, 75, 389, 21);
		add(fileModelField);
				
		updateButton = new JButton("更新");
		updateButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each click builds a new bean, so pairs added here never carry over from one
				// click to the next.
				ClientBatchBean bean = getBatchBean();
				
				// 待用
				if(StringUtil.isNotNull(condition2Field.getText()) &&
						StringUtil.isNotNull(condition2ValueField.getText())){
					// A condition pair is added only when StringUtil.isNotNull accepts both its
					// name and its value; a name without a value, or the reverse, is skipped with
					// no message.
					bean.getIndex_Object().addCustomMap(condition2Field.getText(), condition2ValueField.getText());
				}
				if(StringUtil.isNotNull(condition3Field.getText()) &&
						StringUtil.isNotNull(condition3ValueField.getText())){
					bean.getIndex_Object().addCustomMap(condition3Field.getText(), condition3ValueField.getText());
				}
				// 只更新索引信息，不提交文件目录
				bean.setDocument_Objects(null);
				
				// An exception from getting the connection or from update is printed to standard
				// error, and its message is shown in the same box a normal reply uses.
				try{
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
					String resultMsg = clientApi.update(bean, ConfUtil.getString("groupName", ""), true);
					ResultMessageBox.getInstance().showMessage(resultMsg);
				}catch(Exception e1){
					e1.printStackTrace();
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
			}
		});
		updateButton.setBounds(284, 280, 93, 23);
		add(updateButton);
		
		condition2Label = new JLabel("条件2:");
		condition2Label.setHorizontalAlignment(SwingConstants.RIGHT);
		condition2Label.setBounds(78, 192, 54, 15);
		add(condition2Label);
		
		condition3Label = new JLabel("条件3:");
		condition3Label.setHorizontalAlignment(SwingConstants.RIGHT);
		condition3Label.setBounds(78, 225, 54, 15);
		add(condition3Label);
		
		condition3Field = new JTextField();
		condition3Field.setText("");
		condition3Field.setColumns(10);
		condition3Field.setBounds(164, 225, 178, 21);
		add(condition3Field);
		
		// The empty text set here is replaced at the end of the constructor by the userAttr2
		// value, just as condition3Field's is by userAttr3.
		condition2Field = new JTextField();
		condition2Field.setText("");
		condition2Field.setColumns(10);
		condition2Field.setBounds(164, 192, 178, 21);
		add(condition2Field);
		
		condition2ValueField = new JTextField();
		condition2ValueField.setColumns(10);
		condition2ValueField.setBounds(375, 192, 178, 21);
		add(condition2ValueField);
		
		condition3ValueField = new JTextField();
		condition3ValueField.setColumns(10);
		condition3ValueField.setBounds(375, 225, 178, 21);
		add(condition3ValueField);
		
		// 待用字段
		condition2Field.setText(ConfUtil.getString("userAttr2", ""));
		condition3Field.setText(ConfUtil.getString("userAttr3", ""));
	}
	
	/**
	 * 创建一个批次对象
	 */
	public ClientBatchBean getBatchBean(){
		// Builds a new bean on every call, taking the token, user and password from ConfUtil and
		// the rest from the fields as they read now. The time field name and business time go in
		// as one custom-map pair, passed on even when empty. The single file part carries only the
		// file model name and no files.
		ClientBatchBean clientBatchBean = new ClientBatchBean();
		clientBatchBean.setToken_code(ConfUtil.getString("token_value", ""));
		
		//模型
		clientBatchBean.setModelCode(modelCodeField.getText());
		clientBatchBean.setUser(ConfUtil.getString("userName", ""));
		clientBatchBean.setPassWord(ConfUtil.getString("passWord", ""));
		
		//----1----索引信息
		clientBatchBean.setOwnMD5(true);
		clientBatchBean.getIndex_Object().setContentID(batchNoField.getText());//批次号
		clientBatchBean.getIndex_Object().addCustomMap(timeFieldNameField.getText(), businessTimeField.getText());// 添加业务参数
		
		ClientBatchFileBean batchFileBean = new ClientBatchFileBean();
		batchFileBean.setFilePartName(fileModelField.getText());
		//----2----目录信息
		clientBatchBean.addDocument_Object(batchFileBean);
		return clientBatchBean;
	}
}
