/*
 * Panel that looks up a model template. On click it sends the model code field to
 * getModelTemplate_Client and shows the reply, or the exception message, in ResultMessageBox.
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

public class Model extends JPanel {
	/**
	 * Prefilled from the modelCode setting; its current text is read on each click.
	 */
	private JTextField modelCodeField;

	public Model() {
		setLayout(null);
		
		JLabel label = new JLabel("模型：");
		label.setBounds(43, 48, 87, 15);
		add(label);
		
		modelCodeField = new JTextField();
		modelCodeField.setBounds(156, 45, 283, 21);
		add(modelCodeField);
		modelCodeField.setColumns(10);
		modelCodeField.setText(ConfUtil.getString("modelCode",""));
		
		JButton queryButton = new JButton("查询");
		queryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				try{
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
				
					// The single code is wrapped in a one-element array, so "M1" becomes {"M1"};
					// only one code can be entered here.
					String resultMsg = clientApi.getModelTemplate_Client(new String[]{modelCodeField.getText()});
				
					ResultMessageBox.getInstance().showMessage(resultMsg);
				}
				catch (Exception e1) {
					
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
				
			}
		});
		queryButton.setBounds(108, 186, 93, 23);
		add(queryButton);

	}
}
