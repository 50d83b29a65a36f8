/*
 * Stores the catalog JSON, marks login done and posts 256 to the startup handler, which moves on
 * only when every startup step is done.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.cache.AsyncMessageHandler;

class StartupLoginCallback extends AsyncMessageHandler {
	
	final ActivityStartup startup;
	StartupLoginCallback(ActivityStartup activity, Context context, int requestId) {
		super(context, requestId);
		startup = activity;
	}
	
	@Override
    public void handleSuccess(Message msg) {
		String json = (String) msg.obj;
		AppData.getInstance().saveCatalog(json);
        startup.loginDone = true;
        // With no handler yet, loginDone is still set, so a later 256 check sees it.
        if (startup.handler != null) {
        	startup.handler.sendEmptyMessage(256);
        }
    }
	
	@Override
    public void handleFailure(Message msg) {
		startup.showNetworkError();
    }
}
