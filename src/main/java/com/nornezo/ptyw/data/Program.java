package com.nornezo.ptyw.data;

import com.nornezo.ptyw.common.CommonUtils;

// 节目信息。作为节目列表中的一项。
public class Program
{
	// 以下变量用于节目状态。
	// 全部、正在直播、正在回放、即将直播、直播结束
	public static final int STATE_NONE = 0;
	public static final int STATE_LIVE = 1;
	public static final int STATE_REPLAY = 2;
	public static final int STATE_UPCOMING = 3;
	public static final int STATE_ENDED = 4;

	// 以下变量用于节目类型（点播或直播）。
	public static final int KIND_VOD = 1;
	public static final int KIND_LIVE = 2;
	public static final int KIND_NONE = 0;

	public static final String DEFAULT_TITLE = "暂无节目单";

	// 编号。
	public int id;

	// 名称。
	public String name;

	// 图标。
	public String image;

	// 节目类型。详见常量KIND_*。
	public int kind;

	// 节目状态。详见常量STATE_*。
	public int state;

	// 节目主标题。
	public String title;

	// 下一个节目的标题。
	public String nextTitle;

	public Program()
	{
	}

	public boolean isVodKind()
	{
		return this.kind == Program.KIND_NONE
				|| this.kind == Program.KIND_LIVE;
	}

	public boolean isLiveKind()
	{
		return this.kind == Program.KIND_NONE
				|| this.kind == Program.KIND_VOD;
	}

	/**
	 * A requested state of STATE_NONE matches every program; any other value must equal this
	 * program's state exactly.
	 */
	public boolean matchesState(int state)
	{
		return state == Program.STATE_NONE || state == this.state;
	}

	/**
	 * KIND_NONE on either side acts as a wildcard, so a program without a kind passes every kind
	 * filter.
	 */
	public boolean matchesKind(int kind)
	{
		return kind == Program.KIND_NONE || this.kind == Program.KIND_NONE
				|| kind == this.kind;
	}

	public String getDisplayTitle()
	{
		// Falls back to DEFAULT_TITLE whenever CommonUtils.isNotEmpty rejects the title.
		return CommonUtils.isNotEmpty(this.title) ? this.title : DEFAULT_TITLE;
	}

}
