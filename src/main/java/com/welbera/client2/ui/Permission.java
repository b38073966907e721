/*
 * Panel that asks the client API for a user's permissions. It sends the user and password fields
 * to getPermissions_Client and shows the reply, or the exception message, in ResultMessageBox.
 * Both fields are prefilled from ConfUtil, with "admin" and "111" as fallback arguments.
 */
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

public class Permission extends JPanel {
	/**
	 * Read at click time; edits change the user for that query only, not the stored setting.
	 */
	private JTextField userNameField;
	/**
	 * A plain JTextField, so the password is visible as typed.
	 */
	private JTextField passWordField;

	public Permission() {
		setLayout(null);
		
		JLabel lblNewLabel = new JLabel("用户：");
		lblNewLabel.setBounds(44, 68, 54, 15);
		add(lblNewLabel);
		
		userNameField = new JTextField();
		userNameField.setBounds(149, 65, 174, 21);
		userNameField.setText(ConfUtil.getString("userName","admin"));
		add(userNameField);
		userNameField.setColumns(10);
		
		JButton queryButton = new JButton("查询");
		// passWordField is assigned after this listener; it is only read on click, after
		// construction completes.
		queryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				try{
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
				
					// Both values come from the fields at click time, not from ConfUtil, so they
					// can differ from the stored settings.
					String resultMsg = clientApi.getPermissions_Client(userNameField.getText(), passWordField.getText());
				
					ResultMessageBox.getInstance().showMessage(resultMsg);
				}
				catch (Exception e1) {
					
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
				
			}
		});
		queryButton.setBounds(94, 147, 93, 23);
		add(queryButton);
		
		JLabel label = new JLabel("密码：");
		label.setBounds(44, 100, 54, 15);
		add(label);
		
		passWordField = new JTextField();
		passWordField.setText(ConfUtil.getString("passWord","111"));
		passWordField.setColumns(10);
		passWordField.setBounds(149, 97, 174, 21);
		add(passWordField);

	}
}
