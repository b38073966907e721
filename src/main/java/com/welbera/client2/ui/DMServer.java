/*
 * Panel that queries the client API for DM information by user and group. On click it sends the
 * text of the two fields to inquireDMByGroup and shows the reply, or the exception message, in
 * ResultMessageBox.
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

public class DMServer extends JPanel {
	/**
	 * Prefilled from the userName setting at construction; later edits are used on the next click.
	 */
	private JTextField userNameField;
	/**
	 * Prefilled from the groupName setting; unlike the Check and HeightQuery panels, the group
	 * here is an editable field.
	 */
	private JTextField groupNameField;

	public DMServer() {
		setLayout(null);
		
		JButton queryButton = new JButton("查询");
		queryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try{
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
				
					// Both values are read when clicked, so they may differ from the stored
					// settings.
					String resultMsg = clientApi.inquireDMByGroup(userNameField.getText(),groupNameField.getText());
				
					ResultMessageBox.getInstance().showMessage(resultMsg);
				}
				catch (Exception e1) {
					
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
				
			}
		});
		queryButton.setBounds(117, 220, 93, 23);
		add(queryButton);
		
		JLabel lblNewLabel = new JLabel("用户：");
		lblNewLabel.setBounds(39, 58, 54, 15);
		add(lblNewLabel);
		
		userNameField = new JTextField();
		userNameField.setBounds(127, 55, 194, 21);
		userNameField.setText(ConfUtil.getString("userName",""));
		add(userNameField);
		userNameField.setColumns(10);
		
		JLabel lblNewLabel_1 = new JLabel("组：");
		lblNewLabel_1.setBounds(39, 108, 54, 15);
		add(lblNewLabel_1);
		
		groupNameField = new JTextField();
		groupNameField.setBounds(127, 105, 194, 21);
		groupNameField.setText(ConfUtil.getString("groupName",""));
		add(groupNameField);
		groupNameField.setColumns(10);

	}
}
