package com.nornezo.ptyw.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;

public class ImageLoaderHelper {

	protected static d_2 imageLoader = d_2.a();
	/**
	 * 1024 * 1024 * 16 = 16,777,216; passed to two builder calls in init().
	 */
	protected static int memoryCacheSize = 1024 * 1024 * 16;

	public static void init(Context context) {
		// The config is built and applied only while b() returns false.
		if (!imageLoader.b()) {
			synchronized (imageLoader) {
				e_2 config = new e_2.a_2(context)
						.a(480, 800)
						.a(3)
						.b(3)
						.a()
						.h(100)
						.a(
								new com.c.a.a.b.a.c(
										memoryCacheSize))
						.c(memoryCacheSize)
						.a(com.c.a.b.a.g.LIFO).a(
								c_2.t())
						.a(
								new com.c.a.b.d.a_2(context,
										5000, 30000))
						.b().c();

				imageLoader.a(config);
			}
		}
	}

	public static d_2 getImageLoader() {
		return imageLoader;
	}

	public static d_2 getImageLoader(Context context) {
		init(context);
		return imageLoader;
	}

	public static void clearCache() {
		if (imageLoader != null && imageLoader.b()) {
			imageLoader.d();
		}
	}

	public static c_2 createDisplayOptions(int radius, int displayLoading) {
		c_2.a_2 builder = new c_2.a_2();
		// A zero or negative argument leaves the builder's default in place for that option.
		if (radius > 0) {
			builder.b(radius);
		}
		if (displayLoading > 0) {
			builder.c(displayLoading).d(displayLoading);
		}
		return builder.b(true).d(true).e(true)
				.a(Bitmap.Config.RGB_565).d();
	}

}
