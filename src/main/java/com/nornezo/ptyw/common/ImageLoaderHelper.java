/*
 * Configures and hands out the process-wide Universal Image Loader singleton, and builds display
 * options for image requests. init applies its configuration only when it finds the loader
 * uninitialized. getImageLoader(Context) runs that check first, while the no-argument getter
 * returns the singleton as it is.
 */
package com.nornezo.ptyw.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class ImageLoaderHelper {

	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * 16 MiB (16,777,216 bytes), the size limit of the LRU memory cache.
	 */
	protected static int memoryCacheSize = 1024 * 1024 * 16;

	public static void init(Context context) {
		// The config is built and applied only while isInited() returns false.
		if (!imageLoader.isInited()) {
			synchronized (imageLoader) {
				// Three worker threads, newest request first, at most 100 files on disk, and a
				// downloader with a 5 s connect and 30 s read timeout.
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
						.memoryCacheExtraOptions(480, 800)
						.threadPoolSize(3)
						.threadPriority(3)
						.denyCacheImageMultipleSizesInMemory()
						.diskCacheFileCount(100)
						.memoryCache(
								new LRULimitedMemoryCache(
										memoryCacheSize))
						.memoryCacheSize(memoryCacheSize)
						.tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(
								DisplayImageOptions.createSimple())
						.imageDownloader(
								new BaseImageDownloader(context,
										5000, 30000))
						.writeDebugLogs().build();

				imageLoader.init(config);
			}
		}
	}

	public static ImageLoader getImageLoader() {
		return imageLoader;
	}

	public static ImageLoader getImageLoader(Context context) {
		init(context);
		return imageLoader;
	}

	public static void clearCache() {
		// Clears only the memory cache; images already written to disk stay.
		if (imageLoader != null && imageLoader.isInited()) {
			imageLoader.clearMemoryCache();
		}
	}

	public static DisplayImageOptions createDisplayOptions(int loadingImage, int failImage) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// A resource id of 0 or less means no placeholder for that state.
		if (loadingImage > 0) {
			builder.showImageOnLoading(loadingImage);
		}
		if (failImage > 0) {
			builder.showImageForEmptyUri(failImage).showImageOnFail(failImage);
		}
		// RGB_565 takes two bytes per pixel instead of four, halving memory per decoded image but
		// dropping alpha.
		return builder.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

}
