/*
 * Routes message 0x0100 to the owning VoiceWaveView's advanceWave, one animation step; other
 * messages are ignored.
 */
package com.nornezo.ptyw.common;

import android.os.Handler;
import android.os.Message;

 class VoiceWaveHandler extends Handler {
	final VoiceWaveView owner;

	VoiceWaveHandler(final VoiceWaveView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		/*水波纹处理*/
		case 0x0100: {
			owner.advanceWave();
			break;
		}

		default:
			break;
		}
	}
}
