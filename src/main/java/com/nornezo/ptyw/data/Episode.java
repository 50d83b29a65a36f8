/*
 * Plain data for one menu entry, filled field by field through the empty constructor or all at
 * once through the full one.
 */
package com.nornezo.ptyw.data;

/**
 * 菜单项：“我的”页的菜单和主页的快捷方式。
 */
public class Episode
{
	public int id;
	/** 0 opens a page of the app, 1 a web page with the top bar, 2 one without. */
	public int type;
	/** An "http" address, or the name of a local icon such as "mine/history". */
	public String iconPath;
	public String title;
	/** True for the last entry of a group, which shows the divider below it. */
	public boolean showDivider;
	public String url;

	public Episode()
	{
	}

	/**
	 * Arguments map one to one onto the fields in declaration order.
	 */
	public Episode(int id, int type, String iconPath, String title, boolean showDivider, String url)
	{
		this.id = id;
		this.type = type;
		this.iconPath = iconPath;
		this.title = title;
		this.showDivider = showDivider;
		this.url = url;
	}
}
