/*
 * Turns LiveChannelFragment's message codes into calls on it. Success hides progress and refilters
 * the pages, failure only hides progress, and a mode change refilters while keeping the current
 * group.
 */
package com.nornezo.ptyw.magic;

import android.os.Handler;
import android.os.Message;

class LiveHandler extends Handler {

	final LiveChannelFragment owner;

	LiveHandler(LiveChannelFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 节目加载成功
		case 256:
			owner.hideProgress();
			// A user-requested refresh keeps the current group, while any other load picks the
			// default group again.
			owner.reloadChannels(!owner.refreshRequested);
			owner.refreshRequested = false;
			break;
		// 节目加载失败
		case 257:
			owner.hideProgress();
			break;
		// 播放模式改变后重新加载节目
		case 259:
			owner.reloadChannels(false);
			break;
		default:
			break;
		}
	}
}
