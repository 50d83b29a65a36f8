/*
 * Tip dialog on the media detail screen with two outcomes. Confirming records and plays the stored
 * item and channel; cancelling opens the stored URL in a web view. Each then runs the base dialog
 * handling.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;

import com.nornezo.ptyw.common.AppUtils;
import com.nornezo.ptyw.common.TipDialog;
import com.nornezo.ptyw.data.ChannelInfo;
import com.nornezo.ptyw.request.model.ItemInfo;

class MediaActionTask extends TipDialog {

	final ActivityMediaDetail owner;

	private final String url;
	private final ItemInfo source;
	private final ChannelInfo entry;

	MediaActionTask(ActivityMediaDetail owner, Context context, String message,
			int icon, int layoutId, String subMessage, String url, ItemInfo source, ChannelInfo entry) {
		super(context, message, icon, layoutId, subMessage);
		this.owner = owner;
		this.url = url;
		this.source = source;
		this.entry = entry;
	}

	@Override
	public void onCancel() {
		// The web page opens before the base cancel runs, and it is given a null title.
		AppUtils.openWebView(owner, url, null, 0, null, false);
		super.onCancel();
	}

	@Override
	public void onConfirm() {
		owner.recordAndPlay(source, entry);
		super.onConfirm();
	}

}
