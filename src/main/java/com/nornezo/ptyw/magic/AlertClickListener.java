/*
 * Click handler for the alert dialog's button. It keeps its client but does nothing on click, so
 * the dialog simply closes.
 */
package com.nornezo.ptyw.magic;

import android.content.DialogInterface;

class AlertClickListener implements DialogInterface.OnClickListener {
	
	final AlertChromeClient owner;

	AlertClickListener(AlertChromeClient owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
