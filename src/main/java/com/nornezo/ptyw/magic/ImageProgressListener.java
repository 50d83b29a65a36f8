package com.nornezo.ptyw.magic;

import android.view.View;

class ImageProgressListener implements com.c.a.b.f.b {

	final ActivityMain owner;

	ImageProgressListener(ActivityMain owner) {
		this.owner = owner;
	}

	/**
	 * Empty body. All arguments are ignored.
	 */
	@Override
	public void a(String imageUri, View view, int current, int total) {}
	
}
