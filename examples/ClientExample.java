/*
 * Runs Client end to end against the stub server. It writes three small files into a folder and
 * one extra file, uploads the folder as a batch and prints the page count, then appends the extra
 * file. It queries again for the page count and batch index, and downloads the first file URL in
 * the reply. Login comes first, and contentId must be taken from the upload reply before any query
 * or update.
 */
import com.welbera.client2.Client;
import com.welbera.ecm.server.bean.BaseBean;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Calls Client as a calling program does: uploads a folder as a batch, queries it, appends a file
 * and downloads one. Run against the stub server, see README.md.
 */
public class ClientExample {

	public static void main(String[] args) throws Exception {
		File folder = new File("target/example/batch");
		folder.mkdirs();
		for (String name : new String[] { "A1_cert_f.jpg", "A2_cert_b.jpg", "A3_face.png" }) {
			Files.write(new File(folder, name).toPath(), ("image " + name).getBytes("UTF-8"));
		}
		File extra = new File("target/example/A4_credit_auth.jpg");
		Files.write(extra.toPath(), "image A4".getBytes("UTF-8"));

		BaseBean bean = new BaseBean();
		bean.setModelCode("LOAN");
		bean.setFilePartName("LOAN_PART");
		bean.setStartColumn("BUSI_START_DATE");
		bean.setStartDate("20261217");
		bean.setSignFile("LOAN_DATA");
		bean.setApplySeq("SEQ0001");
		bean.setCusName("张三");
		bean.setUrlFile(folder.getPath());

		Client.login();
		String uploaded = Client.uploadExample(bean);
		System.out.println("upload: " + uploaded);
		// The upload reply has the form SUCCESS<<::>>id, so index 1 is the batch id that queries
		// and updates look up.
		bean.setContentId(uploaded.split("<<::>>")[1]);
		System.out.println("pages: " + Client.getBusiFilePageNum(Client.queryExample(bean)));

		// urlFile now names one file rather than the folder, and updateExample appends it to the
		// batch.
		bean.setUrlFile(extra.getPath());
		System.out.println("append: " + Client.updateExample(bean));
		String queried = Client.queryExample(bean);
		System.out.println("pages: " + Client.getBusiFilePageNum(queried));
		System.out.println("index: " + Client.getUpdateBatchFileInfo(queried));

		// The non-greedy group stops at the first closing tag, so group(1) is the first file's
		// URL; find() must run before group().
		Matcher url = Pattern.compile("<URL>(.*?)</URL>").matcher(queried);
		url.find();
		Client.downLoanFile(url.group(1), "example/first.jpg");
		// downLoanFile stores under Client.downFile plus the relative name, so the file is read
		// back from the same prefix.
		System.out.println("download: " + new String(Files.readAllBytes(new File(Client.downFile + "example/first.jpg").toPath()), "UTF-8"));
		Client.logout();
	}
}
