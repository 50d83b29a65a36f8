/*
 * Application that sets up the speech utility with its app id in onCreate, before the superclass
 * call and before any activity starts.
 */
package com.nornezo.ptyw.magic;

import android.app.Application;

import com.iflytek.cloud.SpeechUtility;

public class PtywMagicApp extends Application {
	
	public PtywMagicApp() {
		
	}
	
	@Override
	public void onCreate() {
		// 设置你申请的应用appid
		SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
		super.onCreate();
	}

	
}
