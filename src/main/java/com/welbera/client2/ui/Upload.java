/*
 * Uploads every plain file in one chosen folder as a single batch, repeated as many times as the
 * loop count says. The choose button fills the folder path, a read-only table of the folder's
 * entries and the amount field. The upload button reads the fields, not the table, so the table is
 * for display only. Each iteration builds a new batch bean from ConfUtil settings and the fields,
 * lists the folder again and sends the batch through the client API, showing each reply in
 * ResultMessageBox.
 */
package com.welbera.client2.ui;

import com.welbera.client.SunEcmClientApi;
import com.welbera.client.bean.ClientBatchBean;
import com.welbera.client.bean.ClientBatchFileBean;
import com.welbera.client.bean.ClientBatchIndexBean;
import com.welbera.client.bean.ClientFileBean;
import com.welbera.client2.ConnectionFactory;
import com.welbera.client2.conf.ConfUtil;
import com.welbera.util.DateUtil;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class Upload extends JPanel {
	private JTextField folderField;
	private JTable table;
	private JTextField batchNoField;
	private JTextField amountField;
	private JTextField timeFieldNameField;
	private JTextField businessTimeField;
	private JTextField loopCountField;
	/**
	 * Create the panel.
	 */
	public Upload() {
		setLayout(null);
		
		JButton uploadButton = new JButton("上传");
		uploadButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Non-numeric text, such as an empty field, makes parseInt throw; the catch
					// below then reports it and nothing is uploaded. A count of zero or less skips
					// the loop, so only the elapsed time is printed.
					int count = Integer.parseInt(loopCountField.getText());
					long start = System.currentTimeMillis();
					// Every iteration re-reads the fields and lists the folder again, so a count
					// of 3 sends the same files three times and shows three replies.
					for(int j=0;j<count;j++){
						ClientBatchBean clientBatchBean= new ClientBatchBean();
						clientBatchBean.setModelCode(ConfUtil.getString("modelCode", ""));
						clientBatchBean.setUser(ConfUtil.getString("userName", ""));
						clientBatchBean.setPassWord(ConfUtil.getString("passWord", ""));
						clientBatchBean.setToken_code(ConfUtil.getString("token_value", ""));
						clientBatchBean.setBreakPoint(true);//启用断点续传
						clientBatchBean.setOwnMD5(true);
						
	//					文件信息
						ClientBatchIndexBean clientBatchIndexBean = new ClientBatchIndexBean();
	//					contentId：批次号
						String id = batchNoField.getText();
						// An empty batch number leaves the content ID unset.
						if(id != null && !id.equals("")){
							clientBatchIndexBean.setContentID(id);
						}
	//					时间字段
						clientBatchIndexBean.addCustomMap(timeFieldNameField.getText(),businessTimeField.getText());
						
	//					文件集合
						ClientBatchFileBean clientBatchFileBean = new ClientBatchFileBean();
	//					文件模型 
						clientBatchFileBean.setFilePartName(ConfUtil.getString("filePartName", ""));
	//					文件夹
						File path = new File(folderField.getText());
	//					文件列表
						File[] files = path.listFiles(); 
						// listFiles returns null when the path is not a directory or cannot be
						// read. The exception ends the whole loop, but batches sent by earlier
						// iterations stay uploaded.
						if(null==files){
							throw new FileNotFoundException("路径下："+path.getPath()+"，不存在文件信息！");
						}
						// Subdirectories are skipped, not descended into, so only the folder's
						// top-level files are sent.
						for(int i=0;i<files.length;i++){
							if(!files[i].isDirectory()){
								ClientFileBean fileBean = new ClientFileBean();
								fileBean.setFileName(files[i].getAbsolutePath());
								// The format is the text after the last dot. A name with no dot
								// gives lastIndexOf -1, so substring starts at 0 and the whole
								// name is used: "README" stays "README", while "a.tar.gz" gives
								// "gz".
								fileBean.setFileFormat(files[i].getName().substring(files[i].getName().lastIndexOf(".")+1));
								// The size is sent as the byte count in decimal text.
								fileBean.setFilesize(String.valueOf(files[i].length()));
								if(files[i].getName().equals("com.jpg")){
									fileBean.setFilesize("195363");
								}
								clientBatchFileBean.addFile(fileBean);//文件目录中的每一个加入到一个集合中
							}
						}
						
	//					页数
						clientBatchIndexBean.setAmount(amountField.getText());
						// amount is sent as typed. The chooser fills it with the count of the
						// files, which are all that is uploaded.
						clientBatchBean.setIndex_Object(clientBatchIndexBean);
						clientBatchBean.addDocument_Object(clientBatchFileBean);
	 
						// A connection is requested from ConnectionFactory on each iteration, and
						// the group name comes from the groupName setting, or is empty when that
						// is unset.
						SunEcmClientApi clientApi = ConnectionFactory.getConnection();
						String resultMsg = clientApi.upload(clientBatchBean, ConfUtil.getString("groupName", ""));
						ResultMessageBox.getInstance().showMessage(resultMsg);
					}
					// The time printed covers all iterations, and it is written only when no
					// iteration throws.
					long end = System.currentTimeMillis();
					System.out.println("上传总耗时:"+(end-start)+"ms");
				} catch (Exception e1) {
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
			}
		});
		uploadButton.setBounds(595, 295, 93, 34);
		add(uploadButton);
		
		JLabel folderLabel = new JLabel("文件夹：");
		folderLabel.setHorizontalAlignment(SwingConstants.LEFT);
		folderLabel.setBounds(39, 10, 64, 23);
		add(folderLabel);
		
		JButton chooseButton = new JButton("选择");
		chooseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				// The chooser starts in the folder named by the dir setting, or C:/ when that is
				// unset, and it accepts directories only.
				fc.setCurrentDirectory(new File(ConfUtil.getString("dir", "C:/")));//设置当前目录
		        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);//只选择目录
		        
		        int returnVal = fc.showOpenDialog(null);
		        //选中某个文件时触发
		        if(returnVal == JFileChooser.APPROVE_OPTION){
		        	File file = fc.getSelectedFile();
		        	// The path is written before the listing check, so a folder that cannot be
		        	// listed still ends up in the field while the table and amount keep their old
		        	// contents.
		        	folderField.setText(file.getPath());//设置文件夹路径
		        	File[] fs = file.listFiles();
		        	if(fs == null){
		        		ResultMessageBox.getInstance().showMessage("路径下："+file.getPath()+"，不存在文件信息！");
		        		return;
		        	}
		        	DefaultTableModel model = (DefaultTableModel)table.getModel();
		        	//清空列表
		        	model.setRowCount(0);
		        	// The table lists every entry, subdirectories included, numbered from 1; the
		        	// amount counts the files alone, as only they are uploaded.
		        	int amount = 0;
		        	for(int i=0;i<fs.length;i++){
		        		if(!fs[i].isDirectory()){
		        			amount++;
		        		}
		        		String name = fs[i].getName();
		        		String format = name.substring(name.lastIndexOf(".")+1);//获取格式
		        		// Size is shown in whole kilobytes by integer division, so 1500 bytes
		        		// shows as 1K and 800 bytes as 0K.
		        		model.addRow(new Object[]{i+1,name,format,(fs[i].length()/1024)+"K"});//换算文件长度，算做k
		        	}
		        	amountField.setText(String.valueOf(amount));
		        }
			}
		});
		chooseButton.setBounds(503, 10, 78, 23);
		add(chooseButton);
		
		folderField = new JTextField();
		folderField.setBounds(113, 10, 380, 23);
		add(folderField);
		folderField.setColumns(10);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(39, 43, 649, 227);
		add(scrollPane);
		
		// The model starts with one all-null row, which stays until the first successful choice
		// clears the table. isCellEditable returning false keeps every cell read-only, while
		// setValueAt only passes the call on.
		table = new JTable(new DefaultTableModel(
				new Object[][] { {null, null, null, null},},
				new String[] { "序号", "文件名", "格式", "大小"  }
				){
					
					@Override
					public boolean isCellEditable(int rowIndex, int columnIndex) {
						return false;
					}

					@Override
					public void setValueAt(Object aValue, int row, int column) {
						
						super.setValueAt(aValue, row, column);
					}
					
		});
		
		// One renderer instance serves every column, so the alignment is set again on each call:
		// the number column is centred, the name column left-aligned, String values centred and
		// numbers right-aligned. The chooser puts strings in the format and size columns, so those
		// show centred.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				if(column == 0) {
					this.setHorizontalAlignment(JLabel.CENTER);
				} else if(column == 1) {
					this.setHorizontalAlignment(JLabel.LEFT);
				} else if(value instanceof String) {
					this.setHorizontalAlignment(JLabel.CENTER);
				} else if(value instanceof Float || value instanceof Integer || value instanceof Long) {
					this.setHorizontalAlignment(JLabel.RIGHT);
				}
				return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column); 
			}
		};

		// Columns are looked up by their header text, which works because each header name is
		// distinct.
		for(int i=0; i < table.getColumnCount(); i++) {
			table.getColumn(table.getModel().getColumnName(i)).setCellRenderer(renderer);
		}
		
		
		table.setCursor(new Cursor(Cursor.HAND_CURSOR));
		table.setFont(new Font("微软雅黑", Font.PLAIN, 14));
		
		// These widths weight the name column most, and the table's default auto-resize scales
		// them to fit the scroll pane.
		table.getColumnModel().getColumn(0).setPreferredWidth(15);
		table.getColumnModel().getColumn(1).setPreferredWidth(160);
		table.getColumnModel().getColumn(2).setPreferredWidth(50);
		table.getColumnModel().getColumn(3).setPreferredWidth(50);
		scrollPane.setViewportView(table);
		
		JLabel batchNoLabel = new JLabel("批次编号：");
		batchNoLabel.setHorizontalAlignment(SwingConstants.LEFT);
		batchNoLabel.setBounds(39, 280, 64, 23);
		add(batchNoLabel);
		
		batchNoField = new JTextField();
		batchNoField.setColumns(10);
		batchNoField.setBounds(128, 280, 457, 23);
		add(batchNoField);
		
		// amountField stays editable, so a typed value replaces the chooser's count in the next
		// upload.
		amountField = new JTextField();
		amountField.setBounds(598, 11, 78, 21);
		add(amountField);
		amountField.setColumns(10);
		
		JLabel timeFieldLabel = new JLabel("时间字段：");
		timeFieldLabel.setHorizontalAlignment(SwingConstants.LEFT);
		timeFieldLabel.setBounds(39, 316, 76, 15);
		add(timeFieldLabel);
		
		timeFieldNameField = new JTextField();
		timeFieldNameField.setText(ConfUtil.getString("STARTCOLUMN", ""));
		timeFieldNameField.setColumns(10);
		timeFieldNameField.setBounds(128, 313, 140, 21);
		add(timeFieldNameField);
		
		JLabel businessTimeLabel = new JLabel("业务时间：");
		businessTimeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		businessTimeLabel.setBounds(359, 313, 76, 15);
		add(businessTimeLabel);
		
		businessTimeField = new JTextField();
		businessTimeField.setText(ConfUtil.getString("STARTDATE", DateUtil.get8bitDateStr()));
		businessTimeField.setColumns(10);
		businessTimeField.setBounds(445, 310, 140, 21);
		add(businessTimeField);
		
		JLabel loopCountLabel = new JLabel("循环次数：");
		loopCountLabel.setBounds(698, 45, 87, 15);
		add(loopCountLabel);
		
		loopCountField = new JTextField();
		loopCountField.setBounds(698, 70, 87, 21);
		loopCountField.setText("1");
		add(loopCountField);
		loopCountField.setColumns(10);
	}
}
