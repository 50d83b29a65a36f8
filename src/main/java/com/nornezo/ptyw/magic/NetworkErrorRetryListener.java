/*
 * Retry on the network error screen: starts ActivityStartup again and finishes the error screen so
 * it does not stay on the back stack.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.view.View;

class NetworkErrorRetryListener implements View.OnClickListener {
	
	final ActivityNetworkError activity;
	
	NetworkErrorRetryListener(ActivityNetworkError activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
		Intent intent = new Intent(activity, ActivityStartup.class);
		activity.startActivity(intent);
		activity.finish();
    }
}
