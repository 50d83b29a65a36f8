package com.nornezo.ptyw.data;

import java.util.ArrayList;
import java.util.List;

public class VideoInfo 
{	
	public String id;	
	public String source;
	public String type;
	public String mode;
	public String image;
	public String title;
	/**
	 * Starts empty, never null, so tags can be appended directly.
	 */
	public List<String> tags = new ArrayList<String>();
	
	public VideoInfo()
	{
			
	}
}
