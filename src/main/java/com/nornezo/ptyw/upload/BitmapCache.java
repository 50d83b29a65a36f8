/*
 * Loads images into ImageViews through a soft-reference cache keyed by the local path, or by the
 * URL when no path is given. On a hit, loadImage answers at once on the calling thread. On a miss
 * it clears the view and starts an ImageLoadTask thread, which decodes the image (using
 * decodeSampledBitmap for downsampling), stores it back with cacheBitmap and posts the listener
 * onto this object's handler. The cache map is the state shared between the UI thread and the
 * loader threads.
 */
package com.nornezo.ptyw.upload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * ImageView图片显示缓存
 *
 */
public class BitmapCache extends Activity {

	/**
	 * Handler() binds to the looper of the thread that constructs this object, so callbacks posted
	 * by loader threads run on that thread.
	 */
	public Handler handler = new Handler();
	public final String tag = getClass().getSimpleName();

	/**
	 * Values are soft references, so the garbage collector may clear a bitmap under memory
	 * pressure. A hit still needs a null check on get(). Synchronized: the loader threads write it
	 * while the UI thread reads it.
	 */
	private Map<String, SoftReference<Bitmap>> softCache;
	
	public BitmapCache() {
		softCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	}
	
	/**
	 * Empty paths and null bitmaps are ignored; caching the same path again replaces the earlier
	 * entry.
	 */
	public void cacheBitmap(String path, Bitmap bitmap) {
		if (TextUtils.isEmpty(path) || bitmap == null) {
			return;
		}
		softCache.put(path, new SoftReference<Bitmap>(bitmap));
	}
	
	/**
	 * A non-empty filePath wins over url as the cache key, and the local flag tells the task which
	 * source to try first; with both empty nothing happens.
	 */
	public void loadImage(final ImageView iv, String filePath, final String url, final OnBitmapLoadedListener callback) {
		if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(url)) {
			return;
		}

		boolean local;
		String imgPath = null;
		if (!TextUtils.isEmpty(filePath)) {
			local = true;
			imgPath = filePath;
		} else {
			if (!TextUtils.isEmpty(url)) {
				local = false;
				imgPath = url;
			} else
				return;
		}
		
		// 检查缓存
		if (softCache.containsKey(imgPath)) {
			SoftReference<Bitmap> bitmapRf = softCache.get(imgPath);
			// An entry can still exist after the collector cleared its bitmap; that case falls
			// through to a reload.
			Bitmap bitmap = bitmapRf.get();
			if (bitmap != null) {
				if (callback != null) { 
					callback.onBitmapLoaded(iv, bitmap, url);
				}
				iv.setImageBitmap(bitmap);
				Log.d(tag, "hit cache");
				return;
			}
		} 
		// 从本地文件加载图片
		iv.setImageBitmap(null);
		
		// The task never sets the image on the view itself, so on a miss the bitmap only reaches
		// the screen through the callback.
		new ImageLoadTask(this, local, filePath, url, imgPath, callback, iv).start();

	}
	
	public Bitmap decodeSampledBitmap(String imgPath) throws IOException{
		BufferedInputStream is = new BufferedInputStream(new FileInputStream(new File(imgPath)));
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeStream(is, null, options);
		is.close();

		final int REQ_SIZE = 256;
		int i = 0;
		// Halves the size until both sides fit in 256; e.g. 1000x600 needs i=2 (250x150), giving
		// inSampleSize 4.
		while (options.outWidth >> i > REQ_SIZE || options.outHeight >> i > REQ_SIZE) {
			i++;
		}

		is = new BufferedInputStream(new FileInputStream(new File(imgPath)));
		options.inSampleSize = (int) Math.pow(2, i);
		options.inJustDecodeBounds = false;

		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		is.close();
		return bitmap;
	}
	
	public interface OnBitmapLoadedListener {
		public void onBitmapLoaded(final ImageView imageView, Bitmap bitmap, Object... params);
	}
}
