package com.nornezo.ptyw.data;

import java.util.ArrayList;
import java.util.List;

public class VideoInfo 
{	
	public String icon;	
	public String title;
	public String rateName;
	public String rateCode;
	public String source;
	public String cateName;
	/**
	 * Starts empty, never null, so codes can be appended directly.
	 */
	public List<String> seriesCodes = new ArrayList<String>();
	
	public VideoInfo()
	{
			
	}
}
