/*
 * Holds a list of DownloadRecord items plus two strings that stay null until assigned.
 */
package com.nornezo.ptyw.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组数据
 */
public class ChannelGroup
{
	public List<DownloadRecord> items = new ArrayList<DownloadRecord>();
	public String stbNo = null;
	public String stbLocation = null;

}
