package com.nornezo.ptyw.data;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo 
{
	public String title;
	public String code;
	public List<EpisodeInfo> episodes;
	
	public GroupInfo()
	{
		// Never null after construction, so callers can append episodes directly.
		episodes = new ArrayList<EpisodeInfo>();			
	}
}
