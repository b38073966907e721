/*
 * Exercises each Client operation against the stub server, which is started once. Helpers build a
 * bean for the LOAN model over a temp folder, upload it and copy the batch id from the reply into
 * contentId. Calls that only log are judged by capturing System.err while they run. Every test
 * uploads its own batch, so tests meet only through the shared login and server.
 */
package com.welbera.client2;

import static com.welbera.client2.TestSupport.file;
import static com.welbera.client2.TestSupport.files;
import static com.welbera.client2.TestSupport.folder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.irdstudio.efp.edoc.service.bo.UpLoadFileVO;
import com.welbera.client.bean.ClientBatchBean;
import com.welbera.client.bean.ClientBatchFileBean;
import com.welbera.client.bean.ClientFileBean;
import com.welbera.ecm.server.bean.BaseBean;
import com.welbera.ecm.server.bean.FileBean;

/**
 * Client's jobs against the stub server; where a call only logs, its log line or a following call
 * shows what the server did.
 */
public class ClientTest {

	/**
	 * startServer returns at once if the server is already up, so PanelsTest in the same JVM
	 * shares it.
	 */
	@BeforeAll
	static void start() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * Every test batch uses the same model, part, index column and sign field LOAN_DATA, so the
	 * type codes derived from file names land in LOAN_DATA; only urlFile and, in places, the date
	 * vary.
	 */
	static BaseBean bean(File folder) {
		BaseBean bean = new BaseBean();
		bean.setModelCode("LOAN");
		bean.setFilePartName("LOAN_PART");
		bean.setStartColumn("BUSI_START_DATE");
		bean.setStartDate("20260301");
		bean.setSignFile("LOAN_DATA");
		bean.setApplySeq("SEQ1");
		bean.setCusName("李四");
		bean.setUrlFile(folder.getPath());
		return bean;
	}

	/**
	 * The batch id is taken from index 1 of the SUCCESS<<::>>id reply, so later queries and
	 * updates on this bean find the new batch.
	 */
	static BaseBean uploaded(String... names) throws Exception {
		BaseBean bean = bean(folder(names));
		bean.setContentId(Client.uploadExample(bean).split("<<::>>")[1]);
		return bean;
	}

	/**
	 * imageType becomes the file's type code, such as A05 or A07, which a query can later filter
	 * on.
	 */
	static UpLoadFileVO vo(File file, String imageType) {
		UpLoadFileVO vo = new UpLoadFileVO();
		vo.setFilePath(file.getPath());
		vo.setImageType(imageType);
		return vo;
	}

	/**
	 * What the call logged.
	 */
	static String log(Runnable call) {
		// System.err is restored in finally so a throwing call cannot leave it captured for later
		// tests. The autoflush PrintStream makes every println reach out before it is read.
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true, StandardCharsets.UTF_8));
		try {
			call.run();
		} finally {
			System.setErr(err);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	void loginAndLogout() throws Exception {
		// clientApi.logout returns its reply where Client.logout does not. The second check shows
		// that Client.logout really ended the session, because logging out again is refused.
		Client.login();
		assertEquals("SUCCESS<<::>>退出成功", Client.clientApi.logout("admin"));
		Client.login();
		Client.logout();
		assertTrue(Client.clientApi.logout("admin").startsWith("FAIL<<::>>用户未登录"));
	}

	@Test
	void uploadExampleTypesEachFileByItsName() throws Exception {
		// Type codes follow the names: cert_f gives A01, cert_b gives A02 even without an
		// extension, and face gives A03. A name matching none of them, p_.jpg, gets A06 and its
		// label. The batch index carries the bean's customer and 4 pages.
		BaseBean bean = uploaded("p_cert_f.jpg", "p_my_face.png", "p_.jpg", "p_cert_b");
		String reply = Client.queryExample(bean);
		List<FileBean> files = files(reply);
		assertEquals(4, files.size());
		assertEquals("A02", file(files, "p_cert_b").getOtherAtt().get("LOAN_DATA"));
		assertEquals("A01", file(files, "p_cert_f.jpg").getOtherAtt().get("LOAN_DATA"));
		assertEquals("A03", file(files, "p_my_face.png").getOtherAtt().get("LOAN_DATA"));
		assertEquals("A06", file(files, "p_.jpg").getOtherAtt().get("LOAN_DATA"));
		assertEquals("保单", file(files, "p_.jpg").getOtherAtt().get("FILE_INFO"));
		assertEquals("李四", Client.getUpdateBatchFileInfo(reply).get("CUSTOMER"));
		assertEquals(4, Client.getBusiFilePageNum(reply));

		// An empty folder and a missing path both return a message instead of a SUCCESS reply, so
		// nothing is uploaded.
		File empty = folder();
		assertEquals("路径下：" + empty.getPath() + "，不存在文件信息！", Client.uploadExample(bean(empty)));
		assertTrue(Client.uploadExample(bean(new File(empty, "missing"))).endsWith("不存在文件信息！"));
	}

	@Test
	void uploadListFilesAndQueryWithAFilter() throws Exception {
		// uploadListFiles takes explicit type codes rather than deriving them from names. Setting
		// dataFile then narrows the query to files of that code, which here leaves only y.jpg.
		File dir = folder("x.jpg", "y.jpg");
		BaseBean bean = bean(dir);
		String reply = Client.uploadListFiles(bean,
				Arrays.asList(vo(new File(dir, "x.jpg"), "A05"), vo(new File(dir, "y.jpg"), "A07")));
		bean.setContentId(reply.split("<<::>>")[1]);
		assertEquals(2, files(Client.queryExample(bean)).size());
		bean.setDataFile("A07");
		List<FileBean> files = files(Client.queryExample(bean));
		assertEquals(1, files.size());
		assertEquals("y.jpg", files.get(0).getFileName());
	}

	@Test
	void updateExampleAppendsAfterTheTypedFiles() throws Exception {
		// The two typed files fill pages 1 and 2, so the appended file gets page 3. It is typed
		// A06 although its name contains face, and it inherits the batch's customer. The 2 in the
		// reply rises with each change to the batch.
		BaseBean bean = uploaded("a_cert_f.jpg", "b_cert_b.jpg");
		bean.setUrlFile(new File(folder("c_face2.jpg"), "c_face2.jpg").getPath());
		assertEquals("SUCCESS<<::>>2", Client.updateExample(bean));
		FileBean added = file(files(Client.queryExample(bean)), "c_face2.jpg");
		assertEquals("3", added.getOtherAtt().get("BUSI_FILE_PAGENUM"));
		assertEquals("A06", added.getOtherAtt().get("LOAN_DATA"));
		assertEquals("李四", added.getOtherAtt().get("CUSTOMER"));

		// A batch uploaded under sign field OTHER has no LOAN_DATA codes. Updating it under
		// LOAN_DATA returns an empty string, and the batch stays at version 1, so nothing was
		// appended.
		File dir = folder("x.jpg");
		BaseBean untyped = bean(dir);
		untyped.setSignFile("OTHER");
		untyped.setContentId(Client.uploadListFiles(untyped, Arrays.asList(vo(new File(dir, "x.jpg"), "A05")))
				.split("<<::>>")[1]);
		untyped.setSignFile("LOAN_DATA");
		untyped.setUrlFile(new File(dir, "x.jpg").getPath());
		assertEquals("", Client.updateExample(untyped));
		assertTrue(Client.queryExample(untyped).contains("<version>1</version>"));
	}

	@Test
	void updateSingleReplaceDeleteAndDeleteTheBatch() throws Exception {
		// Each successful change raises the number in the reply: add gives 2, replace 3 and delete
		// 4. Replacing keeps the original fileNO but takes the new file's name and the label of
		// its type.
		BaseBean bean = uploaded("a_cert_f.jpg");
		String fileNo = files(Client.queryExample(bean)).get(0).getFileNO();
		bean.setUrlFile(new File(folder("n.jpg"), "n.jpg").getPath());
		assertEquals("SUCCESS<<::>>2", Client.updateSingleFile(bean, vo(new File(bean.getUrlFile()), "A08")));
		assertEquals("A08", file(files(Client.queryExample(bean)), "n.jpg").getOtherAtt().get("LOAN_DATA"));

		bean.setUrlFile(new File(folder("r_face.jpg"), "r_face.jpg").getPath());
		assertEquals("SUCCESS<<::>>3", Client.updateReplaceExample(bean, fileNo));
		FileBean replaced = file(files(Client.queryExample(bean)), "r_face.jpg");
		assertEquals(fileNo, replaced.getFileNO());
		assertEquals("活体识别照片", replaced.getOtherAtt().get("FILE_INFO"));

		assertEquals("SUCCESS<<::>>4", Client.updateDelExample(bean, fileNo));
		assertNull(file(files(Client.queryExample(bean)), "r_face.jpg"));

		// A local file that does not exist makes updateSingleFile throw rather than return a FAIL
		// reply.
		bean.setUrlFile(new File(folder(), "missing.jpg").getPath());
		assertThrows(Exception.class, () -> Client.updateSingleFile(bean, vo(new File(bean.getUrlFile()), "A08")));

		// deleteExample answers with the batch id, and afterwards a query of that id fails.
		assertEquals("SUCCESS<<::>>" + bean.getContentId(), Client.deleteExample(bean));
		assertTrue(Client.queryExample(bean).startsWith("FAIL<<::>>批次不存在"));
	}

	@Test
	void checkOutInMigrateAndHeightQuery() throws Exception {
		// These instance methods only log, so captured stderr shows their outcome. The batch is
		// uploaded under one start date, while check-out, check-in and migrate pass another, and
		// the advanced query finds it by the upload date.
		Client client = new Client();
		BaseBean bean = bean(folder("a_cert_f.jpg"));
		bean.setStartDate("20250505");
		String id = Client.uploadExample(bean).split("<<::>>")[1];
		String token = log(() -> client.checkOut(id, "LOAN", "BUSI_START_DATE", "20260301"));
		// A check-out token is 32 uppercase hex digits, and a second check-out of the same batch
		// is refused until it is checked in.
		assertTrue(token.matches("(?s).*检出返回的信息\\[[0-9A-F]{32}\\].*"), token);
		assertTrue(log(() -> client.checkOut(id, "LOAN", "BUSI_START_DATE", "20260301")).contains("批次已被检出"));
		assertTrue(log(() -> client.checkIn("LOAN", "BUSI_START_DATE", "20260301", id)).contains("[SUCCESS<<::>>检入成功]"));

		// Migration succeeds once; a second try reports the batch as already migrated.
		assertTrue(log(() -> client.immedMigrate(id, "LOAN", "BUSI_START_DATE", "20260301")).contains("[SUCCESS<<::>>" + id));
		assertTrue(log(() -> client.immedMigrate(id, "LOAN", "BUSI_START_DATE", "20260301")).contains("批次已迁移"));

		String found = log(() -> client.heightQueryExample("LOAN", "BUSI_START_DATE", "20250505"));
		// total="1" holds only while no other test uploads a batch with this start date.
		assertTrue(found.contains("调用高级搜索返回的信息[SUCCESS") && found.contains("total=\"1\"") && found.contains(id), found);
	}

	@Test
	void annotationsOnTheFileItNames() throws Exception {
		// The file number is fixed so queryAnnotation can name the same file. The batch is built
		// by hand and uploaded straight through clientApi, after login.
		String fileNo = "1BF8004E-957F-EE07-20E3-D6066AF85B99";
		ClientBatchBean batch = new ClientBatchBean();
		batch.setModelCode("LOAN");
		batch.setUser("admin");
		batch.setPassWord("111");
		ClientBatchFileBean part = new ClientBatchFileBean();
		part.setFilePartName("LOAN_PART");
		ClientFileBean file = new ClientFileBean();
		file.setFileNO(fileNo);
		file.setFileName(new File(folder("a.jpg"), "a.jpg").getPath());
		part.addFile(file);
		batch.addDocument_Object(part);
		Client.login();
		String id = Client.clientApi.upload(batch, null).split("<<::>>")[1];

		Client client = new Client();
		// operAnnotation adds annotation anno1 to the batch's part, and queryAnnotation then lists
		// it for that file number.
		assertTrue(log(() -> client.operAnnotation("LOAN", "LOAN_PART", id, "anno1")).contains("新增批注返回的信息[SUCCESS"));
		String annotations = log(() -> client.queryAnnotation("LOAN", "LOAN_PART", id, fileNo));
		assertTrue(annotations.contains("<annotation__id>anno1</annotation__id>"), annotations);
	}

	@Test
	void lookUps() {
		// Each lookup logs the stub's reply; an unknown model code logs a failure instead.
		Client client = new Client();
		assertTrue(log(client::getPermissions_Client).contains("modelCode=\"LOAN\""));
		assertTrue(log(client::getContentServerInfo_Client).contains("serverId=\"DM1\""));
		assertTrue(log(client::getAllModelMsg_Client).contains("modelCode=\"LOAN\""));
		assertTrue(log(() -> client.getModelTemplate_Client("LOAN")).contains("index=\"BUSI_START_DATE"));
		assertTrue(log(() -> client.getModelTemplate_Client("NOPE")).contains("内容模型不存在"));
		assertTrue(log(client::inquireDMByGroup).contains("groupName=\"FTC_IDX\""));
		assertTrue(log(client::queryNodeInfoByGroupIdAndInsNo).contains("insNo=\"jigou\""));
	}

	@Test
	void downloadsStayInTheDownloadFolder() throws Exception {
		// Downloads land under downFilePath plus the relative folder. A relative path that climbs
		// out with ../ is not written outside it: receiveFileByURL leaves no file there and
		// downLoanFile throws IOException.
		String url = files(Client.queryExample(uploaded("a_cert_f.jpg"))).get(0).getURL();
		new File(Client.downFilePath + "sys").mkdirs();
		Client.receiveFileByURL(url, "sys/", "a.jpg");
		assertEquals("a_cert_f.jpg", Files.readString(new File(Client.downFilePath + "sys/a.jpg").toPath()));
		Client.receiveFileByURL(url, "../", "out.jpg");
		assertFalse(new File("out.jpg").exists());

		Client.downLoanFile(url, "x/b.jpg");
		assertEquals("a_cert_f.jpg", Files.readString(new File(Client.downFilePath + "x/b.jpg").toPath()));
		assertThrows(IOException.class, () -> Client.downLoanFile(url, "../b.jpg"));
	}

	@Test
	void pageCountAndIndexOfAReplyWithoutABatch() {
		// A null reply, or a FAIL reply with no batch, gives 0 pages and a null index map rather
		// than an exception.
		assertEquals(0, Client.getBusiFilePageNum(null));
		assertEquals(0, Client.getBusiFilePageNum("FAIL"));
		assertNull(Client.getUpdateBatchFileInfo("FAIL"));
	}
}
