/*
 * Gates leaving startup: message 256 opens the next activity only once login, config and splash
 * are all done, and 257 marks config done then re-checks.
 */
package com.nornezo.ptyw.magic;

import android.os.Handler;
import android.os.Message;

class StartupMessageHandler extends Handler {
	
	final ActivityStartup startup;
	StartupMessageHandler(ActivityStartup activity) {
		startup = activity;
	}

	@Override
    public void handleMessage(Message msg) {
    	switch(msg.what) {
    	case 256:
    		if (startup.loginDone && startup.configDone && startup.splashDone) {
                startup.openNextActivity(true);
    		}
    		break;
    		
    	case 257:
    		startup.configDone = true;
            // Whichever step finishes last triggers the move; e.g. with login and splash already
            // done, 257 opens the next activity.
            sendEmptyMessage(256);
    		break;
    	}
    	
    }
}
