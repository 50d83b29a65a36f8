/*
 * Tip dialog on the media detail screen. Confirm records and plays the item and channel it was
 * built with, then runs the base confirm; cancel only runs the base handling.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;

import com.nornezo.ptyw.common.TipDialog;
import com.nornezo.ptyw.data.ChannelInfo;
import com.nornezo.ptyw.request.model.ItemInfo;

class MediaPlayTask extends TipDialog {

	final ActivityMediaDetail owner;

	private final ItemInfo source;
	private final ChannelInfo entry;

	MediaPlayTask(ActivityMediaDetail owner, Context context, String message,
			int icon, int layoutId, String subMessage, ItemInfo source, ChannelInfo entry) {
		super(context, message, icon, layoutId, subMessage);
		this.owner = owner;
		this.source = source;
		this.entry = entry;
	}

	/**
	 * Unlike MediaActionTask, cancelling here opens no page.
	 */
	@Override
	public void onCancel() {
		super.onCancel();
	}

	@Override
	public void onConfirm() {
		owner.recordAndPlay(source, entry);
		super.onConfirm();
	}

}
