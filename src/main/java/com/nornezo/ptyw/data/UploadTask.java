/*
 * Upload queue entry: only id, path and status pass through the uploadlist table, while thumbnail,
 * progress, speed and retries exist only in memory.
 */
package com.nornezo.ptyw.data;

import android.graphics.Bitmap;

public class UploadTask 
{
	public String path;
	public String status;
	public Bitmap thumbnail;
	public int id;
	public int progress = 0;
	public int speed = 0;
	public int retries = 0;
	
	public UploadTask()
	{
		
	}
	
	public UploadTask(String path, String status)
	{
		this.path = path;
		this.status = status;
	}
}
