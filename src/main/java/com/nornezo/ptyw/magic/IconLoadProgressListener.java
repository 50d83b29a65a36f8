/*
 * Progress callback passed with each remote icon load in the mine list; it accepts progress
 * updates and ignores them.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class IconLoadProgressListener implements ImageLoadingProgressListener {
	
	final MineFragment.MineAdapter adapter;

	IconLoadProgressListener(MineFragment.MineAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
	}
}
