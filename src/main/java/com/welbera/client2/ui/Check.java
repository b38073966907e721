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
	private JTextField textField;
	private JTextField textField_1;
	private JTextField textField_2;
	private JTextField textField_3;
	private JTextField textField_4;

	public Check() {
		setLayout(null);
		
		JButton btnNewButton = new JButton("检出");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try{
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
				
					ClientBatchBean clientBatchBean=new ClientBatchBean();
					// Field values are read at click time, so edits made after construction are
					// used.
					clientBatchBean.setModelCode(textField_4.getText());
					// Credentials and group come from ConfUtil on each click, not from any field
					// on this panel.
					clientBatchBean.setUser(ConfUtil.getString("userName", ""));
					clientBatchBean.setPassWord(ConfUtil.getString("passWord", ""));
					// Adds one custom index entry: key is the time-field name (textField_2), value
					// is the business date (textField_3).
					clientBatchBean.getIndex_Object().addCustomMap(textField_2.getText(), textField_3.getText());
					clientBatchBean.getIndex_Object().setContentID(textField.getText());
					
					String resultMsg = clientApi.checkOut(clientBatchBean, ConfUtil.getString("groupName", ""));
				
					ResultMessageBox.getInstance().showMessage(resultMsg);
				}
				catch (Exception e1) {
					
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
				
			}
		});
		btnNewButton.setBounds(113, 203, 93, 23);
		add(btnNewButton);
		
		JButton btnNewButton_1 = new JButton("检入");
		btnNewButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try{
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
				
					ClientBatchBean clientBatchBean=new ClientBatchBean();
					clientBatchBean.setModelCode(textField_4.getText());
					clientBatchBean.setUser(ConfUtil.getString("userName", ""));
					clientBatchBean.setPassWord(ConfUtil.getString("passWord", ""));
					clientBatchBean.getIndex_Object().addCustomMap(textField_2.getText(), textField_3.getText());
					clientBatchBean.getIndex_Object().setContentID(textField.getText());
					// Check-in sends the same request as check-out, plus the token typed into
					// textField_1.
					clientBatchBean.setCheckToken(textField_1.getText());
					
					String resultMsg = clientApi.checkIn(clientBatchBean, ConfUtil.getString("groupName", ""));
				
					ResultMessageBox.getInstance().showMessage(resultMsg);
				}
				catch (Exception e1) {
					
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
				
			}
		});
		btnNewButton_1.setBounds(270, 203, 93, 23);
		add(btnNewButton_1);
		
		textField = new JTextField();
		textField.setBounds(113, 51, 389, 21);
		add(textField);
		textField.setColumns(10);
		
		textField_1 = new JTextField();
		textField_1.setBounds(113, 142, 389, 21);
		add(textField_1);
		textField_1.setColumns(10);
		
		JLabel lblNewLabel = new JLabel("批次编号：");
		lblNewLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		lblNewLabel.setBounds(27, 54, 76, 15);
		add(lblNewLabel);
		
		JLabel lblNewLabel_1 = new JLabel("检出值：");
		lblNewLabel_1.setHorizontalAlignment(SwingConstants.RIGHT);
		lblNewLabel_1.setBounds(27, 145, 76, 15);
		add(lblNewLabel_1);
		
		textField_2 = new JTextField();
		textField_2.setBounds(113, 96, 140, 21);
		// Prefilled from STARTCOLUMN; empty if that key is unset.
		textField_2.setText(ConfUtil.getString("STARTCOLUMN",""));
		add(textField_2);
		textField_2.setColumns(10);
		
		JLabel lblNewLabel_2 = new JLabel("时间字段：");
		lblNewLabel_2.setHorizontalAlignment(SwingConstants.RIGHT);
		lblNewLabel_2.setBounds(27, 99, 76, 15);
		add(lblNewLabel_2);
		
		JLabel label = new JLabel("业务时间：");
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setBounds(276, 99, 76, 15);
		add(label);
		
		textField_3 = new JTextField();
		textField_3.setColumns(10);
		// Falls back to today's 8-character date string when STARTDATE is unset.
		textField_3.setText(ConfUtil.getString("STARTDATE",DateUtil.get8bitDateStr()));
		textField_3.setBounds(362, 96, 140, 21);
		add(textField_3);
		
		JLabel label_1 = new JLabel("模型：");
		label_1.setHorizontalAlignment(SwingConstants.RIGHT);
		label_1.setBounds(27, 10, 76, 15);
		add(label_1);
		
		textField_4 = new JTextField();
		textField_4.setColumns(10);
		textField_4.setBounds(113, 7, 389, 21);
		textField_4.setText(ConfUtil.getString("modelCode",""));
		add(textField_4);

	}
}
