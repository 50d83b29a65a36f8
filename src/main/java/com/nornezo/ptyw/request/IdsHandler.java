/*
 * Reply handler for the photo-delete request. Success is ignored, and failure shows a
 * cannot-connect toast in the context of the owning IdsRequest.
 */
package com.nornezo.ptyw.request;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.magic.R;
import com.nornezo.ptyw.cache.AsyncMessageHandler;

/**
 * 删除照片响应
 * 
 */
class IdsHandler extends AsyncMessageHandler {
	final IdsRequest owner;

	IdsHandler(IdsRequest owner, Context context, int flag) {
		super(context, flag);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Message msg) {
		// 忽略处理结果
		
	}

	@Override
	public void onFailure(Message msg) {
        MagicToast.showText(owner.context, R.string.error_cannot_connect_to_server);
	}
}
