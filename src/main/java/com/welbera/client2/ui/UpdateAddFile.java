/*
 * Handles file-level batch updates: the user picks a file path, enters a file number, or both, and
 * then adds, replaces or deletes a file. Each action builds a ClientFileBean with an OptionKey
 * operation and appends it to the first document object of the batch bean taken from the
 * UpdateBatchInfo panel. It then sends that bean with update over a connection from
 * ConnectionFactory. The reply or the exception text appears in ResultMessageBox. Only the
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
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UpdateAddFile extends JPanel {
	private JTextField filePathField;
	/**
	 * The one-argument constructor sets this after the layout is built; the add, replace and
	 * delete actions use it only when clicked.
	 */
	private UpdateBatchInfo batchInfoPanel;
	private JTextField fileNoField;

	/**
	 * Create the panel.
	 */
	public UpdateAddFile() {
		setLayout(null);
		
		JLabel label = new JLabel("\u6587\u4EF6\uFF1A");
		label.setBounds(82, 53, 72, 15);
		add(label);
		
		filePathField = new JTextField();
		filePathField.setBounds(164, 50, 411, 21);
		add(filePathField);
		filePathField.setColumns(10);
		
		JButton chooseButton = new JButton("\u9009\u62E9");
		chooseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				// The chooser opens in the directory from ConfUtil key dir, with "C:/" passed as
				// the second argument; if the user cancels, the path field stays as it was.
				fc.setCurrentDirectory(new File(ConfUtil.getString("dir","C:/")));
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				int returnVal = fc.showOpenDialog(null);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					filePathField.setText(file.getPath());
				}
			}
		});
		chooseButton.setBounds(578, 49, 93, 23);
		add(chooseButton);
		
		JButton addButton = new JButton("\u65B0\u589E");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ClientFileBean fileBean = new ClientFileBean();
				fileBean.setOptionType(OptionKey.U_ADD);
				fileBean.setFileName(filePathField.getText());
				// The format is the text after the last dot, so "D:/scan/a.pdf" gives "pdf"; a
				// path with no dot gives lastIndexOf -1, so the whole path becomes the format.
				fileBean.setFileFormat(filePathField.getText().substring(filePathField.getText().lastIndexOf(".")+1));
				File f = new File(filePathField.getText());
				// File.length returns 0 for a file that does not exist, so a mistyped path is sent
				// with size "0" instead of failing here.
				fileBean.setFilesize(String.valueOf(f.length()));
				
				ClientBatchBean bean = batchInfoPanel.getBatchBean();
				// The new entry is attached to the first document object of the batch, so the
				// update applies to that document.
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
		addButton.setBounds(139, 201, 93, 23);
		add(addButton);
		
		JButton replaceButton = new JButton("\u8986\u76D6");
		replaceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ClientFileBean fileBean = new ClientFileBean();
				fileBean.setOptionType(OptionKey.U_REPLACE);
				// Replace names the existing file by its number and supplies the path, format and
				// size of the new local file.
				fileBean.setFileNO(fileNoField.getText());
				fileBean.setFileName(filePathField.getText());
				fileBean.setFileFormat(filePathField.getText().substring(filePathField.getText().lastIndexOf(".")+1));
				File f = new File(filePathField.getText());
				fileBean.setFilesize(String.valueOf(f.length()));
				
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
		replaceButton.setBounds(319, 201, 93, 23);
		add(replaceButton);
		
		JButton deleteButton = new JButton("\u5220\u9664");
		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ClientFileBean fileBean = new ClientFileBean();
				fileBean.setOptionType(OptionKey.U_DEL);// 删除
				// Delete needs only the file number; the path field is not read.
				fileBean.setFileNO(fileNoField.getText());
				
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
		deleteButton.setBounds(493, 201, 93, 23);
		add(deleteButton);
		
		JLabel label_1 = new JLabel("\u6587\u4EF6\u7F16\u53F7\uFF1A");
		label_1.setBounds(82, 97, 75, 15);
		add(label_1);
		
		fileNoField = new JTextField();
		fileNoField.setColumns(10);
		fileNoField.setBounds(164, 94, 411, 21);
		add(fileNoField);

	}

	public UpdateAddFile(UpdateBatchInfo updateBatchInfo) {
		// Runs the no-argument constructor for the layout first, then stores the shared batch
		// panel.
		this();
		this.batchInfoPanel = updateBatchInfo;
	}
}
