/*
 * Serves every call under one lock through handle, which prefixes dispatch's result or refusal
 * with the reply code. Each batch keeps its versions as XML strings and is re-parsed with XMLUtil
 * whenever it is read, so a change to a parsed bean lasts only once it is written back as a new or
 * replaced version. keep stores file bytes under a contentID/random key and gives the file a
 * download URL on the HTTP port, and delete drops every key under the batch's ID. Upload and
 * update consume file bytes in the order the client read them.
 */
package com.welbera.ecm.server;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import com.welbera.client.bean.ClientAnnotationBean;
import com.welbera.client.bean.ClientHeightQuery;
import com.welbera.client.impl.Wire;
import com.welbera.ecm.server.bean.BatchBean;
import com.welbera.ecm.server.bean.BatchFileBean;
import com.welbera.ecm.server.bean.FileBean;
import com.welbera.ecm.server.bean.MigrateBatchBean;
import com.welbera.util.OptionKey;
import com.welbera.ws.utils.XMLUtil;

/**
 * Replacement for the imaging platform's content server (stubs/): keeps the batches it is sent in
 * memory, every version of each, and answers each call with "SUCCESS<<::>>" or "FAIL<<::>>" and its
 * payload. Users, models, its group and its address come from its settings. A call that carries a
 * password must match a configured user; one that carries only a user name needs that user logged
 * in.
 */
public class StubService {
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	private static final List<String> OPTIONS = Arrays.asList(OptionKey.U_ADD, OptionKey.U_REPLACE, OptionKey.U_DEL,
			OptionKey.U_MODIFY);

	private final Properties settings;
	private final Map<String, Batch> batches = new LinkedHashMap<String, Batch>();
	private final Map<String, byte[]> blobs = new HashMap<String, byte[]>();
	private final Set<String> loggedIn = new HashSet<String>();

	private static class Batch {
		final List<String> versions = new ArrayList<String>();
		String lockUser;
		String lockToken;
		boolean migrated;

		BatchBean current() {
			return (BatchBean) XMLUtil.xml2Bean(versions.get(versions.size() - 1), BatchBean.class);
		}
	}

	/**
	 * A refusal; its message is the reply's payload.
	 */
	private static class Refused extends Exception {
		Refused(String message) {
			super(message);
		}
	}

	public StubService(Properties settings) {
		this.settings = settings;
	}

	public synchronized String handle(Wire request) {
		try {
			return "SUCCESS<<::>>" + dispatch(request.method, request.args, request.files.iterator());
		} catch (Refused e) {
			return "FAIL<<::>>" + e.getMessage();
		} catch (Exception e) {
			return "FAIL<<::>>" + e;
		}
	}

	public synchronized byte[] download(String key) {
		return blobs.get(key);
	}

	private String dispatch(String method, List<String> a, Iterator<byte[]> files) throws Exception {
		switch (method) {
		case "login":
			checkUser(a.get(0), a.get(1));
			loggedIn.add(a.get(0));
			return "登录成功";
		case "logout":
			if (!loggedIn.remove(a.get(0))) {
				throw new Refused("用户未登录：" + a.get(0));
			}
			return "退出成功";
		case "upload":
			return upload(parse(a.get(0)), files);
		case "queryBatch":
			return query(parse(a.get(0)));
		case "update":
			return update(parse(a.get(0)), files);
		case "delete":
			return delete(parse(a.get(0)));
		case "checkOut":
			return checkOut(parse(a.get(0)));
		case "checkIn":
			return checkIn(parse(a.get(0)));
		case "heightQuery":
			return heightQuery((ClientHeightQuery) XMLUtil.xml2Bean(a.get(0), ClientHeightQuery.class));
		case "operAnnotation":
			return operAnnotation(parse(a.get(0)));
		case "queryAnnotation":
			return queryAnnotation(parse(a.get(0)));
		case "immedMigrate":
			return immedMigrate((MigrateBatchBean) XMLUtil.xml2Bean(a.get(0), MigrateBatchBean.class));
		case "getAllModelMsg_Client":
			return models(list("models"), false);
		case "getModelTemplate_Client":
			return models(a, true);
		case "getPermissions_Client":
			checkUser(a.get(0), a.get(1));
			return models(list("user." + a.get(0) + ".models"), false);
		case "getContentServerInfo_Client":
			return HEAD + "<root>" + server() + "</root>";
		case "inquireDMByGroup":
			if (!isBlank(a.get(1))) {
				checkGroup(a.get(1));
			}
			return HEAD + "<root>" + server() + "</root>";
		case "queryNodeInfoByGroupIdAndInsNo":
			checkGroup(a.get(0));
			return HEAD + "<root insNo=\"" + a.get(1) + "\">" + server() + "</root>";
		default:
			throw new Refused("未知的调用：" + method);
		}
	}

	private String upload(BatchBean bean, Iterator<byte[]> files) throws Refused {
		checkUser(bean.getUser(), bean.getPassWord());
		checkModel(bean.getModelCode());
		String id = bean.getIndex_Object().getContentID();
		if (isBlank(id)) {
			id = newId();
		}
		if (batches.containsKey(id)) {
			throw new Refused("批次已存在：" + id);
		}
		bean.getIndex_Object().setContentID(id);
		bean.getIndex_Object().setVersion("1");
		bean.setPassWord(null);
		bean.setToken_code(null);
		for (BatchFileBean part : bean.getDocument_Objects()) {
			for (FileBean file : part.getFiles()) {
				keep(id, file, files.next());
			}
		}
		Batch batch = new Batch();
		batch.versions.add(XMLUtil.bean2XML(bean));
		batches.put(id, batch);
		return id;
	}

	/**
	 * Version "0" or blank is the current one. Asked file parts keep only the files whose attributes
	 * hold every filter.
	 */
	private String query(BatchBean asked) throws Refused {
		Batch batch = batch(asked);
		String v = asked.getIndex_Object().getVersion();
		int n;
		try {
			n = isBlank(v) || v.equals("0") ? batch.versions.size() : Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			n = -1;
		}
		if (n < 1 || n > batch.versions.size()) {
			throw new Refused("版本不存在：" + v);
		}
		BatchBean found = (BatchBean) XMLUtil.xml2Bean(batch.versions.get(n - 1), BatchBean.class);
		if (!asked.getDocument_Objects().isEmpty()) {
			List<BatchFileBean> parts = new ArrayList<BatchFileBean>();
			for (BatchFileBean askedPart : asked.getDocument_Objects()) {
				BatchFileBean part = part(found, askedPart.getFilePartName());
				if (part != null) {
					part.getFiles().removeIf(f -> !f.getOtherAtt().entrySet().containsAll(askedPart.getFilters().entrySet()));
					parts.add(part);
				}
			}
			found.getDocument_Objects().clear();
			found.getDocument_Objects().addAll(parts);
		}
		return HEAD + "<root>" + reply(found, asked.isDownLoad()) + "</root>";
	}

	/**
	 * With no document objects the index fields are merged; else each file is added, replaced,
	 * deleted or has its attributes merged. Nothing is kept unless every file is accepted.
	 */
	private String update(BatchBean asked, Iterator<byte[]> files) throws Refused {
		Batch batch = batch(asked);
		BatchBean cur = batch.current();
		String id = cur.getIndex_Object().getContentID();
		if (asked.getDocument_Objects() == null || asked.getDocument_Objects().isEmpty()) {
			cur.getIndex_Object().getCustomMap().putAll(asked.getIndex_Object().getCustomMap());
		} else {
			for (BatchFileBean askedPart : asked.getDocument_Objects()) {
				BatchFileBean part = part(cur, askedPart.getFilePartName());
				for (FileBean file : askedPart.getFiles()) {
					String option = file.getOptionType();
					if (!OPTIONS.contains(option)) {
						throw new Refused("未知的操作类型：" + option);
					}
					if (option.equals(OptionKey.U_ADD)) {
						if (part == null) {
							part = new BatchFileBean();
							part.setFilePartName(askedPart.getFilePartName());
							cur.getDocument_Objects().add(part);
						}
						keep(id, file, files.next());
						part.getFiles().add(file);
						continue;
					}
					int i = indexOf(part, file.getFileNO());
					FileBean old = part.getFiles().get(i);
					if (option.equals(OptionKey.U_REPLACE)) {
						keep(id, file, files.next());
						old.getOtherAtt().forEach(file.getOtherAtt()::putIfAbsent);
						file.getAnnoList().addAll(old.getAnnoList());
						part.getFiles().set(i, file);
					} else if (option.equals(OptionKey.U_DEL)) {
						part.getFiles().remove(i);
					} else {
						old.getOtherAtt().putAll(file.getOtherAtt());
					}
				}
			}
		}
		cur.getIndex_Object().setVersion(String.valueOf(batch.versions.size() + 1));
		batch.versions.add(XMLUtil.bean2XML(cur));
		return cur.getIndex_Object().getVersion();
	}

	private String delete(BatchBean asked) throws Refused {
		batch(asked);
		String id = asked.getIndex_Object().getContentID();
		batches.remove(id);
		blobs.keySet().removeIf(k -> k.startsWith(id + "/"));
		return id;
	}

	private String checkOut(BatchBean asked) throws Refused {
		Batch batch = batch(asked);
		if (batch.lockUser != null) {
			throw new Refused("批次已被检出：" + batch.lockUser);
		}
		batch.lockUser = asked.getUser();
		batch.lockToken = newId();
		return batch.lockToken;
	}

	/**
	 * Releases the batch for the token it was checked out with or, with no token, for the user who
	 * holds it.
	 */
	private String checkIn(BatchBean asked) throws Refused {
		Batch batch = batch(asked);
		if (batch.lockUser == null) {
			throw new Refused("批次未检出");
		}
		String token = asked.getCheckToken();
		if (isBlank(token) ? !batch.lockUser.equals(asked.getUser()) : !token.equals(batch.lockToken)) {
			throw new Refused("检出值不正确");
		}
		batch.lockUser = null;
		batch.lockToken = null;
		return "检入成功";
	}

	private String heightQuery(ClientHeightQuery query) throws Refused {
		checkUser(query.getUserName(), query.getPassWord());
		checkModel(query.getModelCode());
		List<BatchBean> found = new ArrayList<BatchBean>();
		for (Batch batch : batches.values()) {
			BatchBean cur = batch.current();
			if (query.getModelCode().equals(cur.getModelCode())
					&& cur.getIndex_Object().getCustomMap().entrySet().containsAll(query.getCustomAtts().entrySet())) {
				found.add(cur);
			}
		}
		StringBuilder sb = new StringBuilder(HEAD + "<root total=\"" + found.size() + "\">");
		int from = Math.max(0, (query.getPage() - 1) * query.getLimit());
		for (int i = from; i < Math.min(found.size(), from + query.getLimit()); i++) {
			sb.append(reply(found.get(i), false));
		}
		return sb.append("</root>").toString();
	}

	/**
	 * Adds each annotation of the named files, in place of one with the same id; U_DEL removes it.
	 */
	private String operAnnotation(BatchBean asked) throws Refused {
		Batch batch = batch(asked);
		BatchBean cur = batch.current();
		for (BatchFileBean askedPart : asked.getDocument_Objects()) {
			for (FileBean file : askedPart.getFiles()) {
				List<ClientAnnotationBean> annos = file(cur, askedPart.getFilePartName(), file.getFileNO()).getAnnoList();
				for (ClientAnnotationBean anno : file.getAnnoList()) {
					annos.removeIf(x -> Objects.equals(x.getAnnotation_id(), anno.getAnnotation_id()));
					if (!OptionKey.U_DEL.equals(anno.getAnnotation_flag())) {
						annos.add(anno);
					}
				}
			}
		}
		batch.versions.set(batch.versions.size() - 1, XMLUtil.bean2XML(cur));
		return "批注操作成功";
	}

	private String queryAnnotation(BatchBean asked) throws Refused {
		BatchBean cur = batch(asked).current();
		StringBuilder sb = new StringBuilder(HEAD + "<root>");
		for (BatchFileBean askedPart : asked.getDocument_Objects()) {
			for (FileBean file : askedPart.getFiles()) {
				for (ClientAnnotationBean anno : file(cur, askedPart.getFilePartName(), file.getFileNO()).getAnnoList()) {
					sb.append(XMLUtil.bean2XML(anno));
				}
			}
		}
		return sb.append("</root>").toString();
	}

	private String immedMigrate(MigrateBatchBean asked) throws Refused {
		Batch batch = batch(asked);
		if (batch.migrated) {
			throw new Refused("批次已迁移：" + asked.getIndex_Object().getContentID());
		}
		batch.migrated = true;
		return asked.getIndex_Object().getContentID();
	}

	private String models(List<String> codes, boolean template) throws Refused {
		StringBuilder sb = new StringBuilder(HEAD + "<root>");
		for (String code : codes) {
			checkModel(code);
			String m = "model." + code + ".";
			sb.append("<model modelCode=\"").append(code).append("\" modelName=\"")
					.append(settings.getProperty(m + "modelName")).append("\" filePartName=\"")
					.append(settings.getProperty(m + "filePartName")).append("\"");
			if (template) {
				sb.append(" index=\"").append(settings.getProperty(m + "index")).append("\" fileAttrs=\"")
						.append(settings.getProperty(m + "fileAttrs")).append("\"");
			}
			sb.append("/>");
		}
		return sb.append("</root>").toString();
	}

	private String server() {
		return "<server serverId=\"" + settings.getProperty("serverId") + "\" groupName=\""
				+ settings.getProperty("groupName") + "\" ip=\"" + settings.getProperty("host") + "\" socketPort=\""
				+ settings.getProperty("socketPort") + "\" httpPort=\"" + settings.getProperty("httpPort")
				+ "\" serverName=\"" + settings.getProperty("serverName") + "\"/>";
	}

	/**
	 * The batch's XML with each file's download URL, or with none.
	 */
	private String reply(BatchBean bean, boolean downLoad) {
		for (BatchFileBean part : bean.getDocument_Objects()) {
			for (FileBean file : part.getFiles()) {
				if (!downLoad) {
					file.setURL(null);
				}
			}
		}
		return XMLUtil.bean2XML(bean);
	}

	/**
	 * Stores the file's bytes under a new download URL; the file keeps its number, else gets one.
	 */
	private void keep(String id, FileBean file, byte[] bytes) {
		if (isBlank(file.getFileNO())) {
			file.setFileNO(newId());
		}
		String key = id + "/" + newId();
		blobs.put(key, bytes);
		file.setURL("http://" + settings.getProperty("host") + ":" + settings.getProperty("httpPort") + "/"
				+ settings.getProperty("serverName") + "/download/" + key);
		file.setFileName(new File(String.valueOf(file.getFileName())).getName());
		file.setFilesize(String.valueOf(bytes.length));
		file.setOptionType(null);
	}

	private Batch batch(BatchBean asked) throws Refused {
		checkUser(asked.getUser(), asked.getPassWord());
		Batch batch = batches.get(asked.getIndex_Object().getContentID());
		if (batch == null) {
			throw new Refused("批次不存在：" + asked.getIndex_Object().getContentID());
		}
		return batch;
	}

	private static BatchFileBean part(BatchBean bean, String filePartName) {
		for (BatchFileBean part : bean.getDocument_Objects()) {
			if (Objects.equals(part.getFilePartName(), filePartName)) {
				return part;
			}
		}
		return null;
	}

	private static FileBean file(BatchBean bean, String filePartName, String fileNO) throws Refused {
		BatchFileBean part = part(bean, filePartName);
		return part.getFiles().get(indexOf(part, fileNO));
	}

	private static int indexOf(BatchFileBean part, String fileNO) throws Refused {
		for (int i = 0; part != null && i < part.getFiles().size(); i++) {
			if (part.getFiles().get(i).getFileNO().equals(fileNO)) {
				return i;
			}
		}
		throw new Refused("文件不存在：" + fileNO);
	}

	private void checkUser(String user, String passWord) throws Refused {
		boolean ok = passWord == null ? loggedIn.contains(user)
				: passWord.equals(settings.getProperty("user." + user + ".passWord"));
		if (!ok) {
			throw new Refused("用户名或密码错误：" + user);
		}
	}

	private void checkModel(String modelCode) throws Refused {
		if (settings.getProperty("model." + modelCode + ".filePartName") == null) {
			throw new Refused("内容模型不存在：" + modelCode);
		}
	}

	private void checkGroup(String groupName) throws Refused {
		if (!settings.getProperty("groupName").equals(groupName)) {
			throw new Refused("服务器组不存在：" + groupName);
		}
	}

	private List<String> list(String key) {
		List<String> values = new ArrayList<String>();
		for (String v : settings.getProperty(key, "").split(",")) {
			if (!isBlank(v)) {
				values.add(v.trim());
			}
		}
		return values;
	}

	private static BatchBean parse(String xml) {
		return (BatchBean) XMLUtil.xml2Bean(xml, BatchBean.class);
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}
}
