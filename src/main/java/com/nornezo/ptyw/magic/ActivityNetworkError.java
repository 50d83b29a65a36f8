/*
 * Screen shown on network failure, offering a retry button and a settings button, each with its
 * own listener. Any activity result restarts ActivityStartup and closes this screen.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.nornezo.ptyw.album.BaseActivity;

public class ActivityNetworkError extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network_error);
		Button error_retry = (Button) findViewById(R.id.error_retry);
		Button error_go_setting = (Button) findViewById(R.id.error_go_setting);
		error_retry.setOnClickListener(new NetworkErrorRetryListener(this));
		error_go_setting.setOnClickListener(new NetworkErrorWifiListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode, resultCode and data are ignored, so the startup screen is restarted even
		// after cancel.
		startActivity(new Intent(this,ActivityStartup.class));
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
