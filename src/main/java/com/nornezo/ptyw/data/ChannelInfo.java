/*
 * Plain channel record with a rate code, name, icon and count; its tag and item lists start empty
 * rather than null.
 */
package com.nornezo.ptyw.data;

import java.util.ArrayList;
import java.util.List;

public class ChannelInfo 
{	
	public String rateCode;	
	public String name;
	public String icon;
	public int count;
	
	public List<String> tags = new ArrayList<String>();
	public List<TagInfo> items = new ArrayList<TagInfo>();
	
	public ChannelInfo()
	{
		
	}
}
