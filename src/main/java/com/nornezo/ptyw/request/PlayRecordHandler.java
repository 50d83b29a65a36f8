/*
 * Reply handler for play-record uploads; it ignores success and overrides no other callback.
 */
package com.nornezo.ptyw.request;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;

/**
 * 播放记录请求回调
 * 
 */
class PlayRecordHandler extends AsyncMessageHandler {
	final PlayRecordRequest owner;

	PlayRecordHandler(PlayRecordRequest owner, Context context, int flag) {
		super(context, flag);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Message msg) {
        // 忽略处理结果
	}
}
