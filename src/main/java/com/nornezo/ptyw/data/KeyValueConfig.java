/*
 * Parses text such as "k1:v1|k2:v2" into a map, skipping any piece that does not split into
 * exactly two parts at a colon.
 */
package com.nornezo.ptyw.data;

import com.nornezo.ptyw.common.CommonUtils;

import java.util.HashMap;

public class KeyValueConfig 
{
	public String qrcodeId;
	public String openId;
	public String resourceNo;
	
	public HashMap<String,String> map;
	
	public void parse(String content)
	{
		if (CommonUtils.isNotEmpty(content) == true)
		{
			map  = new HashMap<String,String>();
			String[] tem = content.split("\\|");

			for (String kc : tem)
			{
				String[] kct = kc.split(":");
				if (kct.length == 2)
				{
					map.put(kct[0], kct[1]);
				}
			}
		}
	}
	
	/**
	 * Returns "" before any non-empty parse, but null for a key that is missing from a parsed map.
	 */
	public String get(String key)
	{
		return map == null ? "" : map.get(key);
	}
}
