/*
 * Holds one playback-history record as public mutable fields, filled either one by one after the
 * no-argument constructor or all at once by the full constructor.
 */
package com.nornezo.ptyw.data;

/**
 * 播放记录。
 */
public class HistoryItem
{
	public String id;
	public String source;
	public String title;
	public String rateName;
	public String rateCode;
	public String seriesCode;
	public String icon;
	/** 0 video, 1 series, 2 variety, 3 comic, 4 record. */
	public int cateId;
	/** Seconds played. */
	public int playTime;
	/** 1-based; 0 means no episode. */
	public int seriesIndex;
	public String playEpisode;

	public HistoryItem()
	{
	}

	/**
	 * Takes source before id and seriesIndex before playTime, unlike the field order; playEpisode
	 * is not set here and stays null.
	 */
	public HistoryItem(String source, String id, String title, String rateName, String rateCode,
			String seriesCode, String icon, int cateId, int seriesIndex, int playTime)
	{
		this.source = source;
		this.id = id;
		this.title = title;
		this.rateName = rateName;
		this.rateCode = rateCode;
		this.seriesCode = seriesCode;
		this.icon = icon;
		this.cateId = cateId;
		this.seriesIndex = seriesIndex;
		this.playTime = playTime;
	}
}
