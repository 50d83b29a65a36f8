package com.nornezo.ptyw.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 等待框的按键监听，把按键转交给所在的Activity
 * 
 */
 class WaitingDialogKeyListener implements DialogInterface.OnKeyListener {

	private final WaitingDialog owner;

	WaitingDialogKeyListener(WaitingDialog owner) {
		this.owner = owner;
	}

	/**
	 * Each press goes to Activity.onKeyDown once, on its down event. Returning false lets the
	 * dialog still handle it, so Back can still dismiss it.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			((Activity) this.owner.context).onKeyDown(keyCode, event);
		}
		return false;
	}
}
