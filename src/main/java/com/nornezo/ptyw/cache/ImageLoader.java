/*
 * Three maps share the instance lock: pending futures by key, fetched bitmaps in
 * least-recently-used order, and the url each bitmap came from. load cancels any earlier task for
 * the key before queueing a new one. The worker fetches outside the lock, then under the lock
 * clears its pending entry and stores the bitmap and url together. The callback runs after the
 * lock is released, and release drops the callback, interrupts the workers and empties every map.
 */
package com.nornezo.ptyw.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.DebugLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads bitmaps by number: load(key, url) fetches the image on one of its worker threads (through
 * the file cache in CommonUtils' cache folder), keeps it in memory under key and hands it to the
 * callback on that worker thread; a load that fails calls nothing. getCached returns the kept
 * bitmap while it is for the same url.
 */
public class ImageLoader {
	private static final String TAG = "ImageLoader";

	public interface Callback {
		void onImageLoaded(Integer key, Bitmap bitmap);
	}

	private final ExecutorService workers;
	private final FileCache fileCache;
	private final Map<Integer, Future<?>> pending = new HashMap<Integer, Future<?>>();
	private final Map<Integer, String> urls = new HashMap<Integer, String>();
	/**
	 * The third argument selects access order, so get and put move an entry to the end and the
	 * eldest is the least recently used; removing its url keeps urls in step with bitmaps.
	 */
	private final LinkedHashMap<Integer, Bitmap> bitmaps = new LinkedHashMap<Integer, Bitmap>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<Integer, Bitmap> eldest) {
			if (size() > cacheSize) {
				urls.remove(eldest.getKey());
				return true;
			}
			return false;
		}
	};
	private int cacheSize = 100;
	private Callback callback;

	/**
	 * @param threads the number of worker threads
	 */
	public ImageLoader(Context context, int threads) {
		workers = Executors.newFixedThreadPool(threads);
		fileCache = new FileCache(CommonUtils.getCacheDir());
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * @param size the most bitmaps kept in memory
	 */
	public synchronized void setCacheSize(int size) {
		// Only checked in removeEldestEntry, so lowering it trims nothing until the next new key
		// is put.
		cacheSize = size;
	}

	public synchronized Bitmap getCached(int key, String url) {
		Bitmap bitmap = bitmaps.get(key);
		// A recycled bitmap, or one fetched for another url, counts as a miss: key 5 loaded from
		// url A returns null when asked with url B.
		if (bitmap == null || bitmap.isRecycled() || !urls.get(key).equals(url)) {
			return null;
		}
		return bitmap;
	}

	public synchronized void load(final int key, final String url) {
		cancel(key);
		pending.put(key, workers.submit(new Runnable() {
			public void run() {
				Bitmap bitmap = fetch(url);
				synchronized (ImageLoader.this) {
					// cancel(true) interrupts this worker; checking under the lock keeps a
					// cancelled task from storing a stale bitmap or removing the future of a newer
					// load under the same key.
					if (Thread.currentThread().isInterrupted()) {
						return;
					}
					pending.remove(key);
					if (bitmap == null) {
						return;
					}
					bitmaps.put(key, bitmap);
					urls.put(key, url);
				}
				// Read once into a local because release can null the field from another thread.
				Callback cb = callback;
				if (cb != null) {
					cb.onImageLoaded(key, bitmap);
				}
			}
		}));
	}

	public synchronized void cancel(int key) {
		Future<?> f = pending.remove(key);
		if (f != null) {
			f.cancel(true);
		}
	}

	public synchronized void removeBitmap(Integer key) {
		bitmaps.remove(key);
		urls.remove(key);
	}

	public synchronized void release() {
		callback = null;
		workers.shutdownNow();
		pending.clear();
		bitmaps.clear();
		urls.clear();
	}

	private Bitmap fetch(String url) {
		Bitmap bitmap = fileCache.loadBitmap(url);
		if (bitmap != null) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			// With a cache path the stream is written to file and decoded back from it, so the
			// next fetch is served by the file cache.
			if (fileCache.getCachePath(url) != null) {
				fileCache.saveToCache(url, in);
				in.close();
				conn.disconnect();
				return fileCache.loadBitmap(url);
			}
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
		} catch (Exception e) {
			DebugLog.logError(TAG, "load " + url + ": " + e.getMessage());
		}
		return bitmap;
	}
}
