/*
 * forId builds a live-source item whose numeric id is stored as a string, leaving seriesCode and
 * rateCode null.
 */
package com.nornezo.ptyw.request.model;

import com.nornezo.ptyw.common.SourceType;

/**
 * 投屏信息
 */
public class ItemInfo {
	public String seriesCode;
	public String id;
	public String rateCode;
	public String source;

	public static ItemInfo forId(int id) {
		ItemInfo i = new ItemInfo();
		i.id = String.valueOf(id);
		i.source = SourceType.sourceLive;
		return i;
	}
}
