/*
 * Panel with login and logout buttons for the client API. Login sends the user and password fields
 * to login(); logout sends only the user field to logout(). Each button shows the reply, or the
 * exception message, in ResultMessageBox. Both fields are prefilled from ConfUtil, with "admin"
 * and "111" passed as the fallback arguments.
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

public class Login extends JPanel {
	/**
	 * Read by both buttons at click time.
	 */
	private JTextField userNameField;
	/**
	 * A plain JTextField, so the password is shown as typed.
	 */
	private JTextField passWordField;

	public Login() {
		setLayout(null);
		
		JLabel lblNewLabel = new JLabel("用户：");
		lblNewLabel.setBounds(26, 36, 77, 25);
		add(lblNewLabel);
		
		userNameField = new JTextField();
		userNameField.setBounds(112, 38, 111, 21);
		userNameField.setText(ConfUtil.getString("userName","admin"));
		add(userNameField);
		userNameField.setColumns(10);
		
		JLabel lblNewLabel_1 = new JLabel("密码：");
		lblNewLabel_1.setBounds(303, 41, 54, 15);
		add(lblNewLabel_1);
		
		passWordField = new JTextField();
		passWordField.setBounds(367, 38, 103, 21);
		passWordField.setText(ConfUtil.getString("passWord","111"));
		add(passWordField);
		passWordField.setColumns(10);
		
		JButton loginButton = new JButton("登录");
		loginButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try{
					// Each click gets a connection from ConnectionFactory; the panel keeps no
					// session object between login and logout.
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
				
					String resultMsg = clientApi.login(userNameField.getText(), passWordField.getText());
				
					ResultMessageBox.getInstance().showMessage(resultMsg);
				}
				catch (Exception e1) {
					
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
				
			}
		});
		loginButton.setBounds(58, 130, 93, 23);
		add(loginButton);
		
		JButton logoutButton = new JButton("退出");
		logoutButton.setBounds(278, 130, 93, 23);
		logoutButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try{
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
				
					// Logout needs only the user name; the password field is not sent.
					String resultMsg = clientApi.logout(userNameField.getText());
				
					ResultMessageBox.getInstance().showMessage(resultMsg);
				}
				catch (Exception e1) {
					
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
				
			}
		});
		add(logoutButton);

	}
}
