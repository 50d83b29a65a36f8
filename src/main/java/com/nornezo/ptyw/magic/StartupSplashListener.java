/*
 * Splash ad finish and failure are handled alike: both mark splashDone on the startup activity and
 * send message 256 to its handler.
 */
package com.nornezo.ptyw.magic;

import com.nornezo.ptyw.common.DebugLog;

class StartupSplashListener implements com.fenvozo.ffmob.splash.SplashAdListener {
	
	final ActivityStartup	startup;
	
	StartupSplashListener(ActivityStartup startup) {
		this.startup = startup;
	}
	
	// splash ad finished
	@Override
	public void onFinish() {
		DebugLog.logError("SplashADfinish", "SplashADfinish");
		// The flag is set before the message is queued, so whatever handles 256 already sees
		// splashDone as true.
		startup.splashDone = true;
		startup.handler.sendEmptyMessage(256);
	}
	
	// splash ad failed
	@Override
	public void onFail() {
		DebugLog.logError("SplashADonSplashFail", "SplashADonSplashFail");
		startup.splashDone = true;
		startup.handler.sendEmptyMessage(256);
	}
}
