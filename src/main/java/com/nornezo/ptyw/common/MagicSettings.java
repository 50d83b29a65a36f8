/*
 * Holds the user's app settings in static fields and mirrors them to SharedPreferences through
 * PrefsHelper. load reads every stored value into memory, so getters never touch storage, and each
 * setter writes both the field and the preference. Setters do nothing when the context is null,
 * and several also ignore null, empty or out-of-range values. load also clears the AppData
 * tv-box-loaded flag, and requestRefresh flags the home and live fragments to reload.
 */
package com.nornezo.ptyw.common;

import android.content.Context;

import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.data.KeyValue;
import com.nornezo.ptyw.magic.HomeListFragment;
import com.nornezo.ptyw.magic.LiveChannelFragment;

public class MagicSettings {

	// keys of common parameter.
	private static final String userIdKey = "PTYW_MAGIC_USER_ID";
	private static final String outUserIdKey = "PTYW_MAGIC_OUT_USER_ID";
	private static final String onlyWifiDownPictureKey = "PTYW_MAGIC_ONLY_WIFI_DOWN_PICTURE";
	private static final String onlyWifiPlayVideoKey = "PTYW_MAGIC_ONLY_WIFI_PLAY_VIDEO";
	private static final String regionKey = "PTYW_MAGIC_REGION";
	private static final String lbsRegionKey = "PTYW_MAGIC_LBSREGION";
	private static final String stbIdKey = "PTYW_MAGIC_STBID";
	private static final String stbNameKey = "PTYW_MAGIC_STB_NAME";
	private static final String videoDefinitionKey = "PTYW_MAGIC_VIDEO_DEFINITION";
	private static final String firstRunKey = "PTYW_MAGIC_FIRST_RUN";
	private static final String remoteGuideKey = "PTYW_MAGIC_REMOTE_GUIDE";

	private static final String latKey = "PTYW_MAGIC_LAT";
	private static final String longKey = "PTYW_MAGIC_LONG";
	
	private static final String nIntervalKey = "PTYW_MAGIC_NINTERVAL";
	private static final String showBackButtonKey = "PTYW_MAGIC_SHOWBACKBUTTON";
	
	private static final String codeShowFlagKey = "PTYW_MAGIC_CODESHOWFLAG";
	
	private static final String priceWarnDateKey = "PTYW_MAGIC_PRICEWARNDATE";
	
	/**
	 * Null until load runs; after load a never-saved value reads as "", since
	 * PrefsHelper.getString falls back to "".
	 */
	private static String userId = null;
	/**
	 * No setter exists, so this changes only through load, which falls back to false.
	 */
	private static boolean onlyWifiDownPicture = false;
	/**
	 * load passes the current field as the fallback, so true applies when the preference was never
	 * written.
	 */
	private static boolean onlyWifiPlayVideo = true;
	private static KeyValue region = new KeyValue();

	private static int outUserId = 0;

	public static String versionName;
	public static boolean firstRun = true;
	public static boolean remoteGuide = true;
	public static String stbId;
	public static String stbName;
	public static String lbsRegion = null;
	public static String videoDefinition = null;
	public static String lat;
	public static String lng;
	
	private static int nInterval = 0;
	
	private static int showBackButton = 0;
	
	/**
	 * -1 before load, but load falls back to 0 when nothing is stored.
	 */
	private static int codeShowFlag = -1;
	
	private static String priceWarnDate = null;

	// load common parameter.
	public static void load(Context context) {
		PrefsHelper prefsHelper = new PrefsHelper(context);
		userId = prefsHelper.getString(userIdKey);
		onlyWifiDownPicture = prefsHelper.getBoolean(onlyWifiDownPictureKey,
				onlyWifiDownPicture);
		onlyWifiPlayVideo = prefsHelper.getBoolean(onlyWifiPlayVideoKey,
				onlyWifiPlayVideo);
		// region is replaced by whatever parse returns for the stored string, which is "" when
		// nothing was saved.
		region = region.parse(prefsHelper.getString(regionKey));
		lbsRegion = prefsHelper.getString(lbsRegionKey);
		outUserId = prefsHelper.getInt(outUserIdKey, 0);
		// Taken from package info through AppUtils rather than preferences, and never persisted
		// here.
		versionName = AppUtils.getVersionName(context);
		stbId = prefsHelper.getString(stbIdKey);
		stbName = prefsHelper.getString(stbNameKey);
		firstRun = prefsHelper.getBoolean(firstRunKey, true);
		remoteGuide = prefsHelper.getBoolean(remoteGuideKey, true);
		videoDefinition = prefsHelper.getString(videoDefinitionKey);
		lat = prefsHelper.getString(latKey);
		lng = prefsHelper.getString(longKey);
		
		// Each load marks the tv box list as not loaded, so code that checks this flag loads it
		// again.
		AppData.tvBoxesLoaded = false;
		
		nInterval = prefsHelper.getInt(nIntervalKey, 0);
		
		showBackButton = prefsHelper.getInt(showBackButtonKey, 0);
		
		codeShowFlag = prefsHelper.getInt(codeShowFlagKey, 0);
		
		priceWarnDate = prefsHelper.getString(priceWarnDateKey);
		
		// adFlag and adIndex are declared near the end of the class, but as static fields they are
		// initialized before load can run.
		adFlag = prefsHelper.getInt(adFlagKey, 0);
		
		adIndex = prefsHelper.getInt(adIndexKey, 0);
	}

	// set/get userId
	public static String getUserId() {
		return userId;
	}

	public static void setUserId(Context context, String userId) {
		if (context != null && userId != null) {
			// A null userId is ignored rather than clearing the stored one.
			MagicSettings.userId = userId;
			PrefsHelper prefsHelper = new PrefsHelper(context);
			prefsHelper.putString(userIdKey, userId);
		}
	}

	// set/get outUserId
	public static int getOutUserId() {
		return outUserId;
	}

	public static void setOutUserId(Context context, int outUserId) {
		// Zero or negative ids are ignored, so this setter cannot reset the stored value.
		if (context != null && outUserId > 0) {
			MagicSettings.outUserId = outUserId;
			PrefsHelper prefsHelper = new PrefsHelper(context);
			prefsHelper.putInt(outUserIdKey, outUserId);
		}
	}

	// get onlyWifiDownPicture
	public static boolean isOnlyWifiDownPicture() {
		return onlyWifiDownPicture;
	}

	// set/get onlyWifiPlayVideo
	public static boolean isOnlyWifiPlayVideo() {
		return onlyWifiPlayVideo;
	}

	public static void setOnlyWifiPlayVideo(Context context, boolean onlyWifiPlayVideo) {
		if (context != null) {
			PrefsHelper prefsHelper = new PrefsHelper(context);
			prefsHelper.putBoolean(onlyWifiPlayVideoKey, onlyWifiPlayVideo);
			MagicSettings.onlyWifiPlayVideo = onlyWifiPlayVideo;
		}
	}

	// set/get region
	public static KeyValue getRegion() {
		return region;
	}

	public static void setRegion(Context context, KeyValue region) {
		if (context != null && region != null) {
			MagicSettings.region = region;
			PrefsHelper prefsHelper = new PrefsHelper(context);
			// Saved as region.toString(), which load turns back into a KeyValue through parse.
			prefsHelper.putString(regionKey, region.toString());
		}
	}

	public static String getLbsRegion() {
		return lbsRegion;
	}

	public static void setLbsRegion(Context context, String lbsRegion) {
		if (context != null && lbsRegion != null) {
			MagicSettings.lbsRegion = lbsRegion;
			PrefsHelper prefsHelper = new PrefsHelper(context);
			prefsHelper.putString(lbsRegionKey, lbsRegion);
		}
	}

	public static String getStbId() {
		return stbId;
	}

	public static String getStbName() {
		return stbName;
	}

	public static boolean hasStb() {
		boolean flag = false;

		// Null, "0" and "" all mean no box, which lets clearStb and clearStbId mark the box as
		// gone by setting "".
		if (stbId != null && !stbId.equals("0") && stbId.length() > 0) {
			flag = true;
		}

		return flag;
	}
	
	public static void clearStb(Context context){
		if(context != null){
			PrefsHelper prefsHelper = new PrefsHelper(context);
			// Removes both keys, so after the next load stbId and stbName read as "".
			prefsHelper.remove(stbIdKey);
			prefsHelper.remove(stbNameKey);
			stbId = "";
			stbName = "";
		}
	}

	public static void setStb(Context context, String stbId, String stbName) {
		// An empty id is ignored, but stbName is stored as given, including null.
		if (context != null && CommonUtils.isNotEmpty(stbId)) {
			PrefsHelper prefsHelper = new PrefsHelper(context);
			prefsHelper.putString(stbIdKey, stbId);
			prefsHelper.putString(stbNameKey, stbName);
			MagicSettings.stbId = stbId;
			MagicSettings.stbName = stbName;
		}
	}

	public static void clearStbId(Context context) {
		if (context != null) {
			// Unlike clearStb, this leaves stbName in memory and storage.
			PrefsHelper prefsHelper = new PrefsHelper(context);
			prefsHelper.remove(stbIdKey);
			stbId = "";
		}
	}

	public static void setVideoDefinition(Context context, String videoDefinition) {
		if (context != null) {
			PrefsHelper prefsHelper = new PrefsHelper(context);
			prefsHelper.putString(videoDefinitionKey, videoDefinition);
			MagicSettings.videoDefinition = videoDefinition;
		}
	}

	public static String getVideoDefinition() {
		return videoDefinition;
	}

	public static boolean isFirstRun() {
		return firstRun;
	}

	public static void setFirstRun(Context context, boolean firstRun) {
		if (context != null) {
			PrefsHelper prefsHelper = new PrefsHelper(context);
			prefsHelper.putBoolean(firstRunKey, firstRun);
			MagicSettings.firstRun = firstRun;
		}
	}

	public static boolean isRemoteGuide() {
		return remoteGuide;
	}

	public static void setRemoteGuide(Context context, boolean remoteGuide) {
		if (context != null) {
			PrefsHelper prefsHelper = new PrefsHelper(context);
			prefsHelper.putBoolean(remoteGuideKey, remoteGuide);
			MagicSettings.remoteGuide = remoteGuide;
		}
	}

	// marks the home and live screens for reloading
	public static void requestRefresh() {
		// Only sets static flags; the fragments decide when to act on them.
		HomeListFragment.isReloadPending = true;
		LiveChannelFragment.sRefreshRequested = true;
	}

	public static String getLat() {
		return lat;
	}

	public static String getLng() {
		return lng;
	}

	public static void setLocation(Context context, String lat, String lng) {
		// Both coordinates must be non-empty, so one cannot be updated alone.
		if (context != null && CommonUtils.isNotEmpty(lat) && CommonUtils.isNotEmpty(lng)) {
			PrefsHelper prefsHelper = new PrefsHelper(context);
			prefsHelper.putString(latKey, lat);
			prefsHelper.putString(longKey, lng);
			MagicSettings.lat = lat;
			MagicSettings.lng = lng;
		}
	}

	public static int getNInterval() {
		return nInterval;
	}

	public static void setNInterval(Context context, int nInterval) {
		// Negative intervals are ignored.
		if (context != null && nInterval >= 0) {
			MagicSettings.nInterval = nInterval;
			PrefsHelper prefsHelper = new PrefsHelper(context);
			prefsHelper.putInt(nIntervalKey, nInterval);
		}
	}

	/**
	 * Constant keys for the album intent action and its extras, shared so sender and receiver use
	 * the same strings.
	 */
	public static class AlbumKeys {
		public static final String imagesAction = "com.nornezo.ptyw.album.IMAGES";

		public static final String imageShowExtra = "com.nornezo.ptyw.album.IMAGE_SHOW";
		public static final String imagePositionExtra = "com.nornezo.ptyw.album.IMAGE_POSITION";
	}

	public static int getShowBackButton() {
		return showBackButton;
	}

	public static void setShowBackButton(Context context, int showBackButton) {
		if (context != null && nInterval >= 0) {
			MagicSettings.showBackButton = showBackButton;
			PrefsHelper prefsHelper = new PrefsHelper(context);
			prefsHelper.putInt(showBackButtonKey, showBackButton);
		}
	}

	public static int getCodeShowFlag() {
		return codeShowFlag;
	}

	public static void setCodeShowFlag(Context context, int codeShowFlag) {
		if (context != null && nInterval >= 0) {
			MagicSettings.codeShowFlag = codeShowFlag;
			PrefsHelper prefsHelper = new PrefsHelper(context);
			prefsHelper.putInt(codeShowFlagKey, codeShowFlag);
		}
	}

	public static String getPriceWarnDate() {
		return priceWarnDate;
	}
	
	public static void setPriceWarnDate(Context context, String priceWarnDate) {
		if (context != null) {
			PrefsHelper prefsHelper = new PrefsHelper(context);
			prefsHelper.putString(priceWarnDateKey, priceWarnDate);
			MagicSettings.priceWarnDate = priceWarnDate;
		}
	}

	private static final String adFlagKey = "PTYW_MAGIC_ADFLAG";
	private static final String adIndexKey = "PTYW_MAGIC_ADINDEX";
	private static int adFlag = 0;
	private static int adIndex = 0;
	
	public static int getAdFlag() {
		return adFlag;
	}
	
	public static void setAdFlag(Context context, int adFlag) {
		if (context != null) {
			// Stored as given, with no range check.
			MagicSettings.adFlag = adFlag;
			PrefsHelper prefsHelper = new PrefsHelper(context);
			prefsHelper.putInt(adFlagKey, MagicSettings.adFlag);
		}
	}

	public static int getAdIndex() {
		return adIndex;
	}
	
	public static void setAdIndex(Context context, int adIndex) {
		if (context != null) {
			MagicSettings.adIndex = adIndex;
			PrefsHelper prefsHelper = new PrefsHelper(context);
			prefsHelper.putInt(adIndexKey, MagicSettings.adIndex);
		}
	}
}
