/*
 * Panel for check-out and check-in of a batch. Each button builds a fresh ClientBatchBean from the
 * model code, batch number, time-field name and business date typed on the panel. It adds the user
 * name and password read from ConfUtil and sends the bean with the configured group name; check-in
 * also adds the token field. The reply, or the exception message, goes to ResultMessageBox. Fields
 * are read at click time, so edits take effect; their initial values come from ConfUtil when the
 * panel is built.
 */
package com.welbera.client2.ui;

import com.welbera.client.SunEcmClientApi;
import com.welbera.client.bean.ClientBatchBean;
import com.welbera.client2.ConnectionFactory;
import com.welbera.client2.conf.ConfUtil;
import com.welbera.util.DateUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class Check extends JPanel {
	/**
	 * Becomes the content ID of the bean's index object in both requests.
	 */
	private JTextField batchNoField;
	/**
	 * Used only by check-in; check-out does not read it.
	 */
	private JTextField checkTokenField;
	/**
	 * Prefilled from the STARTCOLUMN setting; used as the custom index key.
	 */
	private JTextField startColumnField;
	/**
	 * Prefilled from STARTDATE, with DateUtil.get8bitDateStr() passed as the fallback argument;
	 * used as the custom index value.
	 */
	private JTextField businessDateField;
	/**
	 * Prefilled from the modelCode setting; sent as the bean's model code.
	 */
	private JTextField modelCodeField;

	public Check() {
		setLayout(null);
		
		JButton checkOutButton = new JButton("检出");
		checkOutButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try{
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
				
					// A new bean per click, so nothing from an earlier request carries over.
					ClientBatchBean clientBatchBean=new ClientBatchBean();
					clientBatchBean.setModelCode(modelCodeField.getText());
					clientBatchBean.setUser(ConfUtil.getString("userName", ""));
					clientBatchBean.setPassWord(ConfUtil.getString("passWord", ""));
					// Adds one custom index entry: key is the time-field name (startColumnField), value
					// is the business date (businessDateField).
					clientBatchBean.getIndex_Object().addCustomMap(startColumnField.getText(), businessDateField.getText());
					clientBatchBean.getIndex_Object().setContentID(batchNoField.getText());
					
					// The group name comes from ConfUtil at click time, not from any field on this
					// panel.
					String resultMsg = clientApi.checkOut(clientBatchBean, ConfUtil.getString("groupName", ""));
				
					ResultMessageBox.getInstance().showMessage(resultMsg);
				}
				catch (Exception e1) {
					
					// Only the message text is shown; the exception is neither rethrown nor logged
					// here.
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
				
			}
		});
		checkOutButton.setBounds(113, 203, 93, 23);
		add(checkOutButton);
		
		JButton checkInButton = new JButton("检入");
		checkInButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try{
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
				
					ClientBatchBean clientBatchBean=new ClientBatchBean();
					clientBatchBean.setModelCode(modelCodeField.getText());
					clientBatchBean.setUser(ConfUtil.getString("userName", ""));
					clientBatchBean.setPassWord(ConfUtil.getString("passWord", ""));
					clientBatchBean.getIndex_Object().addCustomMap(startColumnField.getText(), businessDateField.getText());
					clientBatchBean.getIndex_Object().setContentID(batchNoField.getText());
					// Check-in sends the same request as check-out, plus the token typed into
					// checkTokenField.
					clientBatchBean.setCheckToken(checkTokenField.getText());
					
					String resultMsg = clientApi.checkIn(clientBatchBean, ConfUtil.getString("groupName", ""));
				
					ResultMessageBox.getInstance().showMessage(resultMsg);
				}
				catch (Exception e1) {
					
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
				
			}
		});
		checkInButton.setBounds(270, 203, 93, 23);
		add(checkInButton);
		
		batchNoField = new JTextField();
		batchNoField.setBounds(113, 51, 389, 21);
		add(batchNoField);
		batchNoField.setColumns(10);
		
		checkTokenField = new JTextField();
		checkTokenField.setBounds(113, 142, 389, 21);
		add(checkTokenField);
		checkTokenField.setColumns(10);
		
		JLabel lblNewLabel = new JLabel("批次编号：");
		lblNewLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		lblNewLabel.setBounds(27, 54, 76, 15);
		add(lblNewLabel);
		
		JLabel lblNewLabel_1 = new JLabel("检出值：");
		lblNewLabel_1.setHorizontalAlignment(SwingConstants.RIGHT);
		lblNewLabel_1.setBounds(27, 145, 76, 15);
		add(lblNewLabel_1);
		
		startColumnField = new JTextField();
		startColumnField.setBounds(113, 96, 140, 21);
		startColumnField.setText(ConfUtil.getString("STARTCOLUMN",""));
		add(startColumnField);
		startColumnField.setColumns(10);
		
		JLabel lblNewLabel_2 = new JLabel("时间字段：");
		lblNewLabel_2.setHorizontalAlignment(SwingConstants.RIGHT);
		lblNewLabel_2.setBounds(27, 99, 76, 15);
		add(lblNewLabel_2);
		
		JLabel label = new JLabel("业务时间：");
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setBounds(276, 99, 76, 15);
		add(label);
		
		businessDateField = new JTextField();
		businessDateField.setColumns(10);
		// DateUtil.get8bitDateStr() is evaluated on every construction, even when STARTDATE is
		// set, because Java evaluates arguments before the call.
		businessDateField.setText(ConfUtil.getString("STARTDATE",DateUtil.get8bitDateStr()));
		businessDateField.setBounds(362, 96, 140, 21);
		add(businessDateField);
		
		JLabel label_1 = new JLabel("模型：");
		label_1.setHorizontalAlignment(SwingConstants.RIGHT);
		label_1.setBounds(27, 10, 76, 15);
		add(label_1);
		
		modelCodeField = new JTextField();
		modelCodeField.setColumns(10);
		modelCodeField.setBounds(113, 7, 389, 21);
		modelCodeField.setText(ConfUtil.getString("modelCode",""));
		add(modelCodeField);

	}
}
