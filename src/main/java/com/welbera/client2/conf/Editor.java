/*
 * Builds the configuration dialog: it reloads settings through ConfUtil.reload() and then lays out
 * a tab pane holding a server-settings panel and a model-settings panel. Both constructors reload
 * before calling init(), so the panels are created only after the reload.
 */
package com.welbera.client2.conf;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public class Editor extends JDialog {

	private JPanel contentPane;

	/**
	 * This constructor does not call pack(), so the dialog keeps the 582 by 387 bounds set in
	 * init().
	 */
	public Editor() {
		
		loadProperty();
		
		init();
	}
	

	public Editor(Frame owner, boolean modal){
		super(owner,"配置",modal);

		  
		loadProperty();
		init();
		// pack() must come after init() so the content exists; it replaces the 582 by 387 bounds
		// with a size fitting the 680 by 426 content pane.
		pack();
	}

	private void loadProperty() {
		ConfUtil.reload();
	}

	public void init(){
		
		setBounds(100, 100, 582, 387);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		// a null layout has no preferred size of its own; pack() fits the dialog to the tabs
		contentPane.setPreferredSize(new Dimension(680, 426));
		
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setBounds(0, 0, 680, 426);
		contentPane.add(tabbedPane);
		
		tabbedPane.add("服务器配置", new ConfServerPanel());
		tabbedPane.add("模型配置", new ConfModelPanel());
	}
	
}
