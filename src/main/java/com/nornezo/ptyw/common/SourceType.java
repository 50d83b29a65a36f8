/*
 * Names the content source strings and checks a value against them.
 */
package com.nornezo.ptyw.common;

public class SourceType {
	
	public static String sourceVod = "vod";
	public static String sourceKanke = "kanke";
	public static String sourceCustom = "custom";
	public static String sourceLive = "live";
	public static String sourceDefine = "define";
	public static String sourceOutAd = "outAd";
	
	public static boolean isValidSource(String source) {
		// Exact, case-sensitive match against four of the six names; "custom" and "outAd" are not
		// accepted.
		return sourceVod.equals(source) || sourceKanke.equals(source) || sourceDefine.equals(source) || sourceLive.equals(source);
	}
	
	public static boolean isVodSource(String source) {
		// Case-insensitive, so "VOD" counts, while null gives false.
		return sourceVod.equalsIgnoreCase(source);
	}
}
