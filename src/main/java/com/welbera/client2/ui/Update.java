/*
 * Assembles the batch-update screen as three tabs that share one UpdateBatchInfo instance. The
 * attribute tab and the file tab read the batch bean from that instance when their buttons are
 * clicked, so the batch details entered in the first tab drive the requests sent from the other
 * two.
 */
package com.welbera.client2.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * @类名称：Update   
 * @类描述：   修改批次
 */

public class Update extends JPanel {

	/**
	 * Create the panel.
	 */
	public Update() {
		setLayout(new BorderLayout(0, 0));
		
		this.setVisible(true);
		
		init();
	}
	
	private void init(){
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		add(tabbedPane, BorderLayout.CENTER);
		
		UpdateBatchInfo batchInfoPanel = new UpdateBatchInfo();
		tabbedPane.add("\u6279\u6B21\u4FE1\u606F", batchInfoPanel);
		
		UpdateAttr attrPanel = new UpdateAttr(batchInfoPanel);
		tabbedPane.add("\u6587\u4EF6\u5C5E\u6027", attrPanel);
		
		UpdateAddFile addFilePanel = new UpdateAddFile(batchInfoPanel);
		tabbedPane.add("\u6587\u4EF6\u5904\u7406", addFilePanel);
	}

}
