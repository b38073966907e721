/*
 * Groups the server and model settings panels as two tabs in one fixed-size tabbed pane; both
 * panels read conf.properties through ConfUtil as they are built.
 */
package com.welbera.client2.conf;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * 项目配置面板
 *
 */
public class ConfPanel extends JPanel {


	/**
	 * Create the panel.
	 */
	public ConfPanel() {
		setLayout(null);
		
		this.setVisible(true);
		init();
	}

	private void init() {
		
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setBounds(0, 0, 680, 426);
		add(tabbedPane);
		
		tabbedPane.add("服务器配置", new ConfServerPanel());
		tabbedPane.add("模型配置", new ConfModelPanel());
		
	}
}
