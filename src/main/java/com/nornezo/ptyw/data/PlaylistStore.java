package com.nornezo.ptyw.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史观看记录
 */
public class PlaylistStore
{
	/**
	 * All three lists start empty; stbNo stays null until it is assigned.
	 */
	public List<HistoryItem> favorites = new ArrayList<HistoryItem>();
	public List<HistoryItem> history = new ArrayList<HistoryItem>();
	public List<HistoryItem> recent = new ArrayList<HistoryItem>();
	public String stbNo = null;

}
