/*
 * Maps site ids, given as decimal strings, to drawable icon resources, filling a static HashMap
 * once when the class loads. getSiteIcon looks the key up and falls back to a default icon.
 */
package com.nornezo.ptyw.common;

import com.nornezo.ptyw.magic.R;

import java.util.HashMap;
import java.util.Map;

public class SiteIconMap {
	private static Map<String, Integer> siteIconMap = new HashMap<String, Integer>();
	
	static{
		// Keys are strings, so " 1" or "01" would not match, and "3" has no entry.
		siteIconMap.put("1", R.drawable.media_res_icon_youku);
		siteIconMap.put("2", R.drawable.media_res_icon_tudou);
		siteIconMap.put("4", R.drawable.media_res_icon_pps);
		siteIconMap.put("5", R.drawable.media_res_icon_souhu);
		siteIconMap.put("6", R.drawable.media_res_icon_tengxun);
		siteIconMap.put("7", R.drawable.media_res_icon_56);
		siteIconMap.put("8", R.drawable.media_res_icon_cntv);
		siteIconMap.put("9", R.drawable.media_res_icon_leshi);
		siteIconMap.put("10", R.drawable.media_res_icon_kuliu);
		siteIconMap.put("11", R.drawable.media_res_icon_jidongwang);
		siteIconMap.put("12", R.drawable.media_res_icon_8tv);
		siteIconMap.put("13", R.drawable.media_res_icon_sina);
		siteIconMap.put("14", R.drawable.media_res_icon_fenghuang);
		siteIconMap.put("15", R.drawable.media_res_icon_m1905);
		siteIconMap.put("16", R.drawable.media_res_icon_pptv);
		siteIconMap.put("17", R.drawable.media_res_icon_tianyi);
		siteIconMap.put("18", R.drawable.media_res_icon_fengxing);
		siteIconMap.put("19", R.drawable.media_res_icon_iqiyi);
		siteIconMap.put("20", R.drawable.media_res_icon_mangguo);
	}
	
	public static int getSiteIcon(String key){
		// Unknown or null keys, including "3", return the default icon.
		int result = R.drawable.media_res_icon_default;

		Integer resId = siteIconMap.get(key);
		if(resId != null){
			result = resId.intValue();
		}
		
		return result;
	}
	
}
