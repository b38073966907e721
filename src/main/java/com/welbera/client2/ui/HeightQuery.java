/*
 * Panel for an attribute query with paging. On click it builds a ClientHeightQuery from the user
 * name, password and model code in ConfUtil, the page and page-size fields, and up to three
 * name/value condition pairs. It sends the query with the configured group name and shows the
 * reply, or any exception message, in ResultMessageBox. Condition names start from the userAttr1
 * to userAttr3 settings, the first value starts from DateUtil.get8bitDateStr(), and the other two
 * values start empty.
 */
package com.welbera.client2.ui;

import com.welbera.client.SunEcmClientApi;
import com.welbera.client.bean.ClientHeightQuery;
import com.welbera.client2.ConnectionFactory;
import com.welbera.client2.conf.ConfUtil;
import com.welbera.client2.util.StringUtil;
import com.welbera.util.DateUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class HeightQuery extends JPanel {
	/**
	 * Each name field pairs with the value field of the same number.
	 */
	private JTextField condition1Field;
	private JTextField condition2Field;
	private JTextField condition3Field;
	private JTextField condition1ValueField;
	private JTextField condition2ValueField;
	private JTextField condition3ValueField;
	private JLabel pageLabel;
	private JTextField pageField;
	private JLabel limitLabel;
	private JTextField limitField;

	public HeightQuery() {
		setLayout(null);
		
		JLabel lblNewLabel = new JLabel("条件1:");
		lblNewLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		lblNewLabel.setBounds(32, 40, 54, 15);
		add(lblNewLabel);
		
		condition1Field = new JTextField();
		condition1Field.setBounds(128, 37, 178, 21);
		condition1Field.setText(ConfUtil.getString("userAttr1",""));
		add(condition1Field);
		condition1Field.setColumns(10);
		
		JLabel lblNewLabel_1 = new JLabel("条件2:");
		lblNewLabel_1.setHorizontalAlignment(SwingConstants.RIGHT);
		lblNewLabel_1.setBounds(32, 77, 54, 15);
		add(lblNewLabel_1);
		
		condition2Field = new JTextField();
		condition2Field.setBounds(128, 77, 178, 21);
		condition2Field.setText(ConfUtil.getString("userAttr2",""));
		add(condition2Field);
		condition2Field.setColumns(10);
		
		JLabel lblNewLabel_2 = new JLabel("条件3:");
		lblNewLabel_2.setHorizontalAlignment(SwingConstants.RIGHT);
		lblNewLabel_2.setBounds(32, 122, 54, 15);
		add(lblNewLabel_2);
		
		condition3Field = new JTextField();
		condition3Field.setBounds(128, 119, 178, 21);
		condition3Field.setText(ConfUtil.getString("userAttr3",""));
		add(condition3Field);
		condition3Field.setColumns(10);
		
		condition1ValueField = new JTextField();
		condition1ValueField.setColumns(10);
		condition1ValueField.setBounds(341, 34, 178, 21);
		// Set once at construction, so a panel left open keeps the date from when it was built.
		condition1ValueField.setText(DateUtil.get8bitDateStr());
		add(condition1ValueField);
		
		condition2ValueField = new JTextField();
		condition2ValueField.setColumns(10);
		condition2ValueField.setBounds(341, 74, 178, 21);
		add(condition2ValueField);
		
		condition3ValueField = new JTextField();
		condition3ValueField.setColumns(10);
		condition3ValueField.setBounds(341, 116, 178, 21);
		add(condition3ValueField);
		
		JButton queryButton = new JButton("查询");
		// The handler reads pageField and limitField, which are assigned below; that is fine
		// because clicks only arrive after construction.
		queryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try{
				// The query is fully built before a connection is requested, so a bad page or
				// limit ends the click before any call to ConnectionFactory.
				ClientHeightQuery heightQuery=new ClientHeightQuery();
				
				heightQuery.setUserName(ConfUtil.getString("userName",""));
				
				heightQuery.setPassWord(ConfUtil.getString("passWord",""));
				
				// Page size (default "10") and page number (default "1") must hold decimal integer
				// text; Integer.parseInt throws NumberFormatException otherwise, which the catch
				// below shows as a message.
				heightQuery.setLimit(Integer.parseInt(limitField.getText()));
				
				// Example: limit "10" and page "2" give setLimit(10) and setPage(2); " 10" with a
				// leading space throws, since parseInt does not trim.
				heightQuery.setPage(Integer.parseInt(pageField.getText()));
				
				// The model code comes from settings only; this panel has no model field.
				heightQuery.setModelCode(ConfUtil.getString("modelCode",""));
				
				// A pair is added only when both its name and value pass StringUtil.isNotNull; a
				// failing pair is skipped and the others still apply, in order 1, 2, 3.
				if(StringUtil.isNotNull(condition1Field.getText())&&StringUtil.isNotNull(condition1ValueField.getText())){
					heightQuery.addCustomAtt(condition1Field.getText(), condition1ValueField.getText());	
				}
				
				if(StringUtil.isNotNull(condition2Field.getText())&&StringUtil.isNotNull(condition2ValueField.getText())){
					heightQuery.addCustomAtt(condition2Field.getText(), condition2ValueField.getText());	
				}
				
				if(StringUtil.isNotNull(condition3Field.getText())&&StringUtil.isNotNull(condition3ValueField.getText())){
					heightQuery.addCustomAtt(condition3Field.getText(), condition3ValueField.getText());	
				}
				
				
					SunEcmClientApi clientApi = ConnectionFactory.getConnection();
				
					// The group name is read from ConfUtil at click time.
					String resultMsg = clientApi.heightQuery(heightQuery,ConfUtil.getString("groupName",""));
				
					ResultMessageBox.getInstance().showMessage(resultMsg);
				}
				catch (Exception e1) {
					
					ResultMessageBox.getInstance().showMessage(e1.getMessage());
				}
			}
		});
		queryButton.setBounds(281, 254, 93, 23);
		add(queryButton);
		
		pageLabel = new JLabel("页码");
		pageLabel.setBounds(49, 179, 54, 15);
		add(pageLabel);
		
		pageField = new JTextField();
		// Starting page number; parsed on each click together with limitField.
		pageField.setText("1");
		pageField.setBounds(128, 176, 66, 21);
		add(pageField);
		pageField.setColumns(10);
		
		limitLabel = new JLabel("每页行数");
		limitLabel.setBounds(261, 179, 70, 15);
		add(limitLabel);
		
		limitField = new JTextField();
		limitField.setText("10");
		limitField.setBounds(341, 176, 70, 21);
		add(limitField);
		limitField.setColumns(10);

	}
}
