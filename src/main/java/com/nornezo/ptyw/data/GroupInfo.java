package com.nornezo.ptyw.data;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo 
{
	public String source;
	public String name;
	public List<EpisodeInfo> cates;
	
	public GroupInfo()
	{
		// Never null after construction, so callers can append categories directly.
		cates = new ArrayList<EpisodeInfo>();			
	}
}
