/*
 * Edits the server connection settings in conf.properties. Each field or combo box is filled from
 * ConfUtil when the panel is built, and the save button copies them all back into the shared
 * Properties, writes the file and reloads ConfUtil. Because that Properties is the same one the
 * model tab saves, keys owned by that tab pass through unchanged. A field shown blank is saved
 * blank, and readers such as ConnectionFactory then fall back to their own defaults.
 */
package com.welbera.client2.conf;

import com.welbera.client2.util.PropertiesUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * 服务器设置面板
 *
 */
public class ConfServerPanel extends JPanel {
	private JTextField textField_ip;
	private JTextField textField_httpPort;
	private JTextField textField_socketPort;
	private JTextField textField_appName;
	private JTextField textField_groupName;
	private JTextField textField_userName;
	private JTextField textField_password;
	/**
	 * Offers the same three values ConnectionFactory accepts; the selected item is saved as
	 * connectionType.
	 */
	private JComboBox comboBox_connectionType;
	/**
	 * Holds Boolean objects, not strings. On save, toString gives true or false, which
	 * ConfUtil.getBoolean reads back.
	 */
	private JComboBox comboBox_socketSSL;
	private JTextField textField_socketSSLPort;

	/**
	 * Create the panel.
	 */
	public ConfServerPanel() {
		setLayout(null);
		
		JLabel lblNewLabel = new JLabel("IP:");
		lblNewLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		lblNewLabel.setBounds(40, 52, 89, 15);
		add(lblNewLabel);
		
		textField_ip = new JTextField();
		textField_ip.setBounds(165, 49, 155, 21);
		textField_ip.setText(ConfUtil.getString("ip", ""));
		add(textField_ip);
		textField_ip.setColumns(10);
		
		JLabel lblHttpPort = new JLabel("Http Port:");
		lblHttpPort.setHorizontalAlignment(SwingConstants.RIGHT);
		lblHttpPort.setBounds(40, 90, 89, 15);
		add(lblHttpPort);
		
		textField_httpPort = new JTextField();
		textField_httpPort.setColumns(10);
		textField_httpPort.setBounds(165, 87, 155, 21);
		// Shows empty when httpPort is unset, not the 8080 default. Saving then writes an empty
		// value, which ConfUtil.getInt in ConnectionFactory still turns into 8080.
		textField_httpPort.setText(ConfUtil.getString("httpPort", ""));
		add(textField_httpPort);
		
		JLabel lblSocketport = new JLabel("Socket Port:");
		lblSocketport.setHorizontalAlignment(SwingConstants.RIGHT);
		lblSocketport.setBounds(40, 140, 89, 15);
		add(lblSocketport);
		
		textField_socketPort = new JTextField();
		textField_socketPort.setColumns(10);
		textField_socketPort.setBounds(165, 137, 155, 21);
		textField_socketPort.setText(ConfUtil.getString("socketPort", ""));
		add(textField_socketPort);
		
		JButton saveButton = new JButton("保存");
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// This is the same cached Properties the model tab edits, so keys not on this form
				// are kept; when the file cannot be read it is an empty one. Ports are saved as typed
				// text and must be digits, because ConfUtil.getInt parses them with Integer.parseInt.
				Properties p = ConfUtil.getProperties();
				p.put("ip", textField_ip.getText());
				p.put("httpPort", textField_httpPort.getText());
				p.put("socketPort", textField_socketPort.getText());
				// The fields read from here on are created further down the constructor; they
				// exist by the time a click can run this listener.
				p.put("serverName", textField_appName.getText());
				p.put("groupName", textField_groupName.getText());
				p.put("userName", textField_userName.getText());
				p.put("passWord", textField_password.getText());
				// getSelectedItem is not null here. Each combo box is built from a non-empty
				// array, which selects the first item, and it is not editable, so an unmatched
				// setSelectedItem leaves that selection in place.
				p.put("connectionType", comboBox_connectionType.getSelectedItem().toString());
				p.put("socketSSL", comboBox_socketSSL.getSelectedItem().toString());
				p.put("socketSSLPort", textField_socketSSLPort.getText());
				
				// Writes to conf.properties in the working directory, the same relative name
				// ConfUtil loads. The reload then lets ConfUtil getters and ConnectionFactory see
				// the new values.
				PropertiesUtil.writeToFile(new File("conf.properties"), p);
				ConfUtil.reload();
				
				JOptionPane.showMessageDialog(null, "保存成功", "info", JOptionPane.INFORMATION_MESSAGE);
			}
		});
		saveButton.setBounds(322, 318, 93, 23);
		add(saveButton);
		
		JLabel label = new JLabel("服务名:");
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setBounds(367, 93, 89, 15);
		add(label);
		
		textField_appName = new JTextField();
		textField_appName.setColumns(10);
		textField_appName.setBounds(492, 90, 155, 21);
		textField_appName.setText(ConfUtil.getString("serverName", ""));
		add(textField_appName);
		
		JLabel label_1 = new JLabel("组名:");
		label_1.setHorizontalAlignment(SwingConstants.RIGHT);
		label_1.setBounds(367, 55, 89, 15);
		add(label_1);
		
		textField_groupName = new JTextField();
		textField_groupName.setColumns(10);
		textField_groupName.setBounds(492, 52, 155, 21);
		textField_groupName.setText(ConfUtil.getString("groupName", ""));
		add(textField_groupName);
		
		JLabel label_2 = new JLabel("用户名:");
		label_2.setHorizontalAlignment(SwingConstants.RIGHT);
		label_2.setBounds(40, 233, 89, 15);
		add(label_2);
		
		textField_userName = new JTextField();
		textField_userName.setColumns(10);
		textField_userName.setBounds(165, 230, 155, 21);
		textField_userName.setText(ConfUtil.getString("userName", ""));
		add(textField_userName);
		
		JLabel label_3 = new JLabel("密码:");
		label_3.setHorizontalAlignment(SwingConstants.RIGHT);
		label_3.setBounds(367, 233, 89, 15);
		add(label_3);
		
		textField_password = new JTextField();
		textField_password.setColumns(10);
		textField_password.setBounds(492, 230, 155, 21);
		textField_password.setText(ConfUtil.getString("passWord", ""));
		add(textField_password);
		
		JLabel label_4 = new JLabel("连接方式:");
		label_4.setHorizontalAlignment(SwingConstants.RIGHT);
		label_4.setBounds(367, 137, 89, 15);
		add(label_4);
		
		String data[] = {"Socket", "Http", "WebService"};
		comboBox_connectionType = new JComboBox(data);
		comboBox_connectionType.setBounds(490, 137, 155, 21);
		// A non-editable JComboBox ignores a value that is not in its list. An unset or unknown
		// connectionType therefore leaves Socket, the first item, selected, and a save then writes
		// Socket.
		comboBox_connectionType.setSelectedItem(ConfUtil.getString("connectionType", ""));
		add(comboBox_connectionType);
		
		JLabel lblSocketSsl = new JLabel("Socket SSL:");
		lblSocketSsl.setHorizontalAlignment(SwingConstants.RIGHT);
		lblSocketSsl.setBounds(40, 183, 89, 15);
		add(lblSocketSsl);
		
		JLabel lblSsl = new JLabel("SSL 端口:");
		lblSsl.setHorizontalAlignment(SwingConstants.RIGHT);
		lblSsl.setBounds(367, 183, 89, 15);
		add(lblSsl);
		
		textField_socketSSLPort = new JTextField();
		textField_socketSSLPort.setText(ConfUtil.getString("socketSSLPort", ""));
		textField_socketSSLPort.setColumns(10);
		textField_socketSSLPort.setBounds(492, 180, 155, 21);
		add(textField_socketSSLPort);
		
		// The first item, true, is selected on creation; the setSelectedItem below replaces it
		// with the stored value, or with false when socketSSL is unset.
		comboBox_socketSSL = new JComboBox(new Object[] {true,false});
		comboBox_socketSSL.setBounds(165, 180, 155, 21);
		add(comboBox_socketSSL);
		// Autoboxing passes Boolean.TRUE or Boolean.FALSE, which equal the boxed items in the
		// list, so the match succeeds.
		comboBox_socketSSL.setSelectedItem(ConfUtil.getBoolean("socketSSL", false));

		this.setVisible(true);
		init();
	}

	private void init() {
		
	}
}
