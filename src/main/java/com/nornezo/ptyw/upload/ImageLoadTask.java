/*
 * Background thread that decodes one image for BitmapCache, caches it under the key chosen by
 * loadImage, and then posts the listener call to the cache's handler.
 */
package com.nornezo.ptyw.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nornezo.ptyw.album.ActivityAlbumUpload;

/**
 * 图片异步加载线程
 *
 */
class ImageLoadTask extends Thread {
	
	@Override
	public void run() {
		try {
			// A local path gets a full-size decodeFile; if that yields null the url is decoded
			// with downsampling instead, as in the remote case.
			if (fromFile) {
				bitmap = BitmapFactory.decodeFile(filePath);
				if(bitmap==null){
					bitmap = owner.decodeSampledBitmap(url);
				}
			} else {
				bitmap = owner.decodeSampledBitmap(url);
			}
		} catch (Exception e) {

		}
		// Any exception or null result ends in the placeholder bitmap, which is cached too, so
		// later loadImage calls for this key hit it instead of reloading.
		if (bitmap == null) {
			bitmap = ActivityAlbumUpload.placeholderBitmap;
		}
		owner.cacheBitmap(cacheKey, bitmap);
		if (callback != null) {
			owner.handler.post(new ImageCallbackRunnable(this, callback, imageView, url));
		}
	}
	
	/**
	 * Read by ImageCallbackRunnable after run has set it.
	 */
	Bitmap bitmap;
	final BitmapCache owner;
	private final boolean fromFile;
	private final String filePath, url, cacheKey;
	private final BitmapCache.OnBitmapLoadedListener callback;
	private final ImageView imageView;
	
	ImageLoadTask(BitmapCache bitmapCache, boolean fromFile, String filePath, String url, String cacheKey, BitmapCache.OnBitmapLoadedListener callback, ImageView iv) {
		owner = bitmapCache;
		this.fromFile = fromFile;
		this.filePath = filePath;
		this.url = url;
		this.cacheKey = cacheKey;
		this.callback = callback;
		this.imageView = iv;
	}
	
}
