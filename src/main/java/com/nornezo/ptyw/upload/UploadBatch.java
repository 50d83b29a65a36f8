/*
 * A named group of files uploaded together, with an index counter starting at 0.
 */
package com.nornezo.ptyw.upload;

import java.util.List;

/**
 * 上传管理子目录，批量上传的目录
 *
 */
public class UploadBatch {
	public int index=0;
	public String batchName;
	public List<UploadFile> files;
}
