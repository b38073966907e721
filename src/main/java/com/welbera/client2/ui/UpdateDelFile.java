package com.welbera.client2.ui;

import javax.swing.JPanel;

/**
 * Both constructors leave the panel empty, and batchInfoPanel is not stored.
 */
public class UpdateDelFile extends JPanel {
	/**
	 * Create the panel.
	 */
	public UpdateDelFile() {
		
	}
	
	/**
	 * Create the panel.
	 */
	public UpdateDelFile(UpdateBatchInfo batchInfoPanel) {
		
	}

}
