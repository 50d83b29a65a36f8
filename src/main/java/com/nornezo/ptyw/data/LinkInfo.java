package com.nornezo.ptyw.data;

public class LinkInfo 
{
	/**
	 * These comments follow their fields and belong to the fields on the same line.
	 */
	public String title;			/** 链接标题 */
	public String url;				/** 链接URL */
	public String icon;				/** 链接图标 */
	public String description;	    /** 链接描述说明*/

	/**
	 * Every field starts null.
	 */
	public LinkInfo() 
	{
		title = null;
		url = null;
		icon = null;
		description = null;
	}
}
