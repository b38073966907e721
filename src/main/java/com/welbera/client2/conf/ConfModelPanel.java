/*
 * Edits the batch and file model settings in conf.properties through fixed-position text fields,
 * each filled from ConfUtil when the panel is built. The choose button only fills the directory
 * field from a folder picker. Nothing is stored until the save button copies the twelve fields
 * into the shared ConfUtil Properties, writes the file and reloads ConfUtil. Saving from this tab
 * keeps the server tab's keys, and saving there keeps these, because each tab overwrites only its
 * own keys in the object ConfUtil loaded from the file.
 */
package com.welbera.client2.conf;

import com.welbera.client2.util.PropertiesUtil;
import com.welbera.client2.util.StringUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ConfModelPanel extends JPanel {
	/**
	 * There is one field per configuration key. The constructor loads each one from ConfUtil with
	 * an empty default, and the save listener writes each back under the same key.
	 */
	private JTextField textField_model;
	private JTextField textField_filePartName;
	private JTextField textField_busiDate;
	private JTextField textField_busidateValue;
	private JTextField textField_model_attr1;
	private JTextField textField_model_attr2;
	private JTextField textField_model_attr3;
	private JTextField textField_file_attr1;
	private JTextField textField_file_attr2;
	private JTextField textField_file_attr3;
	private JTextField textField_dir;
	private JTextField textField_token;

	/**
	 * Create the panel.
	 */
	public ConfModelPanel() {
		// With a null layout, each component is placed only by its setBounds call; a component
		// added without bounds has zero size and stays hidden.
		setLayout(null);

		JLabel label = new JLabel("批次模型:");
		label.setBounds(29, 59, 89, 15);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		add(label);

		textField_model = new JTextField();
		textField_model.setBounds(154, 56, 155, 21);
		textField_model.setColumns(10);
		textField_model.setText(ConfUtil.getString("modelCode", ""));
		add(textField_model);

		JLabel label_1 = new JLabel("文件模型:");
		label_1.setBounds(356, 62, 89, 15);
		label_1.setHorizontalAlignment(SwingConstants.RIGHT);
		add(label_1);

		textField_filePartName = new JTextField();
		textField_filePartName.setBounds(481, 59, 155, 21);
		textField_filePartName.setColumns(10);
		textField_filePartName.setText(ConfUtil.getString("filePartName", ""));
		add(textField_filePartName);

		JLabel label_2 = new JLabel("时间字段:");
		label_2.setHorizontalAlignment(SwingConstants.RIGHT);
		label_2.setBounds(29, 104, 89, 15);
		add(label_2);

		textField_busiDate = new JTextField();
		textField_busiDate.setColumns(10);
		textField_busiDate.setBounds(154, 101, 155, 21);
		// Unlike the other keys here, the two date settings use the uppercase keys STARTCOLUMN and
		// STARTDATE, spelled the same way when read and when saved.
		textField_busiDate.setText(ConfUtil.getString("STARTCOLUMN", ""));
		add(textField_busiDate);

		JLabel label_3 = new JLabel("默认时间:");
		label_3.setHorizontalAlignment(SwingConstants.RIGHT);
		label_3.setBounds(356, 101, 89, 15);
		add(label_3);

		textField_busidateValue = new JTextField();
		textField_busidateValue.setColumns(10);
		textField_busidateValue.setBounds(481, 98, 155, 21);
		textField_busidateValue.setText(ConfUtil.getString("STARTDATE", ""));
		add(textField_busidateValue);

		JLabel label_4 = new JLabel("批次属性:");
		label_4.setHorizontalAlignment(SwingConstants.RIGHT);
		label_4.setBounds(29, 147, 89, 15);
		add(label_4);

		textField_model_attr1 = new JTextField();
		textField_model_attr1.setColumns(10);
		textField_model_attr1.setBounds(154, 144, 155, 21);
		// The three batch attribute fields map in order to userAttr1 through userAttr3, and the
		// file attribute row below maps to userFileAttr1 through userFileAttr3.
		textField_model_attr1.setText(ConfUtil.getString("userAttr1", ""));
		add(textField_model_attr1);

		textField_model_attr2 = new JTextField();
		textField_model_attr2.setColumns(10);
		textField_model_attr2.setBounds(348, 144, 155, 21);
		textField_model_attr2.setText(ConfUtil.getString("userAttr2", ""));
		add(textField_model_attr2);

		textField_model_attr3 = new JTextField();
		textField_model_attr3.setColumns(10);
		textField_model_attr3.setBounds(518, 144, 155, 21);
		textField_model_attr3.setText(ConfUtil.getString("userAttr3", ""));
		add(textField_model_attr3);

		JLabel label_5 = new JLabel("文件属性:");
		label_5.setHorizontalAlignment(SwingConstants.RIGHT);
		label_5.setBounds(29, 198, 89, 15);
		add(label_5);

		textField_file_attr1 = new JTextField();
		textField_file_attr1.setColumns(10);
		textField_file_attr1.setBounds(154, 195, 155, 21);
		textField_file_attr1.setText(ConfUtil.getString("userFileAttr1", ""));
		add(textField_file_attr1);

		textField_file_attr2 = new JTextField();
		textField_file_attr2.setColumns(10);
		textField_file_attr2.setBounds(348, 195, 155, 21);
		textField_file_attr2.setText(ConfUtil.getString("userFileAttr2", ""));
		add(textField_file_attr2);

		textField_file_attr3 = new JTextField();
		textField_file_attr3.setColumns(10);
		textField_file_attr3.setBounds(518, 195, 155, 21);
		textField_file_attr3.setText(ConfUtil.getString("userFileAttr3", ""));
		add(textField_file_attr3);

		JButton saveButton = new JButton("保存");
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// This is the cached Properties shared with the server tab. Keys this tab does not
				// edit, such as ip and the ports, are written back unchanged. getProperties
				// returns an empty Properties when the file cannot be read.
				Properties p = ConfUtil.getProperties();
				p.put("modelCode", textField_model.getText());
				p.put("filePartName", textField_filePartName.getText());
				p.put("STARTCOLUMN", textField_busiDate.getText());
				p.put("STARTDATE", textField_busidateValue.getText());
				p.put("userAttr1", textField_model_attr1.getText());
				p.put("userAttr2", textField_model_attr2.getText());
				p.put("userAttr3", textField_model_attr3.getText());
				p.put("userFileAttr1", textField_file_attr1.getText());
				p.put("userFileAttr2", textField_file_attr2.getText());
				p.put("userFileAttr3", textField_file_attr3.getText());
				// textField_dir and textField_token are assigned later in the constructor. This listener
				// runs only on a click after construction, so both are set by then.
				p.put("dir", textField_dir.getText());
				p.put("token_value", textField_token.getText());
				// Saves to conf.properties relative to the working directory, the same file
				// ConfUtil loads. The reload then drops the cached object, so later reads,
				// including the server tab's next save, start from the file just written.
				PropertiesUtil.writeToFile(new File("conf.properties"), p);
				ConfUtil.reload();

				// A null parent component centres the dialog on the screen.
				JOptionPane.showMessageDialog(null, "保存成功", "info", JOptionPane.INFORMATION_MESSAGE);
			}
		});
		saveButton.setBounds(312, 343, 93, 23);
		add(saveButton);
		
		JLabel label_6 = new JLabel("文件目录:");
		label_6.setHorizontalAlignment(SwingConstants.RIGHT);
		label_6.setBounds(29, 246, 89, 15);
		add(label_6);
		
		textField_dir = new JTextField();
		textField_dir.setColumns(10);
		textField_dir.setBounds(154, 243, 401, 21);
		// The value of dir comes from the file here but can also be set by the choose button
		// below. The saved value is whatever the field holds when save is clicked.
		textField_dir.setText(ConfUtil.getString("dir", ""));
		add(textField_dir);

		JButton chooseButton = new JButton("选择");
		chooseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				// The chooser opens in the typed folder when StringUtil.isNotNull accepts the
				// field text; otherwise JFileChooser starts in its default directory.
				if(StringUtil.isNotNull(textField_dir.getText())) {
					fc.setCurrentDirectory(new File(textField_dir.getText()));
				}
				// DIRECTORIES_ONLY restricts the choice to folders, so getSelectedFile returns the
				// chosen folder.
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				int returnVal = fc.showOpenDialog(null);
				// Cancelling or closing the dialog leaves the field unchanged. The chosen path
				// reaches conf.properties only when save is clicked.
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					textField_dir.setText(file.getPath());
				}
			}
		});
		chooseButton.setBounds(581, 242, 93, 23);
		add(chooseButton);
		
		JLabel label_7 = new JLabel("静态令牌:");
		label_7.setHorizontalAlignment(SwingConstants.RIGHT);
		label_7.setBounds(29, 290, 89, 15);
		add(label_7);
		
		
		textField_token = new JTextField();
		// Loaded with an empty default like the other fields, so an unset token_value is saved
		// back as an empty string.
		textField_token.setText(ConfUtil.getString("token_value", ""));
		textField_token.setColumns(10);
		textField_token.setBounds(154, 287, 401, 21);
		add(textField_token);

		this.setVisible(true);
		init();
	}

	private void init() {

	}
}
