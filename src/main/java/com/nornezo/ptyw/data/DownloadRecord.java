package com.nornezo.ptyw.data;

public class DownloadRecord 
{
	private static final long VERSION = 1;
	
	public String uploadId = null;
	public String image = null;
	public String thumb = null;
	public String screenImage = null;
	/**
	 * Fields start null and selected starts false.
	 */
	public boolean selected = false;	

	public DownloadRecord()
	{
	
	}
}
