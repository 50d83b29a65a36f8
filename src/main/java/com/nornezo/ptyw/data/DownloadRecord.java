package com.nornezo.ptyw.data;

public class DownloadRecord 
{
	private static final long VERSION = 1;
	
	public String title = null;
	public String url = null;
	public String name = null;
	public String path = null;
	/**
	 * Fields start null and finished starts false.
	 */
	public boolean finished = false;	

	public DownloadRecord()
	{
	
	}
}
