/*
 * Static string helpers for blank checks, marker removal, file names, substrings and phone-number
 * matching.
 */
package com.nornezo.ptyw.recorder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	private StringUtil() {
	}

	public static boolean isBlank(String str) {
		if (str == null || "".equals(str.trim())) {
			return true;
		}
		return false;
	}

	/**
	 * Repeatedly deletes from the first left marker through the next right marker until either one
	 * is missing; for example, "a[x]b[y]" with "[" and "]" becomes "ab".
	 */
	public static void removeBetween(StringBuilder sb, String left, String right) {
		while (true) {
			int begin = sb.indexOf(left);
			if (begin < 0) {
				break;
			}
			int end = sb.indexOf(right, begin);
			if (end < 0) {
				break;
			}
			sb.delete(begin, end + right.length());
		}
	}

	public static String getFileName(String upLoadFilePath) {
		// With no "/", index is -1, so the whole string is returned.
		int index = upLoadFilePath.lastIndexOf("/");
		return upLoadFilePath.substring(index + 1, upLoadFilePath.length());
	}

	public static String substringBetween(String dst, String left, String right) {
		// Uses the first occurrence of each marker and throws if right is missing or comes before
		// the end of left.
		return dst.substring(dst.indexOf(left) + left.length(), dst.indexOf(right));
	}

	public static boolean isPhoneNumber(String str) {
		if (isBlank(str)) {
			return false;
		}
		// 11 digits starting with 13, 15 or 18
		final String patternStr = "1[358][0-9]{9}";
		Pattern pattern = Pattern.compile(patternStr, Pattern.MULTILINE | Pattern.COMMENTS);
		Matcher matcher = pattern.matcher(str);
		// find() matches anywhere, so "tel 13812345678x" returns true.
		return matcher.find();
	}

}
