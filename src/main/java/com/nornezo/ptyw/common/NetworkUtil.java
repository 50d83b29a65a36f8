/*
 * Answers whether picture downloads and video playback may run, given the MagicSettings Wi-Fi-only
 * switches. The Wi-Fi check goes through one lazily created shared instance that caches its result
 * for 3000 ms of uptime.
 */
package com.nornezo.ptyw.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

public class NetworkUtil {

	private static NetworkUtil instance = null;
	private long lastCheckTime = 0;
	private boolean wifiConnected = false;

	private NetworkUtil(){}
	public static NetworkUtil getInstance(){
		if(instance == null){
			instance = new NetworkUtil();
		}
		
		return instance;
	}
	
	public boolean isDownloadAllowed(Context context) {
		if (MagicSettings.isOnlyWifiDownPicture()) {
			return isWifiConnectedCached(context);
        }

		return true;
	}

	public boolean isPlayAllowed(Context context) {
		if (MagicSettings.isOnlyWifiPlayVideo()) {
			return isWifiConnectedCached(context);
        }

		return true;
	}

	public boolean isWifiConnectedCached(Context context) {
		if (context != null) {
			long now = SystemClock.uptimeMillis();
			long interval = 3000;

			// Re-queries only once more than 3000 ms have passed: checked at 10000 ms, a call at
			// 12000 ms gets the cached value and one at 13001 ms queries again.
			if (lastCheckTime + interval < now) {
				wifiConnected = isWifiConnected(context);
				lastCheckTime = now;
			}
			return wifiConnected;
		}

		return false;
	}

	/**
	 * 静态判断是否为wifi连接
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (conn == null) {			
			return false;
		}
		NetworkInfo info = conn.getActiveNetworkInfo();
		// True only for an available active network of Wi-Fi type.
		return info != null && info.isAvailable() && (info.getType() == ConnectivityManager.TYPE_WIFI);
	}
}
