/*
 * Changes one custom attribute of an existing file in a batch. The modify button builds a U_MODIFY
 * ClientFileBean carrying the file number and a single name/value pair. It attaches that bean to
 * the first document object of the batch bean from the shared UpdateBatchInfo panel and sends the
 * batch with update. The reply or the exception text goes to ResultMessageBox. Only the
 * one-argument constructor sets the batch panel.
 */
package com.welbera.client2.ui;

import com.welbera.client.SunEcmClientApi;
import com.welbera.client.bean.ClientBatchBean;
import com.welbera.client.bean.ClientFileBean;
import com.welbera.client2.ConnectionFactory;
import com.welbera.client2.conf.ConfUtil;
import com.welbera.util.OptionKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class UpdateAttr extends JPanel {
	private JTextField attrNameField;
	private JTextField attrValueField;
	private UpdateBatchInfo batchInfoPanel;
	private JLabel fileNoLabel;
	private JTextField fileNoField;

    
	/**
	 * Create the panel.
	 */
	public UpdateAttr() {
		setLayout(null);
		
		JLabel label = new JLabel("\u5C5E\u6027:");
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setBounds(99, 117, 54, 15);
		add(label);
		attrNameField = new JTextField();
		attrNameField.setText("");
			
		attrNameField.setColumns(10);
		attrNameField.setBounds(195, 114, 178, 21);
		add(attrNameField);
		
		attrValueField = new JTextField();
		attrValueField.setColumns(10);
		attrValueField.setBounds(408, 114, 178, 21);
		add(attrValueField);
		
		// This replaces the empty text set above with the attribute name from ConfUtil key
		// userFileAttr1, so the name field starts filled in.
		attrNameField.setText(ConfUtil.getString("userFileAttr1",""));
		
		JButton modifyButton = new JButton("\u4FEE\u6539");
		modifyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ClientFileBean fileBean = new ClientFileBean();
				fileBean.setOptionType(OptionKey.U_MODIFY);
				fileBean.setFileNO(fileNoField.getText());
				// Each click sends one attribute: the name and value fields form a single entry.
				fileBean.addOtherAtt(attrNameField.getText(),attrValueField.getText());
				
				ClientBatchBean bean = batchInfoPanel.getBatchBean();
				bean.getDocument_Objects().get(0).addFile(fileBean);
				
				try {
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
					String resultMsg = clientApi.update(bean, ConfUtil.getString("groupName",""), true);
					ResultMessageBox.getInstance().showMessage(resultMsg);
				} catch (Exception e1) {
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
				
			}
		});
		modifyButton.setBounds(320, 222, 93, 23);
		add(modifyButton);
		
		fileNoLabel = new JLabel("\u6587\u4EF6\uFF1A");
		fileNoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		fileNoLabel.setBounds(99, 63, 54, 15);
		add(fileNoLabel);
		
		fileNoField = new JTextField();
		fileNoField.setBounds(195, 60, 391, 21);
		add(fileNoField);
		fileNoField.setColumns(10);
		

	}

	public UpdateAttr(UpdateBatchInfo updateBatchInfo) {
		// Builds the layout first, then stores the batch panel that the modify action reads when
		// clicked.
		this();
		batchInfoPanel = updateBatchInfo;
	}
}
