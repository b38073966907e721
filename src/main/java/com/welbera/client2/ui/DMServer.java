package com.welbera.client2.ui;

import com.welbera.client.SunEcmClientApi;
import com.welbera.client2.ConnectionFactory;
import com.welbera.client2.conf.ConfUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel that queries DM information for a user and a group.
 */
public class DMServer extends JPanel {
	private JTextField textField;
	private JTextField textField_1;

	public DMServer() {
		setLayout(null);
		
		JButton btnNewButton = new JButton("查询");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try{
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
				
					// User and group come from the editable fields, not from ConfUtil at click
					// time. The fields start with the configured userName and groupName, so edits
					// here override them for this query only.
					String resultMsg = clientApi.inquireDMByGroup(textField.getText(),textField_1.getText());
				
					ResultMessageBox.getInstance().showMessage(resultMsg);
				}
				catch (Exception e1) {
					
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
				
			}
		});
		btnNewButton.setBounds(117, 220, 93, 23);
		add(btnNewButton);
		
		JLabel lblNewLabel = new JLabel("用户：");
		lblNewLabel.setBounds(39, 58, 54, 15);
		add(lblNewLabel);
		
		textField = new JTextField();
		textField.setBounds(127, 55, 194, 21);
		textField.setText(ConfUtil.getString("userName",""));
		add(textField);
		textField.setColumns(10);
		
		JLabel lblNewLabel_1 = new JLabel("组：");
		lblNewLabel_1.setBounds(39, 108, 54, 15);
		add(lblNewLabel_1);
		
		textField_1 = new JTextField();
		textField_1.setBounds(127, 105, 194, 21);
		textField_1.setText(ConfUtil.getString("groupName",""));
		add(textField_1);
		textField_1.setColumns(10);

	}
}
