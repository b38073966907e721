/*
 * Panel with a single query button that fetches all model information from the client API and
 * shows the returned text in ResultMessageBox, or the exception message on failure.
 */
package com.welbera.client2.ui;

import com.welbera.client.SunEcmClientApi;
import com.welbera.client2.ConnectionFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class AllModel extends JPanel {

	public AllModel() {
		setLayout(null);
		
		JButton queryButton = new JButton("查询");
		queryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				try{
					// A connection is requested on every click; the panel holds no fields or
					// connection of its own.
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
				
					String resultMsg = clientApi.getAllModelMsg_Client();
				
					ResultMessageBox.getInstance().showMessage(resultMsg);
				}
				catch (Exception e1) {
					
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
				
			}
		});
		queryButton.setBounds(104, 173, 93, 23);
		add(queryButton);

	}
}
