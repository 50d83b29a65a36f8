/*
 * Service connection held by ActivityStartup; both its connect and disconnect callbacks do nothing
 * with the binder or component name.
 */
package com.nornezo.ptyw.magic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class StartupServiceConnection implements ServiceConnection {
	
	final ActivityStartup startup;
	StartupServiceConnection(ActivityStartup activity) {
		startup = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
    
}
