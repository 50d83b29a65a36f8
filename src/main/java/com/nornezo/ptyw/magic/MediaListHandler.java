/*
 * Runs messages for ActivityMediaList on the looper of the thread that created it: code 256 starts
 * a load, 258 reloads, and any other code is ignored.
 */
package com.nornezo.ptyw.magic;

import android.os.Handler;
import android.os.Message;

class MediaListHandler extends Handler {
	
	final ActivityMediaList mediaList;

	MediaListHandler(ActivityMediaList mediaList) {
		super();
		this.mediaList = mediaList;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 256:
				this.mediaList.startLoad();
				break;
			case 258:
				this.mediaList.reload();
				break;
			default:
				break; 
		}
	}

}
