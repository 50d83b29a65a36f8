/*
 * Holds five public static string values; this file only declares them.
 */
package com.nornezo.ptyw.common;

/**
 * 配置参数
 */
public class ConfigKeys {
	public static String firstKey="zINrUv";
	public static String secondKey = "RNZryu";
	public static String thirdKey = "UBNby2";
	public static String fourthKey = "niyEBz";
	public static String fifthKey = "maIVru";
}
