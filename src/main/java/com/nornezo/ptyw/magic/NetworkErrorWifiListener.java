/*
 * Opens the system Wi-Fi settings from the network error screen with request code 1, so the
 * activity gets onActivityResult when the user comes back.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class NetworkErrorWifiListener implements View.OnClickListener {
	
	final ActivityNetworkError activity;
	
	NetworkErrorWifiListener(ActivityNetworkError activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
    	Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivityForResult(intent, 1);
    }
}
