/*
 * Parses a successful list response string into the owner's resourceList. If any groups result, it
 * has the owner refill its entries and request their posters; failures are ignored.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.data.ProgramDb;

/**
 * 处理片库列表加载事件的消息处理器类
 */
class MediaLoadHandler extends AsyncMessageHandler {

	final MediaFragment owner;

	MediaLoadHandler(MediaFragment owner, Context context, int handlerMode) {
		super(context, handlerMode);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Message msg) {
		ProgramDb.parseGroupInfoList((String) msg.obj, owner.resourceList);
		if (owner.resourceList.size() > 0) {
			owner.updateResourceSlots();
		}
	}

	@Override
	public void onFailure(Message msg) {
	}
}
