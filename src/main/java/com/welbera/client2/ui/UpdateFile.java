package com.welbera.client2.ui;

import javax.swing.JPanel;

/**
 * Both constructors leave the panel empty, and batchInfoPanel is not stored.
 */
public class UpdateFile extends JPanel {

	/**
	 * Create the panel.
	 */
	public UpdateFile() {
		
	}
	
	/**
	 * Create the panel.
	 */
	public UpdateFile(UpdateBatchInfo batchInfoPanel) {
		
	}
}
