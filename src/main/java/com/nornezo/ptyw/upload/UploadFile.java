/*
 * Serializable record of one file to upload: path, CRC, uploaded flag and server upload id.
 */
package com.nornezo.ptyw.upload;

import java.io.Serializable;

/**
 * 上传文件数据结构
 *
 */
public class UploadFile implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String filePath;
	public String crc;
	public boolean uploaded = false;
	public String uploadId;
	
}
