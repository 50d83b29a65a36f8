/*
 * Image-loader progress listener tied to the main activity. Its progress callback is empty, so the
 * counts reported during a load are dropped.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

class ImageProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {

	final ActivityMain owner;

	ImageProgressListener(ActivityMain owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {}
	
}
