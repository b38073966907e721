/*
 * Drives the real MainFrame, built once, against the stub server. Tests find tabs by title, fill
 * private text fields by reflection and click buttons on the Swing event thread. Each reply is
 * read as the last entry of the ResultMessageBox message list, which is first seeded with a marker
 * so that a click showing nothing fails. A click that opens a modal dialog blocks until it closes,
 * so a daemon thread watches for the dialog and answers it through invokeLater. The settings tests
 * delete conf.properties and reload ConfUtil in finally blocks.
 */
package com.welbera.client2.ui;

import static com.welbera.client2.TestSupport.file;
import static com.welbera.client2.TestSupport.files;
import static com.welbera.client2.TestSupport.find;
import static com.welbera.client2.TestSupport.folder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.TextArea;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.welbera.client2.Client;
import com.welbera.client2.TestSupport;
import com.welbera.client2.conf.ConfModelPanel;
import com.welbera.client2.conf.ConfServerPanel;
import com.welbera.client2.conf.ConfUtil;
import com.welbera.client2.conf.Editor;
import com.welbera.ecm.server.bean.FileBean;

/**
 * Each job of the main window against the stub server: fill the fields, press the button, read the
 * reply from the result box.
 */
public class PanelsTest {
	/**
	 * One frame serves every test, and its panels keep field values between tests, so each helper
	 * sets the fields it relies on.
	 */
	static MainFrame frame;

	@BeforeAll
	static void start() throws Exception {
		TestSupport.startServer();
		frame = new MainFrame();
	}

	@SuppressWarnings("unchecked")
	static <T> T tab(String title) {
		// The first JTabbedPane found depth-first is the main one. indexOfTab gives -1 for an
		// unknown title, and getComponentAt then throws.
		JTabbedPane tabs = find(frame.getContentPane(), JTabbedPane.class);
		return (T) tabs.getComponentAt(tabs.indexOfTab(title));
	}

	static <T> T field(Object panel, String name) throws Exception {
		// getDeclaredField sees only fields declared on the panel's own class, not inherited ones;
		// setAccessible opens private fields.
		Field f = panel.getClass().getDeclaredField(name);
		f.setAccessible(true);
		@SuppressWarnings("unchecked")
		T value = (T) f.get(panel);
		return value;
	}

	static void set(Object panel, String name, String text) throws Exception {
		PanelsTest.<JTextField> field(panel, name).setText(text);
	}

	/**
	 * Presses the button on the event thread, as a user's click runs.
	 */
	static void click(Container container, String text) throws Exception {
		// Only direct children are searched, so the button must sit straight in this container;
		// the first button with matching text wins.
		for (Component c : container.getComponents()) {
			if (c instanceof JButton && text.equals(((JButton) c).getText())) {
				// invokeAndWait returns after the click's listeners have run, so a reply they show
				// at once is already in the box. A modal dialog opened by the click keeps it
				// waiting until that dialog closes.
				SwingUtilities.invokeAndWait(((JButton) c)::doClick);
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Clicks and returns what the click showed in the result box.
	 */
	static String clickReply(Container container, String text) throws Exception {
		// Without the marker, a click that shows nothing would return whatever an earlier test
		// left as the last message.
		ResultMessageBox.getInstance().showMessage("-");
		click(container, text);
		LinkedList<String> messages = field(ResultMessageBox.getInstance(), "messages");
		assertNotEquals("-", messages.getLast());
		return messages.getLast();
	}

	/**
	 * Waits for a showing window of the kind asked for.
	 */
	static Window showing(Predicate<Window> kind) throws InterruptedException {
		// Polls 200 times at 50 ms, about 10 seconds, before failing.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && kind.test(w)) {
					return w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no such window");
	}

	/**
	 * Acts on the next dialog that shows, such as a file chooser or a message.
	 */
	static void onDialog(Consumer<Window> action) {
		Thread t = new Thread(() -> {
			try {
				// Editor is excluded because the settings dialog stays showing while its own save
				// message appears, and that message is the dialog wanted.
				Window w = showing(x -> x instanceof JDialog && !(x instanceof Editor));
				// The action runs on the event thread inside the dialog's modal loop, and closing
				// the dialog lets the blocked invokeAndWait in click return.
				SwingUtilities.invokeLater(() -> action.accept(w));
			} catch (InterruptedException e) {
				return;
			}
		});
		// A daemon thread cannot keep the JVM alive if its dialog never shows; after the timeout
		// it ends on the AssertionError anyway.
		t.setDaemon(true);
		t.start();
	}

	/**
	 * This must be called before the click that opens the chooser; approveSelection closes it with
	 * the file selected.
	 */
	static void choose(File file) {
		onDialog(w -> {
			JFileChooser chooser = find((Container) w, JFileChooser.class);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/**
	 * Uploads the folder once with the given start date and returns the batch id from the SUCCESS
	 * reply.
	 */
	static String upload(File folder, String date) throws Exception {
		Upload upload = tab("上传");
		set(upload, "folderField", folder.getPath());
		set(upload, "businessTimeField", date);
		set(upload, "loopCountField", "1");
		String reply = clickReply(upload, "上传");
		assertTrue(reply.startsWith("SUCCESS<<::>>"), reply);
		return reply.split("<<::>>")[1];
	}

	static String query(String contentID) throws Exception {
		Query query = tab("查询");
		set(query, "batchNoField", contentID);
		return clickReply(query, "查询");
	}

	/**
	 * Opens 配置 from the menu, as a user does; the modal dialog is built and shown on the event
	 * thread.
	 */
	static Editor openSettings() throws Exception {
		// Menu 0, item 0 must be the settings entry, which the text check confirms.
		JMenuItem item = frame.getJMenuBar().getMenu(0).getItem(0);
		assertEquals("配置", item.getText());
		// invokeLater is used rather than invokeAndWait because the modal Editor would block the
		// caller until it closed.
		SwingUtilities.invokeLater(item::doClick);
		return (Editor) showing(w -> w instanceof Editor);
	}

	@Test
	void settingsDialogSavesWhatPanelsThenRead() throws Exception {
		Editor editor = openSettings();
		assertTrue(editor.getWidth() >= 680 && editor.getHeight() >= 426, editor.getSize().toString());
		File dir = folder();
		try {
			ConfServerPanel server = find(editor.getContentPane(), ConfServerPanel.class);
			set(server, "textField_userName", "someone");
			// Closes the confirmation dialog that the save shows, so that the blocking click
			// returns.
			onDialog(Window::dispose);
			click(server, "保存");
			editor.dispose();
			// The save writes conf.properties to the working directory, and both ConfUtil and a
			// newly built Login then read the new user name.
			assertTrue(new File("conf.properties").exists());
			assertEquals("someone", ConfUtil.getString("userName", ""));
			assertEquals("someone", PanelsTest.<JTextField> field(new Login(), "userNameField").getText());

			// The reopened Editor shows the saved value. Saving the model panel keeps the server
			// panel's userName, because both panels write the same settings.
			Editor reopened = openSettings();
			assertEquals("someone", PanelsTest.<JTextField> field(find(reopened.getContentPane(), ConfServerPanel.class),
					"textField_userName").getText());
			ConfModelPanel model = find(reopened.getContentPane(), ConfModelPanel.class);
			// The chooser watcher is set up before the click so it can answer the chooser as soon
			// as it shows.
			choose(dir);
			click(model, "选择");
			assertEquals(dir.getPath(), PanelsTest.<JTextField> field(model, "textField_dir").getText());
			onDialog(Window::dispose);
			click(model, "保存");
			reopened.dispose();
			assertEquals(dir.getPath(), ConfUtil.getString("dir", ""));
			assertEquals("someone", ConfUtil.getString("userName", ""));
		} finally {
			new File("conf.properties").delete();
			ConfUtil.reload();
		}
	}

	@Test
	void settingsSaveCreatesTheFileWhenNoneCanBeRead() throws Exception {
		// as on a first run with no settings anywhere: none in the working directory nor on the classpath
		File bundled = new File(ConfUtil.class.getClassLoader().getResource(ConfUtil.confFile).toURI());
		// The classpath copy is resolved to a plain file on disk so it can be renamed away, and
		// renamed back in finally even if the test fails.
		File hidden = new File(bundled.getPath() + ".hidden");
		assertTrue(bundled.renameTo(hidden));
		try {
			ConfUtil.reload();
			Editor editor = openSettings();
			ConfModelPanel model = find(editor.getContentPane(), ConfModelPanel.class);
			set(model, "textField_model", "LOAN");
			onDialog(Window::dispose);
			click(model, "保存");
			assertEquals("LOAN", ConfUtil.getString("modelCode", ""));

			// Deleting the file again between the two saves shows that the server panel, not only
			// the model panel, creates it from nothing.
			new File("conf.properties").delete();
			ConfUtil.reload();
			ConfServerPanel server = find(editor.getContentPane(), ConfServerPanel.class);
			set(server, "textField_userName", "someone");
			onDialog(Window::dispose);
			click(server, "保存");
			editor.dispose();
			assertEquals("someone", ConfUtil.getString("userName", ""));
		} finally {
			hidden.renameTo(bundled);
			new File("conf.properties").delete();
			ConfUtil.reload();
		}
	}

	@Test
	void loginAndLogout() throws Exception {
		Login login = tab("登录");
		// The preset password logs in and wrong is refused; 111 is put back before logout so later
		// tests can log in.
		assertEquals("SUCCESS<<::>>登录成功", clickReply(login, "登录"));
		set(login, "passWordField", "wrong");
		assertTrue(clickReply(login, "登录").startsWith("FAIL<<::>>"));
		set(login, "passWordField", "111");
		assertEquals("SUCCESS<<::>>退出成功", clickReply(login, "退出"));
		// A second logout is refused because the session has already ended.
		assertTrue(clickReply(login, "退出").startsWith("FAIL<<::>>用户未登录"));
	}

	@Test
	void uploadListsTheFolderAndUploadsEachLoop() throws Exception {
		Upload upload = tab("上传");
		File dir = folder("a_cert_f.jpg", "b_face.png");
		// Choosing the folder puts one row per file in the table and the file count, 2, in the
		// amount field.
		choose(dir);
		click(upload, "选择");
		assertEquals(2, PanelsTest.<JTable> field(upload, "table").getRowCount());
		assertEquals("2", PanelsTest.<JTextField> field(upload, "amountField").getText());

		set(upload, "loopCountField", "2");
		// With a loop count of 2, each loop uploads the folder as a new batch. The last two
		// messages are therefore two different SUCCESS replies, and the second batch holds both
		// files.
		String second = clickReply(upload, "上传");
		LinkedList<String> messages = field(ResultMessageBox.getInstance(), "messages");
		String first = messages.get(messages.size() - 2);
		assertTrue(first.startsWith("SUCCESS<<::>>") && second.startsWith("SUCCESS<<::>>"), first + second);
		assertNotEquals(first, second);
		assertEquals(2, files(query(second.split("<<::>>")[1])).size());

		set(upload, "loopCountField", "x");
		// A loop count that is not a number gives a message quoting the bad value.
		assertTrue(clickReply(upload, "上传").contains("\"x\""));
	}

	@Test
	void queryMigrateAndDelete() throws Exception {
		String id = upload(folder("a_cert_f.jpg"), "20260101");
		String reply = query(id);
		FileBean stored = file(files(reply), "a_cert_f.jpg");
		// Stored files get a download URL on the stub's HTTP port, under the batch id.
		assertTrue(stored.getURL().startsWith("http://localhost:8080/dm/download/" + id + "/"), reply);

		Query query = tab("查询");
		// query(id) left the id in the query panel's batch field, so migrate and delete act on
		// this batch; migration succeeds only once.
		assertEquals("SUCCESS<<::>>" + id, clickReply(query, "立即迁移"));
		assertTrue(clickReply(query, "立即迁移").startsWith("FAIL<<::>>批次已迁移"));
		assertEquals("SUCCESS<<::>>" + id, clickReply(query, "删除"));
		assertTrue(query(id).startsWith("FAIL<<::>>批次不存在"));
	}

	@Test
	void updateBatchInfoAttributesAndFiles() throws Exception {
		String id = upload(folder("a_cert_f.jpg"), "20260101");
		Update update = tab("更新");
		UpdateBatchInfo info = find(update, UpdateBatchInfo.class);
		set(info, "batchNoField", id);
		set(info, "condition2ValueField", "SEQ9");
		// Each change raises the number in the reply: batch info gives 2, attribute 3, add 4,
		// replace 5 and delete 6. Here the replaced file keeps its fileNO and its A09 code.
		assertEquals("SUCCESS<<::>>2", clickReply(info, "更新"));
		assertEquals("SEQ9", Client.getUpdateBatchFileInfo(query(id)).get("BUSI_SERIAL_NO"));

		String fileNO = files(query(id)).get(0).getFileNO();
		UpdateAttr attr = find(update, UpdateAttr.class);
		set(attr, "fileNoField", fileNO);
		set(attr, "attrValueField", "A09");
		assertEquals("SUCCESS<<::>>3", clickReply(attr, "修改"));
		assertEquals("A09", files(query(id)).get(0).getOtherAtt().get("LOAN_DATA"));

		UpdateAddFile files = find(update, UpdateAddFile.class);
		File dir = folder("c_face.png", "d_credit_auth.jpg");
		set(files, "filePathField", new File(dir, "c_face.png").getPath());
		assertEquals("SUCCESS<<::>>4", clickReply(files, "新增"));
		assertEquals(2, files(query(id)).size());

		set(files, "fileNoField", fileNO);
		set(files, "filePathField", new File(dir, "d_credit_auth.jpg").getPath());
		assertEquals("SUCCESS<<::>>5", clickReply(files, "覆盖"));
		FileBean replaced = file(files(query(id)), "d_credit_auth.jpg");
		assertEquals(fileNO, replaced.getFileNO());
		assertEquals("A09", replaced.getOtherAtt().get("LOAN_DATA"));

		assertEquals("SUCCESS<<::>>6", clickReply(files, "删除"));
		assertNull(file(files(query(id)), "d_credit_auth.jpg"));
		// Deleting the same file number again fails because the file is gone, and a missing local
		// path is reported as a missing local file.
		assertTrue(clickReply(files, "删除").startsWith("FAIL<<::>>文件不存在"));

		set(files, "filePathField", new File(dir, "missing.jpg").getPath());
		assertTrue(clickReply(files, "新增").contains("本地文件不存在"));
	}

	@Test
	void checkOutAndIn() throws Exception {
		String id = upload(folder("a_cert_f.jpg"), "20260101");
		Check check = tab("检入检出");
		set(check, "batchNoField", id);
		// The token returned by check-out is needed for check-in. A wrong token is refused, and
		// the batch stays checked out until the right token is given.
		String token = clickReply(check, "检出").split("<<::>>")[1];
		assertTrue(clickReply(check, "检出").startsWith("FAIL<<::>>批次已被检出"));
		set(check, "checkTokenField", "wrong");
		assertEquals("FAIL<<::>>检出值不正确", clickReply(check, "检入"));
		set(check, "checkTokenField", token);
		assertEquals("SUCCESS<<::>>检入成功", clickReply(check, "检入"));
	}

	@Test
	void heightQueryPagesTheMatchingBatches() throws Exception {
		// Both batches share a start date that no other test uses, so total is 2, while a limit of
		// 1 puts one BatchBean in the returned page.
		upload(folder("a_cert_f.jpg"), "19990101");
		upload(folder("a_cert_f.jpg"), "19990101");
		HeightQuery heightQuery = tab("高级查询");
		set(heightQuery, "condition1ValueField", "19990101");
		set(heightQuery, "limitField", "1");
		String reply = clickReply(heightQuery, "查询");
		assertTrue(reply.contains("<root total=\"2\">"), reply);
		// split yields one more piece than there are matches, hence the minus one.
		assertEquals(1, reply.split("<BatchBean>").length - 1);
	}

	@Test
	void lookUps() throws Exception {
		// Each lookup tab queries with its preset fields, and an unknown code gives a FAIL reply
		// naming the value.
		assertTrue(clickReply(tab("内容模型列表"), "查询").contains("modelCode=\"LOAN\""));
		Model model = tab("内容模型模版");
		assertTrue(clickReply(model, "查询").contains("filePartName=\"LOAN_PART\" index=\"BUSI_START_DATE"));
		set(model, "modelCodeField", "NOPE");
		assertEquals("FAIL<<::>>内容模型不存在：NOPE", clickReply(model, "查询"));
		assertTrue(clickReply(tab("内容模型权限"), "查询").contains("modelCode=\"LOAN\""));
		DMServer dm = tab("内容存储服务器");
		assertTrue(clickReply(dm, "查询").contains("groupName=\"FTC_IDX\""));
		set(dm, "groupNameField", "NOPE");
		assertEquals("FAIL<<::>>服务器组不存在：NOPE", clickReply(dm, "查询"));
		assertTrue(clickReply(tab("所有服务器"), "查询").contains("serverId=\"DM1\""));
	}

	@Test
	void everyConnectionType() throws Exception {
		try {
			for (String type : new String[] { "Http", "WebService" }) {
				// The shared ConfUtil properties are changed in place, so the panel's next call
				// uses the new type and port. Port 1 does not answer, so no SUCCESS comes back.
				ConfUtil.getProperties().setProperty("connectionType", type);
				ConfUtil.getProperties().setProperty("httpPort", "8080");
				assertTrue(clickReply(tab("所有服务器"), "查询").startsWith("SUCCESS"), type);
				ConfUtil.getProperties().setProperty("httpPort", "1");
				assertTrue(!clickReply(tab("所有服务器"), "查询").startsWith("SUCCESS"), type);
			}
			ConfUtil.getProperties().setProperty("connectionType", "Socket");
			ConfUtil.getProperties().setProperty("socketSSL", "true");
			// The Socket connection with SSL relies on the store that TestSupport set as the trust
			// store. An unknown connection type shows its name instead of connecting.
			assertEquals("SUCCESS<<::>>登录成功", clickReply(tab("登录"), "登录"));
			ConfUtil.getProperties().setProperty("connectionType", "Bogus");
			assertEquals("错误的连接类型：Bogus", clickReply(tab("登录"), "登录"));
		} finally {
			// Reloading restores the settings from disk for later tests.
			ConfUtil.reload();
		}
	}

	@Test
	void resultBoxKeepsTheLastEight() throws Exception {
		// A fresh box, not the singleton, so messages from other tests do not count. Eight
		// messages are numbered [2] to [9], and after 清除 the next one is [1], so clearing resets
		// the numbering; each line ends in CRLF.
		ResultMessageBox box = new ResultMessageBox();
		for (int i = 1; i <= 8; i++) {
			box.showMessage("m" + i);
		}
		TextArea text = find(box, TextArea.class);
		assertTrue(text.getText().startsWith("[2]---> m1\r\n"), text.getText());
		assertTrue(text.getText().contains("[9]---> m8\r\n"));
		click(box, "清除");
		box.showMessage("x");
		assertTrue(text.getText().startsWith("[1]---> x\r\n"), text.getText());
	}
}
