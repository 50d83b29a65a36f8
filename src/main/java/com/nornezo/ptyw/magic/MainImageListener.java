/*
 * Image-loading listener bound to the main activity that keeps every default callback of
 * SimpleImageLoadingListener unchanged.
 */
package com.nornezo.ptyw.magic;

class MainImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final ActivityMain owner;

	MainImageListener(ActivityMain owner) {
		this.owner = owner;
	}
	
}
