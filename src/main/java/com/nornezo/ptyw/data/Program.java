/*
 * Describes one program in the list, with its kind (TV, phone or none) and its category. The
 * matching methods define how filtering treats KIND_NONE and CATEGORY_ALL.
 */
package com.nornezo.ptyw.data;

import com.nornezo.ptyw.common.CommonUtils;

// 节目信息。作为节目列表中的一项。
public class Program
{
	// 以下变量用于节目分类。
	// 全部、央视、卫视、本地、我的
	public static final int CATEGORY_ALL = 0;
	public static final int CATEGORY_CCTV = 1;
	public static final int CATEGORY_STARTV = 2;
	public static final int CATEGORY_LOCAL = 3;
	public static final int CATEGORY_MINE = 4;

	// 以下变量用于播放方式（电视或手机）。
	public static final int KIND_TV = 1;
	public static final int KIND_PHONE = 2;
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

	// 节目分类。详见常量CATEGORY_*。
	public int category;

	// 节目主标题。
	public String title;

	// 下一个节目的标题。
	public String nextTitle;

	public Program()
	{
	}

	public boolean isPhoneKind()
	{
		// KIND_NONE counts as both phone and TV, so such a program passes this check and isTvKind.
		return this.kind == Program.KIND_NONE
				|| this.kind == Program.KIND_PHONE;
	}

	public boolean isTvKind()
	{
		return this.kind == Program.KIND_NONE
				|| this.kind == Program.KIND_TV;
	}

	/**
	 * A requested category of CATEGORY_ALL matches every program; any other value must equal this
	 * program's category exactly.
	 */
	public boolean matchesCategory(int category)
	{
		return category == Program.CATEGORY_ALL || category == this.category;
	}

	/**
	 * Matches when either side is KIND_NONE or both kinds are equal; for example a KIND_TV program
	 * asked for KIND_PHONE gives false, while a KIND_NONE program asked for KIND_PHONE gives true.
	 */
	public boolean matchesKind(int kind)
	{
		return kind == Program.KIND_NONE || this.kind == Program.KIND_NONE
				|| kind == this.kind;
	}

	public String getDisplayTitle()
	{
		// Falls back to DEFAULT_TITLE whenever CommonUtils.isNotEmpty rejects title, so callers
		// always get a string to show.
		return CommonUtils.isNotEmpty(this.title) ? this.title : DEFAULT_TITLE;
	}

}
