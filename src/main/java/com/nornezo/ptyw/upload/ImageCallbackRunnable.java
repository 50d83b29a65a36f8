/*
 * Delivers a finished ImageLoadTask's result to its listener when posted to the cache's handler,
 * reading task.bitmap at run time rather than at construction.
 */
package com.nornezo.ptyw.upload;

import android.widget.ImageView;

/**
 * 图片加载回调线程，在图片加载完成以后回调
 *
 */
class ImageCallbackRunnable implements Runnable {
	
	final ImageLoadTask task;

	private final BitmapCache.OnBitmapLoadedListener callback;
	private final ImageView imageView;
	private final String url;
	
	ImageCallbackRunnable(ImageLoadTask task, BitmapCache.OnBitmapLoadedListener callback, ImageView imageView, String url) {
		this.task = task;
		this.callback = callback;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void run() {
		callback.onBitmapLoaded(imageView, task.bitmap, url);
	}
}
