/*
 * Builds the HTTP endpoint addresses the app calls by appending a fixed path to one of two base
 * addresses. Most methods use the data API base, while the file check, upload and success
 * endpoints use the upload base. Both bases come from JVM system properties, with built-in
 * defaults, and every method only joins strings, with no query parameters or escaping.
 */
package com.nornezo.ptyw.common;

public class ApiUrls {

	/**
	 * Read once when the class is first loaded, so setting the system property later has no effect
	 * on any address built here.
	 */
	public static final String apiBase = System.getProperty("ptyw.apiBase", "http://data.magicbox.example/magic-web/api");
	public static final String uploadBase = System.getProperty("ptyw.uploadBase", "http://img01.magicbox.example/wsupload");
	/**
	 * Computed once at class load from apiBase; with the default base this is
	 * ".../magic-web/api/help".
	 */
	public static final String helpApi = apiBase + "/help";

	public static String addUserUrl() {
		return apiBase + "/user/add";
	}

	public static String boxListUrl() {
		return apiBase + "/box/list";
	}

	public static String boxAddUrl() {
		return apiBase + "/box/add";
	}

	public static String boxRenameUrl() {
		return apiBase + "/box/rename";
	}

	public static String boxConnectUrl() {
		return apiBase + "/box/connect";
	}

	public static String boxDisconnectUrl() {
		return apiBase + "/box/disconnect";
	}

	public static String boxDeleteUrl() {
		return apiBase + "/box/delete";
	}
	
	public static String versionUrl() {
		return apiBase + "/version";
	}

	public static String remoteKeyUrl() {
		return apiBase + "/remote/key";
	}

	public static String remoteSwitchingUrl() {
		return apiBase + "/remote/switching";
	}

	public static String cityListUrl() {
		return apiBase + "/city/list";
	}

	public static String indexListUrl() {
		return apiBase + "/index/list";
	}

	public static String vodIndexUrl() {
		return apiBase + "/vod/index";
	}

	public static String vodListUrl() {
		return apiBase + "/vod/list";
	}

	public static String vodDetailUrl() {
		return apiBase + "/vod/detail";
	}

	public static String vodSeriesUrl() {
		return apiBase + "/vod/series";
	}

	public static String vodPriceUrl() {
		return apiBase + "/vod/price";
	}

	public static String vodUrlUrl() {
		return apiBase + "/vod/url";
	}

	public static String searchUrl() {
		return apiBase + "/search";
	}
	
	/**
	 * Returns exactly the same address as searchUrl.
	 */
	public static String searchUrlAlt() {
		return apiBase + "/search";
	}

	public static String liveListUrl() {
		return apiBase + "/live/list";
	}

	public static String liveBillUrl() {
		return apiBase + "/live/bill";
	}

	public static String photoListUrl() {
		return apiBase + "/photo/list";
	}

	public static String photoDeleteUrl() {
		return apiBase + "/photo/delete";
	}

	/**
	 * Uses uploadBase rather than apiBase, so these three endpoints can point at a separate host.
	 */
	public static String checkFileUrl() {
		return uploadBase + "/magicCheckFile";
	}

	public static String uploadFileUrl() {
		return uploadBase + "/magicUploadFile";
	}

	public static String checkSuccessUrl() {
		return uploadBase + "/checkSuccess";
	}
	
	public static String historyListUrl() {
		return apiBase + "/history/list";
	}
	
	public static String historyAddUrl() {
		return apiBase + "/history/add";
	}
	
	public static String helpUrl() {
		return helpApi;
	}
}
