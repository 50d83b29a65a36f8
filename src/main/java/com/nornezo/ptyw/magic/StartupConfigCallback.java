/*
 * Handles the startup config response: parses it, loads the splash ad or marks splash done from
 * the ad flag, stores the user id from the response data and passes detail, status and tag to
 * onVersionChecked; failure shows the network error screen.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.data.Response;
import com.nornezo.ptyw.cache.AsyncMessageHandler;

class StartupConfigCallback extends AsyncMessageHandler {
	
	final ActivityStartup startup;
	StartupConfigCallback(ActivityStartup activity, Context context, int requestId) {
		super(context, requestId);
		startup = activity;
	}
	
	@Override
    public void handleSuccess(Message msg) {
		String json = (String) msg.obj;
		Response response = ProgramDb.parseUpdateInfo(json, startup);
		
		// the lowest bit of the ad flag enables the splash ad
		if ((MagicSettings.getAdFlag() & 1) == 1) {
			startup.loadSplashAd();
		} else {
			// With the bit clear, e.g. flag 2, splash counts as done at once; flag 3 would load
			// the ad.
			startup.splashDone = true;
		}
		
		// response.data must hold an Integer; a null value throws on unboxing.
		int outUserId = ((Integer) response.data).intValue();
		MagicSettings.setOutUserId(startup, outUserId);
        startup.onVersionChecked(response.detail, response.status, response.tag);
	}
	
	@Override
    public void handleFailure(Message msg) {
		startup.showNetworkError();
    }
}
