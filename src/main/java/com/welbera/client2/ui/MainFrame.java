/*
 * Builds the client's main window. A menu item opens the settings Editor, each job panel gets a
 * tab in the centre, and the shared ResultMessageBox sits at the bottom. Closing the window ends
 * the JVM.
 */
package com.welbera.client2.ui;

import com.welbera.client2.conf.Editor;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

/**
 * 主窗口：每个面板一个标签页，结果显示在下方。
 */
public class MainFrame extends JFrame {

	public MainFrame() {
		super("影像平台客户端");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 50, 830, 640);

		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu("系统");
		JMenuItem confItem = new JMenuItem("配置");
		confItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A new Editor is built on each click, owned by this frame, so it opens over the
				// window.
				new Editor(MainFrame.this, true).setVisible(true);
			}
		});
		menu.add(confItem);
		menuBar.add(menu);
		setJMenuBar(menuBar);

		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.add("登录", new Login());
		tabbedPane.add("上传", new Upload());
		tabbedPane.add("查询", new Query());
		tabbedPane.add("更新", new Update());
		tabbedPane.add("检入检出", new Check());
		tabbedPane.add("高级查询", new HeightQuery());
		tabbedPane.add("内容模型列表", new AllModel());
		tabbedPane.add("内容模型模版", new Model());
		tabbedPane.add("内容模型权限", new Permission());
		tabbedPane.add("内容存储服务器", new DMServer());
		tabbedPane.add("所有服务器", new GetNode());
		getContentPane().add(tabbedPane, BorderLayout.CENTER);
		// getInstance returns one shared box, so replies from every tab appear in this single
		// place.
		getContentPane().add(ResultMessageBox.getInstance(), BorderLayout.SOUTH);
	}

	public static void main(String[] args) {
		// The frame is built and shown on the Swing event thread, where Swing components belong.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new MainFrame().setVisible(true);
			}
		});
	}
}
