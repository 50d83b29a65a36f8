/*
 * Client side of a resumable upload. checkUpload asks the server whether a file, identified by
 * path, CRC and size, already exists or is partly stored, and leaves serverPath, uploadId,
 * currentSize and totalSize in static fields. postFile then sends the file, or only its missing
 * tail, as multipart through a SyncHttpClient kept in the static client so that
 * UploadResponseHandler can cancel it. Progress and outcome flow back through updateProgress,
 * markItemUploaded and markItemFailed into UploadQueue.tasks, with a message to
 * ActivityShowPicture.uiHandler. Because results live in static fields, each checkUpload call
 * overwrites the previous one's.
 */
package com.nornezo.ptyw.upload;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.nornezo.ptyw.album.ActivityShowPicture;
import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.common.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadUtil {
	
	protected static final String UPLOAD_TAG = "UPLOAD";
	public static final String CHECK_JSON_ERROR = "CHECK_JSON_POAST";
	public static final String RESPONSE_ERROR = "ResponseError";
	
	public static final String STATUS_SUCCESS = "SUCCESS";
	public static final String STATUS_EXIST = "EXIST";
	public static final String STATUS_PARTDONE = "PARTDONE";
	public static final String STATUS_ERROR = "ERROR";	
	
	/**
	 * Results of the latest checkUpload, reset at its start.
	 */
	public static String serverPath = null;
	public static String uploadId = null;
	public static int currentSize = 0;
	public static int totalSize = 0;
	public static String STATUS_UPLOADING = "UPLOADING";
	/**
	 * After checkUpload this holds STATUS_ERROR, STATUS_EXIST, STATUS_PARTDONE or "UPLOADING", the
	 * same text as STATUS_UPLOADING.
	 */
	public static String status = STATUS_ERROR;

	/**
	 * Replaced by each postFile and read by UploadResponseHandler.onCancel.
	 */
	public static SyncHttpClient client;	
	
	/**
	 * 校验此文件是否上传
	 *
	 */
	public static String checkUpload(File file, String crc, String fileSize, String openId, String fileType) {
		String path = ApiUrls.checkFileUrl();
		serverPath = null;
		uploadId = null;
		currentSize = 0;
		totalSize = 0;
		// Starting from "UPLOADING" means that a non-200 reply, a network or JSON error, or a
		// reply with neither "failure" nor "success" all return "UPLOADING".
		status = "UPLOADING";
		HttpPost uploadrequest = new HttpPost(path);
		String filelist = "";
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("src", file.getPath());
			jsonObject.put("crc", crc);
			jsonObject.put("size", fileSize);
			jsonArray.put(jsonObject);
		} catch (Exception ex) {
			DebugLog.logError(CHECK_JSON_ERROR, ex.toString());
		}
		// The files form field carries a JSON array holding this single file's object.
		filelist = jsonArray.toString();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("files", filelist));
		nameValuePairs.add(new BasicNameValuePair("callback", "callback"));
		nameValuePairs.add(new BasicNameValuePair("openId", openId));
		nameValuePairs.add(new BasicNameValuePair("type", fileType));
		nameValuePairs.add(new BasicNameValuePair("magicTag", "true"));		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			uploadrequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse response = httpClient.execute(uploadrequest);
			if (response.getStatusLine().getStatusCode() == 200) {
				String json = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				Log.e("check!!!", "---" + json);				
				try {
					JSONObject jo = new JSONObject(json);
					if (jo.has("failure")) {
						return status = STATUS_ERROR;
					}
					if (jo.has("success")) {
						JSONArray ja = jo.getJSONArray("success");
						// Only the first element of the success array is read.
						JSONObject jo0 = ja.getJSONObject(0);
						if (jo0.has("flag") && jo0.getBoolean("flag")) {
							// E.g. flag true, finished false, currentSize 4096 and size "10000"
							// give PARTDONE with currentSize 4096; a currentSize of 0 or not below
							// size leaves "UPLOADING", though totalSize is still set.
							if (jo0.has("finished")) {
								if (jo0.getBoolean("finished")) {
									return status = STATUS_EXIST;
								}
								
								if (jo0.has("currentSize")) {
									int currentS = jo0.getInt("currentSize");
									if (jo0.has("size")) {
										totalSize = Integer.parseInt(jo0.getString("size"));
									}	
									if (currentS > 0 && totalSize > 0 && totalSize > currentS) {
										currentSize = currentS;
										status = STATUS_PARTDONE;
									}
								}
							}
						}
			
						// serverPath and uploadId are taken whenever present, even when flag is
						// false or missing.
						if (jo0.has("serverPath")) {
							serverPath = jo0.getString("serverPath");
						}	
						
						if (jo0.has("uploadId")) {
							uploadId = jo0.getString("uploadId");
						}	
						return status;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			} else {
				DebugLog.logError(RESPONSE_ERROR, "Error Response: " + response.getStatusLine().toString());
			}
		} catch (ClientProtocolException e) {
			DebugLog.logError(RESPONSE_ERROR, "11"+e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			DebugLog.logError(RESPONSE_ERROR, "12"+e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			DebugLog.logError(RESPONSE_ERROR, "13"+e.getMessage());
			e.printStackTrace();
		} finally {
			// Each check uses its own DefaultHttpClient, shut down on every exit including the
			// early returns.
			httpClient.getConnectionManager().shutdown();
		}
		return status;
	}
	
	/**
	 * 上传文件
	 *
	 */
	public static void postFile(Context context, String crc, String server, String filePath, int uploadQueueIndex, String uploadId, int startPos, int endPos) throws Exception {
		File uploadFile = null;		
		File testFile = new File(filePath);
		// This empty stream is shared by the four text parts below; each value travels as its
		// part's file name, with an empty body.
		ByteArrayInputStream byteStream = new ByteArrayInputStream("".getBytes());
		String requestURL = ApiUrls.uploadFileUrl();
		if (filePath != null && filePath.length() > 0)
			uploadFile = testFile;
		else {
			DebugLog.logError("POSTERROR", "AsyncHttpClient出错");
			return;
		}			
		// Resuming: the whole file is read into memory and bytes startPos up to endPos are written
		// to filePath + ".tmp", which is sent instead; e.g. startPos 4096 and endPos 10000 send
		// 5904 bytes.
		if (startPos > 0) {
			Log.e("未完成@！！！", startPos + "-----" + endPos);
			ByteArrayInputStream partStream = new ByteArrayInputStream(readFileBytes(filePath), startPos, endPos - startPos);
			File cacheFile = new File(filePath + ".tmp");
			copyStream(partStream, cacheFile);
			uploadFile = cacheFile;
		}
		
		// SyncHttpClient runs the post on the calling thread and delivers the handler callbacks
		// there before post returns.
		client = new SyncHttpClient();
		RequestParams params = new RequestParams();
        params.put("crc", byteStream, crc, "application/octet-stream");
        params.put("magicTag", byteStream, "true", "application/octet-stream");
        params.put("uploadId", byteStream, uploadId, "application/octet-stream");
        params.put("server", byteStream, server, "application/octet-stream");
        params.put("filename", uploadFile);
		client.post(context, requestURL, params, new UploadResponseHandler(uploadQueueIndex));
	}
	
	/**
	 * Reads the whole file into memory in 1000-byte chunks; returns null if the file can't be
	 * opened or read.
	 */
	public static byte[] readFileBytes(String path){
        byte[] data = null;
        
        try {
        	File file = new File(path);
        	
            FileInputStream stream = new FileInputStream(file);

            ByteArrayOutputStream out = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = stream.read(b)) != -1){
                   out.write(b, 0, n);
            }
            stream.close();
            out.close();
            data = out.toByteArray();
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
	}
	
	/**
	 * Copies until end of stream, replacing any existing file, then closes both streams; errors
	 * are printed and not rethrown.
	 */
	public static void copyStream(InputStream in, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			byte[] buff = new byte[1024 * 8];
			while (true) {
				int readed = in.read(buff, 0, buff.length);
				if (readed == -1) {
					break;
				}
				out.write(buff, 0, readed);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Called for each progress event; an index outside tasks only skips the percent update.
	 */
	public static void updateProgress(int progress, int itemIndex) {
		if (UploadQueue.tasks != null && UploadQueue.tasks.size() > itemIndex) {
			// retries holds the resume offset and speed the file size (UploadQueueThread).
			int start = UploadQueue.tasks.get(itemIndex).retries;
			int size = UploadQueue.tasks.get(itemIndex).speed;
			// progress counts bytes sent in this request, and adding the offset gives the overall
			// percent; e.g. 2000 sent after a 4096 start, of 10000, gives 60.
			UploadQueue.tasks.get(itemIndex).progress = (int) ((progress + start) * 100 * 1.0 / size);
		}
		// The what=1 message is sent on every call, whatever the index.
		Message msg = new Message();
		msg.what = 1;
		ActivityShowPicture.uiHandler.sendMessage(msg);
	}	
	
	/**
	 * The failure path writes status "4".
	 */
	public static void markItemFailed(int itemIndex) {
		if (UploadQueue.tasks != null && UploadQueue.tasks.size() > itemIndex) {
			// While UploadQueue.paused is set, the state is left unchanged.
			if (!UploadQueue.paused) {
				UploadQueue.tasks.get(itemIndex).status = "4";
			}
		}
	}
	

	/**
	 * The success path writes "3" without checking UploadQueue.paused.
	 */
	public static void markItemUploaded(int itemIndex) {
		if (UploadQueue.tasks != null && UploadQueue.tasks.size() > itemIndex) {
			UploadQueue.tasks.get(itemIndex).status = "3";
		}
	}	

}
