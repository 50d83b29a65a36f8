/*
 * Holds one video's details, play modes, tags and rate lists. The kind is parsed lazily from
 * kindText and falls back to 1 when that text is not a valid number.
 */
package com.nornezo.ptyw.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频。
 */
public class Video
{
	// 来源，见SourceType。
	public String source;

	// 海报。
	public String image;

	// 标题。
	public String title;

	// 介绍。
	public String detail;

	// 禁用标记。
	public int disable;

	// 类型。
	public int kind = -99;
	public String kindText;

	// 分类。
	public int cateId = 0;

	// 播放方式。
	public List<Tag> playModes = new ArrayList<Tag>();

	// 标签。
	public List<String> tags = new ArrayList<String>();

	// 码率及其剧集。
	public List<ChannelInfo> rates = new ArrayList<ChannelInfo>();

	public Video()
	{
	}

	public int getKind()
	{
		// -99 marks an unparsed kind, so the text is parsed on the first call only; for example,
		// kindText "3" gives 3.
		if (this.kind == -99)
		{
			try
			{
				// A null or non-numeric kindText throws, and the catch below then stores 1.
				this.kind = Integer.parseInt(this.kindText);
			}
			catch (Exception e)
			{
				// 默认为电影。
				this.kind = 1;
			}
		}
		return this.kind;
	}

	public boolean isMovie()
	{
		// True when the parsed kind is 1, which includes the fallback for unreadable text.
		return 1 == this.getKind();
	}

}
