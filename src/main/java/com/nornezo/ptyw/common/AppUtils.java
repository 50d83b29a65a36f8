/*
 * Shared helpers for screens. The installed package's version code and name are cached
 * process-wide and filled lazily by one package-manager lookup. Two launchers open the help and
 * web-view screens with a slide-in transition. Null-tolerant readers for org.json objects return
 * null or 0 instead of throwing.
 */
package com.nornezo.ptyw.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.nornezo.ptyw.magic.ActivityHelp;
import com.nornezo.ptyw.magic.ActivityWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

	/**
	 * 0 means not loaded yet; getVersionCode keeps retrying the lookup while it stays 0.
	 */
	private static int cachedVersionCode = 0;
	private static String cachedVersionName;

	public static String lineSeparator = System.getProperty("line.separator");

	public static int getVersionCode(Context context) {
		int versionCode = 0;
		if (cachedVersionCode > 0) {
			versionCode = cachedVersionCode;
		} else {
			// If the lookup fails, the cache stays empty and this returns 0, so a later call tries
			// again.
			loadVersionInfo(context);
			versionCode = cachedVersionCode;
		}
		return versionCode;
	}

	public static String getVersionName(Context context) {
		String versionName = null;
		// A null or empty cached name triggers a reload, which also refreshes cachedVersionCode.
		if (CommonUtils.isNotEmpty(cachedVersionName)) {
			versionName = cachedVersionName;
		} else {
			loadVersionInfo(context);
			versionName = cachedVersionName;
		}
		return versionName;
	}

	private static void loadVersionInfo(Context context) {
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					"com.nornezo.ptyw.magic", 0);
			cachedVersionCode = pInfo.versionCode;
			cachedVersionName = pInfo.versionName;
		} catch (Exception ex) {

		}
	}
	
	public static void openHelp(Context context, String url) {
		try {
			Intent intent = new Intent(context, ActivityHelp.class);

			// The extra is always the configured help address from ApiUrls.
			intent.putExtra("url", ApiUrls.helpUrl());

			context.startActivity(intent);

			// The cast needs an Activity context; for any other context the ClassCastException is
			// swallowed after the screen has already started, so only the transition is lost.
			ActivityTransitions.pushLeft((Activity) context);
		} catch (Exception e) {
		}
	}
	
	public static void openWebView(Context context, String url, String title, int tag, String videoId, boolean showTopBar) {
		try {
			Intent intent = new Intent(context, ActivityWebView.class);

			// Every extra is passed as given, and any exception, including a failed start, is
			// swallowed, so callers get no error.
			intent.putExtra("url", url);
			intent.putExtra("title", title);
			intent.putExtra("tag", tag);
			intent.putExtra("videoId", videoId);
			intent.putExtra("showTopBar", showTopBar);

			context.startActivity(intent);

			ActivityTransitions.pushLeft((Activity) context);
		} catch (Exception e) {
		}
	}
	
	public static String optString(JSONObject json, String name){
		String result = null;
		
		// A null object, null name or missing key yields null, and so does a value getString
		// rejects, because the JSONException is swallowed.
		if(json != null && name != null && json.has(name)){
			try {
				result = json.getString(name);
			} catch (JSONException ex) {
			}
		}
		
		return result;
	}
	
	public static int optInt(JSONObject json, String name){
		int result = 0;
		
		// Same rules as optString with 0 as the fallback, so callers cannot tell a stored 0 from a
		// missing or unreadable value.
		if(json != null && name != null && json.has(name)){
			try {
				result = json.getInt(name);
			} catch (JSONException ex) {
			}
		}
		
		return result;
	}
	
	public static JSONArray optJSONArray(JSONObject json, String name){
		JSONArray result = null;
		
		if(json != null && name != null && json.has(name)){
			try {
				result = json.getJSONArray(name);
			} catch (JSONException ex) {
			}
		}
		
		return result;
	}
	
	public static JSONObject optJSONObject(JSONObject json, String name){
		JSONObject result = null;
		
		if(json != null && name != null && json.has(name)){
			try {
				result = json.getJSONObject(name);
			} catch (JSONException ex) {
			}
		}
		
		return result;
	}
}
