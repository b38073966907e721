/*
 * Shared message log panel: callers use the single instance from getInstance and add text with
 * showMessage. showMessage keeps at most the eight newest messages in a queue and rewrites the
 * text area with running numbers. The clear button empties the queue and restarts the numbering at
 * 1.
 */
package com.welbera.client2.ui;

import java.awt.BorderLayout;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.Queue;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ResultMessageBox extends JPanel {
	private static ResultMessageBox instance = new ResultMessageBox();
	public static ResultMessageBox getInstance() {
		return instance;
	}
	
	private Queue<String> messages = new LinkedList<>();
	private TextArea ta = new TextArea("", 10, 50, TextArea.SCROLLBARS_BOTH);
	/**
	 * Holds the sequence number of the oldest message still shown and goes up by one each time a
	 * message is dropped.
	 */
	private int num = 1;

	/**
	 * Create the panel.
	 */
	public ResultMessageBox() {
		setLayout(new BorderLayout(0, 0));
		
		add(ta,BorderLayout.CENTER);
		
		JButton clearButton = new JButton("\u6E05\u9664");
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				messages.clear();
				num=1;
				setMessage();
			}
		});
		add(clearButton, BorderLayout.EAST);
		
		showMessage("初始化成功");
	}
	
	public void showMessage(String message){
		messages.add(message);
		// A ninth message pushes out the oldest one, so after nine calls the box shows entries
		// numbered 2 through 9.
		if(messages.size()>8){
			messages.poll();
			num++;
		}
		setMessage();
	}
	
	private void setMessage(){
		StringBuilder sb = new StringBuilder();
		Object[] msgs = messages.toArray();
		for (int i = 0; i < msgs.length; i++) {
			sb.append("[").append(num+i).append("]--->").append(" ").append(msgs[i]).append("\r\n");
		}
		sb.append("                                    ");
		ta.setText(sb.toString());
		updateUI();
	}

}
