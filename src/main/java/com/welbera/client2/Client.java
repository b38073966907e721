/*
 * Wraps a remote batch content store so other code can upload, query, update, delete and download
 * scanned files. init reads connection and account settings from the "client" resource bundle into
 * static fields and builds one shared socket client, clientApi. Every operation calls init first
 * whenever isInit is false, builds a batch bean, logs it as XML, then sends it through clientApi.
 * Most methods log failures and return "" or nothing; updateSingleFile, uploadListFiles and
 * downLoanFile instead throw to their callers. updateExample chains a query with the parsers
 * getUpdateBatchFileInfo and getBusiFilePageNum, and both download methods confine their target
 * path with isInsideBase.
 */
package com.welbera.client2;

import com.irdstudio.basic.framework.core.util.StringUtil;
import com.irdstudio.efp.edoc.service.bo.UpLoadFileVO;
import com.welbera.client.SunEcmClientApi;
import com.welbera.client.bean.ClientAnnotationBean;
import com.welbera.client.bean.ClientBatchBean;
import com.welbera.client.bean.ClientBatchFileBean;
import com.welbera.client.bean.ClientBatchIndexBean;
import com.welbera.client.bean.ClientFileBean;
import com.welbera.client.bean.ClientHeightQuery;
import com.welbera.client.impl.SunEcmClientSocketApiImpl;
import com.welbera.ecm.server.bean.BaseBean;
import com.welbera.ecm.server.bean.BatchBean;
import com.welbera.ecm.server.bean.BatchFileBean;
import com.welbera.ecm.server.bean.BatchIndexBean;
import com.welbera.ecm.server.bean.FileBean;
import com.welbera.ecm.server.bean.MigrateBatchBean;
import com.welbera.util.OptionKey;
import com.welbera.ws.utils.XMLUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Client {

	private static Logger logger = LoggerFactory.getLogger(Client.class);

	/**
	 * These settings are static, so every instance and thread shares them. init fills them, and
	 * each request reads userName and passWord from here rather than taking them as arguments.
	 */
	public static String ip;

	public static int socketPort;

	public static String userName;

	public static String passWord;

	/**
	 * init gives downFile the same value as downFilePath. downLoanFile builds its target from
	 * downFile, while receiveFileByURL builds its target from downFilePath.
	 */
	public static String downFile;

	public static String downFilePath;
	
	/**
	 * Sent as ORGAN_NO by uploadExample, queryExample, deleteExample, updateExample,
	 * updateReplaceExample and updateDelExample. updateSingleFile and uploadListFiles do not send
	 * it.
	 */
	public static String organNo;
	
	/**
	 * Read before every remote call. It becomes true only after every property has been read and
	 * both ports parsed, so a missing key or a non-numeric port leaves it false and the next call
	 * runs init again.
	 */
	public static volatile boolean isInit = false;
	
	/**
	 * Marks where the file-type key starts inside an uploaded file's name; see uploadExample and
	 * the update methods.
	 */
	private static final String IMAGE_TYPE_SEPERATOR = "_";
	
	/**
	 * Built once per successful init from ip and socketPort. Every request method in this class
	 * goes through this instance.
	 */
	public static SunEcmClientApi clientApi;
	
	public static String url;
	
	public static int httpPort;
	
	
	/**
	 * Any exception here is only logged, so callers carry on with whatever static values were set
	 * before the failure. The method is not synchronized, so two first calls made at the same time
	 * can both run it and each build its own clientApi.
	 */
	public static void init(){
		try {
			ResourceBundle res = ResourceBundle.getBundle("client");
			ip = res.getString("ip");
			socketPort = Integer.parseInt(res.getString("socketPort"));
			userName = res.getString("userName");
			passWord = res.getString("passWord");
			downFilePath = res.getString("downFilePath");
			downFile = downFilePath;
			organNo = res.getString("organNo");
			url = res.getString("url");
			httpPort = Integer.parseInt(res.getString("httpPort"));

			isInit = true;

			clientApi = new SunEcmClientSocketApiImpl(ip ,socketPort,false);

		} catch (Exception e) {
			logger.error("获取影像平台配置信息出错！"+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * The server reply is only logged. Because failures are swallowed, callers cannot tell whether
	 * login succeeded.
	 */
	public static void login(){
		try {
			if(!isInit){
				init();
			}
            String resultMsg = clientApi.login(userName, passWord);
            logger.info("#######登录返回的信息["+resultMsg+"]#######");
		} catch (Exception e) {
			logger.error("#######登录失败#######"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	public static void logout(){
		try {
			if(!isInit){
				init();
			}
			String resultMsg = clientApi.logout(userName);
			logger.info("#######登出返回的信息["+resultMsg+"]#######");
		} catch (Exception e) {
			logger.error("#######登出失败#######"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Identifies the batch by its content ID plus one custom index pair (startColumn mapped to
	 * startDate). The reply is expected to look like "prefix<<::>>token". A reply without the
	 * separator makes result[1] throw, and the catch below only logs that.
	 */
	public void checkOut(String id,String modelCode,String startColumn,String startDate){
		if(!isInit){
			init();
		}
		ClientBatchBean clientBatchBean = new ClientBatchBean();
		clientBatchBean.setModelCode(modelCode);
		clientBatchBean.setUser(userName);
		clientBatchBean.setPassWord(passWord);
		clientBatchBean.getIndex_Object().addCustomMap(startColumn, startDate);
		clientBatchBean.getIndex_Object().setContentID(id);
		try {
			String checkToken = clientApi.checkOut(clientBatchBean, null);
			String[] result = checkToken.split("<<::>>");
			checkToken=result[1];
			logger.info("#######检出返回的信息["+checkToken+"]#######");
		} catch (Exception e) {
			logger.error("#######检出失败#######"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the same index fields as checkOut, with the batch identified by contentID. The reply is
	 * only logged.
	 */
	public void checkIn(String modelCode,String startColumn,String startDate,String contentID){
		if(!isInit){
			init();
		}
		ClientBatchBean clientBatchBean = new ClientBatchBean();
		clientBatchBean.setModelCode(modelCode);
		clientBatchBean.setUser(userName);
		clientBatchBean.setPassWord(passWord);
		clientBatchBean.getIndex_Object().addCustomMap(startColumn, startDate);
		clientBatchBean.getIndex_Object().setContentID(contentID);
			
		try {
			String resultMsg = clientApi.checkIn(clientBatchBean,null);
			logger.info("#######检入返回的信息["+resultMsg+"]#######");
		} catch (Exception e) {
			logger.error("#######检入失败#######"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates a new batch from every regular file directly inside baseBean.getUrlFile(). The index
	 * carries the start pair, the apply sequence, the certificate number, the customer name, the
	 * product name and the file count. The method returns the server reply, "" if the upload
	 * throws, or a text message if the folder has no entries.
	 */
	public static String uploadExample(BaseBean baseBean) {
		if(!isInit){
			init();
		}
		ClientBatchBean clientBatchBean=new ClientBatchBean();
		clientBatchBean.setUser(userName);
		clientBatchBean.setPassWord(passWord);
		clientBatchBean.setModelCode(baseBean.getModelCode());

		clientBatchBean.setBreakPoint(false);
		clientBatchBean.setOwnMD5(false);
		
		clientBatchBean.setBATCH_DATE(baseBean.getBatchDate());
		clientBatchBean.setMACHINE_NUM(baseBean.getMachineNum());
		clientBatchBean.setSERIAL_NUM(baseBean.getApplySeq());
		clientBatchBean.setORGAN_NO(organNo);
		
		ClientBatchIndexBean clientBatchIndexBean=new ClientBatchIndexBean();
		clientBatchIndexBean.addCustomMap(baseBean.getStartColumn(), baseBean.getStartDate());
		
		clientBatchIndexBean.addCustomMap("BUSI_SERIAL_NO",baseBean.getApplySeq() );
		clientBatchIndexBean.addCustomMap("IDENTITY", baseBean.getCertCode());
		clientBatchIndexBean.addCustomMap("CUSTOMER", baseBean.getCusName());
		clientBatchIndexBean.addCustomMap("PRD_NAME", baseBean.getPrdName());
		
		
		ClientBatchFileBean clientBatchFileBean=new ClientBatchFileBean();
		clientBatchFileBean.setFilePartName(baseBean.getFilePartName());

		// listFiles returns null when the path is not a directory or cannot be read. That case and
		// an empty folder both return a message in place of a server reply, and nothing is sent.
		File path = new File(baseBean.getUrlFile());
		File[] files = path.listFiles();
		if(null==files|| files.length==0){
			return "路径下："+baseBean.getUrlFile()+"，不存在文件信息！";
		}
		// File.listFiles gives no order guarantee, so page numbers follow whatever order the file
		// system returns.
		for(int i=0;i<files.length;i++){
			if(!files[i].isDirectory()){

				ClientFileBean fileBean=new ClientFileBean();
				fileBean.setFileName(files[i].getAbsolutePath());

				// The format is the text after the last ".". With no "." at all, lastIndexOf gives
				// -1, so the whole name is used: "scan" gives "scan".
				fileBean.setFileFormat(files[i].getName().substring(files[i].getName().lastIndexOf(".")+1));
				
				fileBean.setFilesize(String.valueOf(files[i].length()));

				// The type key is the text between the first "_" and the last ".", so
				// "A01_idcard.jpg" gives "idcard". With no "_" the key starts at index 0. With no
				// "." it runs to the end of the name.
				String imageType = com.welbera.client2.util.StringUtil.removeFileExtend(files[i].getName()).substring(files[i].getName().indexOf(IMAGE_TYPE_SEPERATOR)+1);
				// unknown type names fall back to the first known key they end with
				if(!FileNameEnums.map.containsKey(imageType)){
					// Which key wins depends on the iteration order of FileNameEnums.map, because
					// the loop stops at the first key that is a suffix of the type name.
					for(Map.Entry<String,String> m : FileNameEnums.map.entrySet()){
						if(!StringUtil.isNullorBank(imageType) && imageType.endsWith(m.getKey())){
							imageType = m.getKey();
							break;
						}
					}

				}
				if(com.welbera.client2.util.StringUtil.isNull(imageType)) {
					imageType ="unkonw";
				}

				// Each attribute below is looked up through the code that FileNameEnums.map gives
				// for imageType. FILE_INFO and FILE_CN_NAME get the same mapImage value, and
				// BUSI_FILE_TYPE comes from mapRootNode.
				fileBean.addOtherAtt(baseBean.getSignFile(), FileNameEnums.map.get(imageType));
				fileBean.addOtherAtt("FILE_INFO", FileNameEnums.mapImage.get(FileNameEnums.map.get(imageType)));
				// i counts every listing entry, including skipped subdirectories. With entries
				// [subdir, a.jpg], a.jpg gets page "2".
				fileBean.addOtherAtt("BUSI_FILE_PAGENUM",String.valueOf(i+1));
				fileBean.addOtherAtt("BUSI_FILE_TYPE",FileNameEnums.mapRootNode.get(FileNameEnums.map.get(imageType)));
				fileBean.addOtherAtt("BUSI_FILE_SCANUSER",userName);	
				fileBean.addOtherAtt("FILE_CN_NAME", FileNameEnums.mapImage.get(FileNameEnums.map.get(imageType)));	
				fileBean.addOtherAtt("EXIF", "");	
				
				
				clientBatchFileBean.addFile(fileBean);
				
			}
		}
		// Both amount values count the files added above, not the skipped subdirectories.
		clientBatchIndexBean.setAmount(String.valueOf(clientBatchFileBean.getFiles().size()));
		clientBatchIndexBean.addCustomMap("AMOUNT", String.valueOf(clientBatchFileBean.getFiles().size()));
		// This replaces the default index object with a new one, so no content ID is set for a new
		// batch. The failure log below reads the ID from this object.
		clientBatchBean.setIndex_Object(clientBatchIndexBean);
		clientBatchBean.addDocument_Object(clientBatchFileBean);
		
		// The timing covers both the XML logging and the upload call.
		long start = System.currentTimeMillis();
		String resultMsg="";
		try {
			String str = XMLUtil.bean2XML(clientBatchBean);
			logger.info("#######上传批次XML========="+"["+str+"]"+"#######");

			// The second argument is passed as null here and in every other clientApi call in this
			// class that takes one.
			resultMsg = clientApi.upload(clientBatchBean,null);	
			logger.info("#######上传批次返回的信息["+resultMsg+"]#######");
		} catch (Exception e) {
			logger.error("===============上传影像信息失败，上传流水号："+baseBean.getApplySeq()+"批次号："+clientBatchBean.getIndex_Object().getContentID(),e.getMessage());
			
			e.printStackTrace();
		}
		long end = System.currentTimeMillis();
		long times=end-start; 
		logger.info("#######上传一个批次需要的时间："+times+"#######");
		// Holds "" when the upload threw, because the catch above only logs.
		return resultMsg;
	}
	
	
	/**
	 * Appends one file (U_ADD) to the existing batch with baseBean.getContentId().
	 * baseBean.getUrlFile() names the file itself here, not a folder. The file is tagged with the
	 * caller's image type under the attribute named by getSignFile. Failures in the update call
	 * are rethrown as a new Exception carrying the original message.
	 */
	public static String updateSingleFile(BaseBean baseBean ,UpLoadFileVO upLoadFileVO) throws Exception{

		if(!isInit){
			init();
		}

		ClientBatchBean clientBatchBean = new ClientBatchBean();

		clientBatchBean.setModelCode(baseBean.getModelCode());
		clientBatchBean.setUser(userName);
		clientBatchBean.setPassWord(passWord);
		clientBatchBean.setOwnMD5(false);
		clientBatchBean.setBATCH_DATE(baseBean.getBatchDate());
		clientBatchBean.setMACHINE_NUM(baseBean.getMachineNum());
		clientBatchBean.setSERIAL_NUM(baseBean.getApplySeq());
		clientBatchBean.getIndex_Object().setContentID(baseBean.getContentId());
		clientBatchBean.getIndex_Object().addCustomMap(baseBean.getStartColumn(),baseBean.getStartDate());


		ClientBatchFileBean batchFileBean = new ClientBatchFileBean();

		batchFileBean.setFilePartName(baseBean.getFilePartName());
		File path = new File(baseBean.getUrlFile());
		ClientFileBean fileBean=new ClientFileBean();
		fileBean.setOptionType(OptionKey.U_ADD);
		fileBean.setFileName(path.getAbsolutePath());
		fileBean.setFileFormat(path.getName().substring(path.getName().lastIndexOf(".")+1));

		fileBean.addOtherAtt(baseBean.getSignFile(), upLoadFileVO.getImageType());
		batchFileBean.addFile(fileBean);


		clientBatchBean.addDocument_Object(batchFileBean);
		// This line is outside the try, so a serialization error reaches the caller unwrapped.
		String str = XMLUtil.bean2XML(clientBatchBean);
		logger.info("#######更新批次XML========="+"["+str+"]"+"#######");
		String resultMsg="";
		try {
			resultMsg =clientApi.update(clientBatchBean,null,true);
			logger.info("#######更新批次追加文件返回的信息["+resultMsg+"]#######");
		} catch (Exception e) {
			// resultMsg is still "" here, because the assignment inside the try never finished.
			logger.error("#######更新批次追加文件失败["+resultMsg+"]#######"+e.getMessage());
			e.printStackTrace();
			throw new Exception("访问影像系统时出现异常,异常信息为："+e.getMessage());
		}
		return resultMsg;

	}

	/**
	 * Creates a new batch from the listed paths. Each file gets only its image type, under the
	 * attribute named by getSignFile. A null list throws before any remote call. An empty list
	 * sends a batch with amount "0". Upload failures are rethrown.
	 */
	public static String uploadListFiles(BaseBean baseBean, List<UpLoadFileVO> uploadFileList) throws Exception {
		if(!isInit){
			init();
		}
		ClientBatchBean clientBatchBean=new ClientBatchBean();
		clientBatchBean.setUser(userName);
		clientBatchBean.setPassWord(passWord);
		clientBatchBean.setModelCode(baseBean.getModelCode());

		clientBatchBean.setBreakPoint(false);
		clientBatchBean.setOwnMD5(false);

		clientBatchBean.setBATCH_DATE(baseBean.getBatchDate());
		clientBatchBean.setMACHINE_NUM(baseBean.getMachineNum());
		clientBatchBean.setSERIAL_NUM(baseBean.getApplySeq());

		ClientBatchIndexBean clientBatchIndexBean=new ClientBatchIndexBean();
		clientBatchIndexBean.addCustomMap(baseBean.getStartColumn(), baseBean.getStartDate());


		ClientBatchFileBean clientBatchFileBean=new ClientBatchFileBean();

		clientBatchFileBean.setFilePartName(baseBean.getFilePartName());

		for (UpLoadFileVO upLoadFileVO : uploadFileList) {
			String filePath = upLoadFileVO.getFilePath();
			File file = new File(filePath);
			ClientFileBean fileBean=new ClientFileBean();
			fileBean.setFileName(file.getAbsolutePath());
			fileBean.setFileFormat(file.getName().substring(file.getName().lastIndexOf(".")+1));

			// File.length returns 0 for a path that does not exist, so a wrong path is not caught
			// here; only the server can reject it.
			fileBean.setFilesize(String.valueOf(file.length()));
			fileBean.addOtherAtt(baseBean.getSignFile(), upLoadFileVO.getImageType());
			clientBatchFileBean.addFile(fileBean);
		}
		// The amount is the list size, and every list element adds one file, so the two always
		// agree.
		clientBatchIndexBean.setAmount(String.valueOf(uploadFileList.size()));
		clientBatchBean.setIndex_Object(clientBatchIndexBean);
		clientBatchBean.addDocument_Object(clientBatchFileBean);
		String str = XMLUtil.bean2XML(clientBatchBean);

		logger.info("#######上传批次XML========="+"["+str+"]"+"#######");
		long start = System.currentTimeMillis();
		String resultMsg = "";
		try {
			resultMsg = clientApi.upload(clientBatchBean,null);
			logger.info("#######上传批次返回的信息[" + resultMsg + "]#######");
		} catch (Exception e) {
			logger.error("===============上传失败============" + clientBatchBean.getIndex_Object().getContentID() + e.getMessage());
			e.printStackTrace();
			throw new Exception("访问影像系统时出现异常,异常信息为："+e.getMessage());
		}
		long end = System.currentTimeMillis();
		long times = end - start;
		logger.info("#######上传一个批次需要的时间："+times+"#######");
		return resultMsg;
	}

	/**
	 * Fetches one batch by content ID and the start index pair, with the download flag set. When
	 * getDataFile is set, only files whose getSignFile attribute equals it are asked for. Returns
	 * the raw reply, or "" on failure. updateExample relies on this reply's "<<::>>" format.
	 */
	public static String queryExample(BaseBean baseBean) {
		if(!isInit){
			init();
		}
		ClientBatchBean clientBatchBean=new ClientBatchBean();
		clientBatchBean.setModelCode(baseBean.getModelCode());
		clientBatchBean.setORGAN_NO(organNo);
		clientBatchBean.setUser(userName);
		clientBatchBean.setPassWord(passWord);


		clientBatchBean.setDownLoad(true);
		clientBatchBean.getIndex_Object().setVersion("0");
		clientBatchBean.getIndex_Object().setContentID(baseBean.getContentId());
		clientBatchBean.getIndex_Object().addCustomMap(baseBean.getStartColumn(), baseBean.getStartDate());

		ClientBatchFileBean documentObject = new ClientBatchFileBean();
		documentObject.setFilePartName(baseBean.getFilePartName());
		if(com.welbera.client2.util.StringUtil.isNotNull(baseBean.getDataFile())) {
			documentObject.addFilter(baseBean.getSignFile(), baseBean.getDataFile());
		}
		clientBatchBean.addDocument_Object(documentObject);
		String str = XMLUtil.bean2XML(clientBatchBean);
		logger.info("#######查询批次XML========="+"["+str+"]"+"#######");
		String resultMsg="";
		try {
			resultMsg = clientApi.queryBatch(clientBatchBean,null);
			logger.info("#######查询批次返回的信息["+resultMsg+"]#######");
		} catch (Exception e) {
			logger.error("#######查询批次失败["+resultMsg+"]#######"+e.getMessage());
			e.printStackTrace();
		}
		return resultMsg;
	}
	
    /**
     * Asks for page 1, with at most 10 results, of batches in modelCode whose custom attribute
     * startColumn equals startDate. The reply is only logged.
     */
    public void heightQueryExample(String modelCode,String startColumn,String startDate){
    	if(!isInit){
			init();
		}
    	ClientHeightQuery heightQuery = new ClientHeightQuery();
    	heightQuery.setUserName(userName);
    	heightQuery.setPassWord(passWord);
    	heightQuery.setLimit(10);
    	heightQuery.setPage(1);
    	heightQuery.setModelCode(modelCode);
    	heightQuery.addCustomAtt(startColumn, startDate);
    	String str = XMLUtil.bean2XML(heightQuery);
    	logger.info("#######高级搜索批次XML========="+"["+str+"]"+"#######");
    	try {
			String resultMsg = clientApi.heightQuery(heightQuery,null);
			logger.info("#######调用高级搜索返回的信息["+resultMsg+"]#######");
		} catch (Exception e) {
			logger.error("#######高级搜索失败#######"+e.getMessage());
			e.printStackTrace();
		}
    }
    
	/**
	 * Removes a whole batch, identified by content ID and start pair. Returns the reply, or "" if
	 * the call threw.
	 */
	public static String deleteExample(BaseBean baseBean){
		if(!isInit){
			init();
		}
		ClientBatchBean clientBatchBean=new ClientBatchBean();
		clientBatchBean.setModelCode(baseBean.getModelCode());
		clientBatchBean.setORGAN_NO(organNo);
		clientBatchBean.setPassWord(passWord);
		clientBatchBean.setUser(userName);
		clientBatchBean.getIndex_Object().setContentID(baseBean.getContentId());
		clientBatchBean.getIndex_Object().addCustomMap(baseBean.getStartColumn(), baseBean.getStartDate());
		String str = XMLUtil.bean2XML(clientBatchBean);
		logger.info("#######删除批次XML========="+"["+str+"]"+"#######");
		String resultMsg="";
		try {
			resultMsg = clientApi.delete(clientBatchBean,null);
			logger.info("#######删除批次返回的信息["+resultMsg+"]#######");
		} catch (Exception e) {
			logger.error("#######删除批次失败#######"+e.getMessage());
			e.printStackTrace();
		}
		return resultMsg;
	}

	/**
	 * Appends one local file to an existing batch. A query first supplies the batch's index values
	 * and the count of files already tagged with LOAN_DATA. The new file's page number is that
	 * count plus one. Returns "" without updating when the query yields no index map or a count
	 * below 1.
	 */
	public static String updateExample(BaseBean baseBean){
		if(!isInit){
			init();
		}
		ClientBatchBean clientBatchBean=new ClientBatchBean();
		clientBatchBean.setModelCode(baseBean.getModelCode());
		clientBatchBean.setUser(userName);
		clientBatchBean.setPassWord(passWord);
		clientBatchBean.setOwnMD5(false);
		clientBatchBean.setBATCH_DATE(baseBean.getBatchDate());
		clientBatchBean.setMACHINE_NUM(baseBean.getMachineNum());
		clientBatchBean.setSERIAL_NUM(baseBean.getApplySeq());
		clientBatchBean.setORGAN_NO(organNo);
		clientBatchBean.getIndex_Object().setContentID(baseBean.getContentId());
		clientBatchBean.getIndex_Object().addCustomMap(baseBean.getStartColumn(), baseBean.getStartDate());
		ClientBatchFileBean batchFileBean=new ClientBatchFileBean();
		batchFileBean.setFilePartName( baseBean.getFilePartName());
		File path = new File(baseBean.getUrlFile());
		ClientFileBean fileBean=new ClientFileBean();
		fileBean.setOptionType(OptionKey.U_ADD);
		
		logger.info("追加文件到影像系统上传文件参数:"+baseBean.toString());
		
		fileBean.setFileName(path.getAbsolutePath());
		fileBean.setFileFormat(path.getName().substring(path.getName().lastIndexOf(".")+1));
			
		// This uses the same key rule as uploadExample but without the suffix fallback.
		String imageType = com.welbera.client2.util.StringUtil.removeFileExtend(path.getName()).substring(path.getName().indexOf(IMAGE_TYPE_SEPERATOR)+1);
		// Any digit anywhere in the key sends the file to "unkonw". For "A01.jpg", which has no
		// "_", the key is "A01" and becomes "unkonw"; "A01_idcard.jpg" keeps "idcard".
		Pattern p = Pattern.compile(".*\\d+.*");
		Matcher m = p.matcher(imageType);
		if(m.matches()) {
			imageType ="unkonw";
		}
		fileBean.addOtherAtt(baseBean.getSignFile(), FileNameEnums.map.get(imageType));
		fileBean.addOtherAtt("FILE_INFO", FileNameEnums.mapImage.get(FileNameEnums.map.get(imageType)));
		
 		
		// This costs one extra remote call before the update. The same reply string feeds both
		// parsers below.
		String ret = queryExample(baseBean);
		Map<String,String> batchFileInfoMap = getUpdateBatchFileInfo(ret);
		// A null map covers a failed or empty query, a reply without "<<::>>", a parse error and a
		// reply with no batches.
		if(batchFileInfoMap == null ) return "";
		
		fileBean.addOtherAtt("BUSI_SERIAL_NO", batchFileInfoMap.get("BUSI_SERIAL_NO"));
		fileBean.addOtherAtt("BUSI_START_DATE", batchFileInfoMap.get("BUSI_START_DATE"));		
		fileBean.addOtherAtt("IDENTITY", batchFileInfoMap.get("IDENTITY"));
		fileBean.addOtherAtt("CUSTOMER", batchFileInfoMap.get("CUSTOMER"));
		fileBean.addOtherAtt("PRD_NAME", batchFileInfoMap.get("PRD_NAME"));
		int pageNum = getBusiFilePageNum(ret);
		// A batch whose existing files carry no LOAN_DATA attribute gives 0 here, so this method
		// cannot append to it.
		if(pageNum < 1)	return "";
		// With 3 existing LOAN_DATA files, the new file is sent with BUSI_FILE_PAGENUM "4".
		pageNum++;
		fileBean.addOtherAtt("BUSI_FILE_PAGENUM",String.valueOf(pageNum));
		fileBean.addOtherAtt("BUSI_FILE_TYPE",FileNameEnums.mapRootNode.get(FileNameEnums.map.get(imageType)));
		fileBean.addOtherAtt("BUSI_FILE_SCANUSER",userName);		
		fileBean.addOtherAtt("FILE_CN_NAME", FileNameEnums.mapImage.get(FileNameEnums.map.get(imageType)));	
		fileBean.addOtherAtt("EXIF", "");	
		batchFileBean.addFile(fileBean);
		clientBatchBean.addDocument_Object(batchFileBean);
		String str = XMLUtil.bean2XML(clientBatchBean);
		logger.info("#######更新追加一个批次的单个文件XML========="+"["+str+"]"+"#######");
		String resultMsg="";
		try {
			resultMsg = clientApi.update(clientBatchBean,null,true);
			logger.info("#######更新批次追加文件返回的信息["+resultMsg+"]#######");
		} catch (Exception e) {
			logger.error("#######更新批次追加文件失败["+resultMsg+"]#######"+e.getMessage());
			e.printStackTrace();
		}
		return resultMsg;
	}

	
	/**
	 * Replaces the stored file fileNo (U_REPLACE) with the local file at getUrlFile. It uses the
	 * same digit rule for the type key, but sends only FILE_INFO, with no getSignFile attribute
	 * and no page number. Returns the reply, or "" on failure.
	 */
	public static String updateReplaceExample(BaseBean baseBean,String fileNo){
		if(!isInit){
			init();
		}
		ClientBatchBean clientBatchBean=new ClientBatchBean();
		clientBatchBean.setModelCode(baseBean.getModelCode());
		clientBatchBean.setORGAN_NO(organNo);
		clientBatchBean.setUser(userName);
		clientBatchBean.setPassWord(passWord);
		clientBatchBean.setOwnMD5(false);
		clientBatchBean.getIndex_Object().setContentID(baseBean.getContentId());
		clientBatchBean.getIndex_Object().addCustomMap(baseBean.getStartColumn(), baseBean.getStartDate());
		ClientBatchFileBean batchFileBean=new ClientBatchFileBean();
		batchFileBean.setFilePartName( baseBean.getFilePartName());
		ClientFileBean fileBean=new ClientFileBean();
		fileBean.setOptionType(OptionKey.U_REPLACE); 
		fileBean.setFileNO(fileNo);
		File path = new File(baseBean.getUrlFile());
		fileBean.setFileName(path.getAbsolutePath());
		fileBean.setFileFormat(path.getName().substring(path.getName().lastIndexOf(".")+1));
		
		String imageType = com.welbera.client2.util.StringUtil.removeFileExtend(path.getName()).substring(path.getName().indexOf(IMAGE_TYPE_SEPERATOR)+1);
		Pattern p = Pattern.compile(".*\\d+.*");
		Matcher m = p.matcher(imageType);
		if(m.matches()) {
			imageType ="unkonw";
		}
		fileBean.addOtherAtt("FILE_INFO", FileNameEnums.mapImage.get(FileNameEnums.map.get(imageType)));
		
		batchFileBean.addFile(fileBean);
		clientBatchBean.addDocument_Object(batchFileBean);
		
		String str = XMLUtil.bean2XML(clientBatchBean);
		logger.info("#######更新替换一个批次的单个文件XML========="+"["+str+"]"+"#######");
		String resultMsg="";
		try {
			resultMsg = clientApi.update(clientBatchBean,null,true);
			logger.info("#######更新批次替换文件返回的信息["+resultMsg+"]#######");
		} catch (Exception e) {
			logger.error("#######更新批次替换文件失败["+resultMsg+"]#######"+e.getMessage());
			e.printStackTrace();
		}
		return resultMsg;
	}
	
	/**
	 * Removes one file, fileNo, from the batch (U_DEL). No local file or attributes are needed.
	 * Returns the reply, or "" on failure.
	 */
	public static String updateDelExample(BaseBean baseBean,String fileNo){
		if(!isInit) {
			init();
		}
		ClientBatchBean clientBatchBean=new ClientBatchBean();
		clientBatchBean.setModelCode(baseBean.getModelCode());
		clientBatchBean.setORGAN_NO(organNo);
		clientBatchBean.setUser(userName);
		clientBatchBean.setPassWord(passWord);
		clientBatchBean.setOwnMD5(false);
		clientBatchBean.getIndex_Object().setContentID(baseBean.getContentId());
		clientBatchBean.getIndex_Object().addCustomMap(baseBean.getStartColumn(), baseBean.getStartDate());
		ClientBatchFileBean batchFileBean=new ClientBatchFileBean();
		batchFileBean.setFilePartName( baseBean.getFilePartName());
		ClientFileBean fileBean = new ClientFileBean();
		fileBean.setOptionType(OptionKey.U_DEL); 
		fileBean.setFileNO(fileNo);
		batchFileBean.addFile(fileBean);
		clientBatchBean.addDocument_Object(batchFileBean);
		String str = XMLUtil.bean2XML(clientBatchBean);
		logger.info("#######更新删除一个批次的单个文件XML========="+"["+str+"]"+"#######");
		String resultMsg="";
		try {
			resultMsg = clientApi.update(clientBatchBean,null,true);
			logger.info("#######更新批次删除文件返回的信息["+resultMsg+"]#######");
		} catch (Exception e) {
			logger.error("#######更新批次删除文件失败["+resultMsg+"]#######"+e.getMessage());
			e.printStackTrace();
		}
		return resultMsg;
	}

    /**
     * Adds an annotation with a fixed rectangle (1,1)-(100,5), fixed text and colour red. The file
     * number and the index date are fixed literals, so only the model, part, content ID and
     * annotation ID come from the caller.
     */
    public void operAnnotation(String modelCode,String filePartName,String contentID,String annoID){
    	if(!isInit){
    		init();
    	}
    	ClientBatchBean clientBatchBean = new ClientBatchBean();
    	clientBatchBean.setModelCode(modelCode);
    	clientBatchBean.setUser(userName);
    	clientBatchBean.getIndex_Object().addCustomMap("BUSI_START_DATE", "20120929");
    	clientBatchBean.getIndex_Object().setContentID(contentID);
    	
    	ClientBatchFileBean batchFileBean = new ClientBatchFileBean();
    	batchFileBean.setFilePartName(filePartName);
    	
    	ClientFileBean  clientFileBean = new  ClientFileBean();
    	clientFileBean.setFileNO("1BF8004E-957F-EE07-20E3-D6066AF85B99");
    	
    	ClientAnnotationBean annotationBean = new ClientAnnotationBean();
    	annotationBean.setAnnotation_id(annoID);
    	annotationBean.setAnnotation_flag(OptionKey.U_ADD);
    	annotationBean.setAnnotation_x1pos("1");
    	annotationBean.setAnnotation_y1pos("1");
    	annotationBean.setAnnotation_x2pos("100");
    	annotationBean.setAnnotation_y2pos("5");
    	annotationBean.setAnnotation_content("内容模型批注");
    	annotationBean.setAnnotation_color("red");
    	
    	clientFileBean.addAnnoList(annotationBean);
    	
    	batchFileBean.addFile(clientFileBean);
    	
    	clientBatchBean.addDocument_Object(batchFileBean);
		String str = XMLUtil.bean2XML(clientBatchBean);
		logger.info("#######新增批注XML========="+"["+str+"]"+"#######");
    	try {
			String resultMsg = clientApi.operAnnotation(clientBatchBean,null);
			logger.info("#######新增批注返回的信息["+resultMsg+"]#######");
		} catch (Exception e) {
			logger.error("#######新增批注失败#######"+e.getMessage());
			e.printStackTrace();
		}
    }

    /**
     * Reads the annotations of file fileNo in the given batch. The index key START_TIME holds a
     * fixed literal value. The reply is only logged.
     */
    public void queryAnnotation(String modelCode,String filePartName,String contentID,String fileNo){
    	if(!isInit){
    		init();
    	}
    	ClientBatchBean clientBatchBean = new ClientBatchBean();
    	clientBatchBean.setModelCode(modelCode);
    	clientBatchBean.setUser(userName);
    	clientBatchBean.getIndex_Object().addCustomMap("START_TIME", "20120612");
    	clientBatchBean.getIndex_Object().setContentID(contentID);
    	
    	ClientBatchFileBean batchFileBean = new ClientBatchFileBean();
    	batchFileBean.setFilePartName(filePartName);
    	
    	ClientFileBean clientFileBean = new ClientFileBean();
    	clientFileBean.setFileNO(fileNo);
    	batchFileBean.addFile(clientFileBean);
    	clientBatchBean.addDocument_Object(batchFileBean);
    	
    	String str = XMLUtil.bean2XML(clientBatchBean);
		logger.info("#######查询批注XML========="+"["+str+"]"+"#######");
		try {
			String resultMsg = clientApi.queryAnnotation(clientBatchBean,null);
			logger.info("#######查询批注返回的信息["+resultMsg+"]#######");
		} catch (Exception e) {
			logger.error("#######查询批注失败#######"+e.getMessage());
			e.printStackTrace();
		}
    }

    /**
     * This and the following info requests only log the server reply, so callers get nothing back.
     */
    public void getPermissions_Client(){
       if(!isInit){
    	   init();
       }
       try {
    	   String resultMsg = clientApi.getPermissions_Client(userName, passWord);
    	   logger.info("#######客户端获得内容模型权限获取返回的信息["+resultMsg+"]#######");
    	} catch (Exception e) {
    		logger.error("#######客户端获得内容模型权限获取失败#######" + e.getMessage());
    		e.printStackTrace();
    	}
    }
    
    public void getContentServerInfo_Client(){
    	if(!isInit){
    		init();
    	}
    	try {
    		String resultMsg = clientApi.getContentServerInfo_Client();
    		logger.info("#######客户端获取所有服务器返回的信息["+resultMsg+"]#######");
    	} catch (Exception e) {
    		logger.error("#######客户端获取所有服务器失败#######" + e.getMessage());
    		e.printStackTrace();
    	}
    }
    
    public void getAllModelMsg_Client(){
    	if(!isInit){
    		init();
    	}
        try {
     	   String resultMsg = clientApi.getAllModelMsg_Client();
     	   logger.info("#######客户端获得获取内容模型列表返回的信息["+resultMsg+"]#######");
     	} catch (Exception e) {
     		logger.error("#######客户端获得获取内容模型列表失败#######" + e.getMessage());
     		e.printStackTrace();
     	}
    }
    
    public void getModelTemplate_Client(String modelCode){
    	if(!isInit){
    		init();
    	}
    	// The server call takes an array, so the single code is wrapped in one.
    	String[] modelCodes = {modelCode};
    	try {
    		String resultMsg = clientApi.getModelTemplate_Client(modelCodes);
    		logger.info("#######客户端获取内容模型模版返回的信息["+resultMsg+"]#######");
    	} catch (Exception e) {
    		logger.error("#######客户端获取内容模型模版失败#######" + e.getMessage());
    		e.printStackTrace();
    	}
    }
    
    public void inquireDMByGroup(){
    	if(!isInit){
    		init();
    	}
    	try {
    		String resultMsg = clientApi.inquireDMByGroup(userName,null);
    		logger.info("#######客户端获取内容存储服务器信息["+resultMsg+"]#######");
    	} catch (Exception e) {
    		logger.error("#######客户端获取内容存储服务器信息失败#######" + e.getMessage());
    		e.printStackTrace();
    	}
    }
    
	/**
	 * The target is plain string concatenation with no separator added. With downFilePath
	 * "/data/down", systemType "img/" and fileName "a.jpg", it becomes "/data/downimg/a.jpg",
	 * which isInsideBase rejects. Parent folders are not created, and every failure is logged
	 * rather than thrown.
	 */
	public static void receiveFileByURL(String urlStr,String systemType,String fileName){
		if(!isInit){
			init();
		}
		File file = new File(downFilePath+systemType+fileName);
		InputStream in = null;
		FileOutputStream fos = null;
		try {
			if(!isInsideBase(downFilePath, file)){
				throw new IOException("保存路径不在下载目录内:"+file.getPath());
			}
			// The URL is opened only after the path check, so a rejected path makes no network
			// request.
			URL url = new URL(urlStr);
			in = url.openStream();
			fos = new FileOutputStream(file);
			if(in != null){
				byte[] b = new byte[1024];
				int len = 0;
				while((len=in.read(b))!=-1){
					fos.write(b,0,len);
				}
			}
		}catch (FileNotFoundException e) {
			logger.error("#######http下载失败#######"+e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			logger.error("#######http下载失败#######"+e.getMessage());
			e.printStackTrace();
		}finally{
			// The output is closed before the input, and a failure while closing is only logged.
			try {
				if(fos != null){
					fos.close();
				}
				if(in != null){
					in.close();
				}
			} catch (IOException e) {
				logger.error("#######http下载失败#######"+e.getMessage());
				e.printStackTrace();				
			}
		}
	}
	
	
	/**
	 * Same copy as receiveFileByURL, but against downFile. It creates missing parent folders, and
	 * because there is no catch, every failure, including a rejected path, reaches the caller.
	 */
	public static void downLoanFile(String fileUrl, String savePath) throws Exception{
		InputStream in = null;
		FileOutputStream fos = null;
		try {
			if(!isInit){
				init();
			}

			File file = new File(downFile+savePath);
			logger.info("根据请求url下载文件存放到路径:url="+fileUrl+"######保存路径为"+downFile+savePath);
			if(!isInsideBase(downFile, file)){
				throw new IOException("保存路径不在下载目录内:"+file.getPath());
			}
			if(!file.getParentFile().exists()){
				file.getParentFile().mkdirs();
			}
			URL url = new URL(fileUrl);
			in =url.openStream();
			fos = new FileOutputStream(file);
			if(in!=null){
				byte[] b = new byte[1024];
				int len = 0;
				while((len=in.read(b))!=-1){
					fos.write(b, 0, len);
				}
			}
		}finally{
			if(fos!=null){
				fos.close();
			}
			if(in!=null){
				in.close();
			}
		}
	}
	
	/**
	 * Compares canonical paths, so ".." segments are resolved before the check: base "/data/down"
	 * with file "/data/down/../etc/x" gives "/data/etc/x" and is rejected. The separator is
	 * appended so that "/data/download/x" does not pass for base "/data/down". A null base is
	 * replaced by an empty path.
	 */
	private static boolean isInsideBase(String base, File file) throws IOException {
		String basePath = new File(base == null ? "" : base).getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.equals(basePath) || filePath.startsWith(prefix);
	}
	
	/**
	 * Asks the server to migrate the batch batchId at once, with the migrate flag set. The batch
	 * is located by its content ID and one start pair. The reply is only logged.
	 */
	public void immedMigrate(String batchId,String modelCode,String startColumn ,String startDate){
		if(!isInit){
			init();
		}
		MigrateBatchBean m =new MigrateBatchBean();
		m.setMigrate(true);
		m.setModelCode(modelCode);
		m.setUser(userName);
		m.setPassWord(passWord);
		m.getIndex_Object().setContentID(batchId);
		m.getIndex_Object().addCustomMap(startColumn, startDate);
		try {
			String resultMsg = clientApi.immedMigrate(m,null);
			logger.info("#######客户端调用立即迁移返回的信息["+resultMsg+"]#######");
		} catch (Exception e) {
			logger.error("#######客户端调用立即迁移失败#######" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void queryNodeInfoByGroupIdAndInsNo(){
		if(!isInit){
			init();
		}
		try {
          // Both arguments are fixed literals, so every call sends the same query.
          String resultMsg = clientApi.queryNodeInfoByGroupIdAndInsNo("FTC_IDX","jigou");
          logger.info("#######返回的信息["+resultMsg+"]#######");
        } catch (Exception e) {
          logger.error("#######返回失败#######" + e.getMessage());
          e.printStackTrace();
        }
	}
	
	private Runnable createTask(final int taskID){
		return new Runnable(){
			@Override
			public void run() {
				logger.info("#######现在进行第["+taskID+"]个任务#######");
				for (int i = 0; i < 5; i++) {
				}
			}
		};
	}
	
    /**
     * Takes the part after the first "<<::>>", strips its head and root, and reads it as BatchBean
     * records. It counts the files, across all batches and document parts, whose LOAN_DATA
     * attribute is non-empty. Returns 0 for a null or empty reply and when no separator is
     * present. If parsing fails partway, the count reached so far is returned.
     */
    public static int getBusiFilePageNum(String resultMsg) {
		int busiFilePageNum = 0;
		try {
			if (Objects.nonNull(resultMsg) && !"".equals(resultMsg)) {
				String batchStr = resultMsg.split("<<::>>")[1];
				List<BatchBean> batchBeans = XMLUtil.xml2list(XMLUtil.removeHeadRoot(batchStr), BatchBean.class);
				for (BatchBean batchBean : batchBeans) {
					List<BatchFileBean> fileBeans = batchBean.getDocument_Objects();
					for (BatchFileBean batchFileBean : fileBeans) {
						List<FileBean> files = batchFileBean.getFiles();
						for (FileBean fileBean : files) {
							Map<String, String> attMap = fileBean.getOtherAtt();
							String imageType = attMap.get("LOAN_DATA");
							if (Objects.nonNull(imageType) && !"".equals(imageType)) {
								busiFilePageNum++;
								logger.info("#######影像类型：" + imageType + "#####当前页码#####" +busiFilePageNum + "#######");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("#######查询当前批次的最大的页码异常#######" + e.getMessage());
			e.printStackTrace();
		}
        return busiFilePageNum;
    }
    
    /**
     * Parses the reply the same way as getBusiFilePageNum and returns the custom index map of the
     * last batch read, so with several batches the earlier maps are discarded. Returns null when
     * the reply is empty or has no batches, and when parsing fails before any batch is read.
     */
    public static Map<String,String> getUpdateBatchFileInfo(String resultMsg) {
		 Map<String,String> map = null;
		try {
			if (Objects.nonNull(resultMsg) && !"".equals(resultMsg)) {
				String batchStr = resultMsg.split("<<::>>")[1];
				List<BatchBean> batchBeans = XMLUtil.xml2list(XMLUtil.removeHeadRoot(batchStr), BatchBean.class);
				for (BatchBean batchBean : batchBeans) {
					BatchIndexBean indexBeans = batchBean.getIndex_Object();
					map = indexBeans.getCustomMap();
					logger.info("#######查询当前批次上传信息#######" + (map == null ? "" : map.toString()));	
				}
			}
		} catch (Exception e) {
			logger.error("#######查询当前批次上传信息出现异常#######" + e.getMessage());
			e.printStackTrace();
		}
		return map;
	}
}
