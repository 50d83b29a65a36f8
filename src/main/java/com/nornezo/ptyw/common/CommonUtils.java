/*
 * Static helpers used across the app: string checks, a cached screen size that doubles as an
 * initialization flag, and dp/px conversion. Others set up compound drawables, share
 * bitmap-decoding objects, pack 16-bit coordinates, append URL parameters and compare dotted
 * versions. Screen size and cache directory are process-wide state. ensureInitialized fills the
 * screen size on first use, and setCacheDir must run before initTimedCache.
 */
package com.nornezo.ptyw.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.nornezo.ptyw.cache.TimedCache;

public class CommonUtils {
	
	/**
	 * Zero until setScreenSize runs; ensureInitialized treats a non-positive width as the sign
	 * that settings have not been loaded.
	 */
	private static int screenHeight = 0;
	private static int screenWidth = 0;
	
	public static boolean isNotEmpty(String s) {
		boolean flag = false;
		if (s != null && s.length() > 0)
			flag = true;
		return flag;
	}
	
	/**
	 * Returns false whenever source is null, even when target is also null.
	 */
	public static boolean isEqual(String source, String target){
		boolean flag = false;
		
		if(source != null){
			flag = source.equals(target);
		}
		
		return flag;
	}
	
	public static void setScreenSize(int width, int height){
		screenWidth = width;
		screenHeight = height;
	}
	
	public static int getScreenWidth(){
		return screenWidth;
	}
	
	public static int getScreenHeight(){
		return screenHeight;
	}
	
	// returns false when settings and screen size had to be loaded first
	public static boolean ensureInitialized(Activity activity) {
		boolean flag = true;
		// Loads persisted settings before recording the display size, so a later call that sees a
		// positive width skips both steps.
		if (CommonUtils.getScreenWidth() <= 0) {
			MagicSettings.load(activity);
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			CommonUtils.setScreenSize(dm.widthPixels, dm.heightPixels);
			flag = false;
		}
		return flag;
	}
	
	public static int dp2px(Context context, float dpValue){
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest, e.g. 11 dp at density 1.5 gives 16.5 +
		// 0.5 = 17 px.
		return (int) (dpValue * scale + 0.5f);
	}
	
	public static int px2dip(Context context, float pxValue){
		final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (pxValue / scale + 0.5f);
	}
	
	public static void setDrawableTop(Context context, TextView textView, int resId, int width, int height){
		Drawable drawable = context.getResources().getDrawable(resId);
		// width and height are dp values converted here, so callers pass layout sizes, not pixels.
		drawable.setBounds(0, 0, CommonUtils.dp2px(context, width), CommonUtils.dp2px(context, height));
		textView.setCompoundDrawables(null, drawable, null, null);
	}

	public static void setDrawableLeft(Context context, TextView textView, int resId, int width, int height){
		Drawable drawable = context.getResources().getDrawable(resId);
		drawable.setBounds(0, 0, CommonUtils.dp2px(context, width), CommonUtils.dp2px(context, height));
		textView.setCompoundDrawables(drawable, null, null, null);
	}
	
	public static void setDrawableRight(Context context, TextView textView, int resId, int width, int height){
		Drawable drawable = context.getResources().getDrawable(resId);
		drawable.setBounds(0, 0, CommonUtils.dp2px(context, width), CommonUtils.dp2px(context, height));
		textView.setCompoundDrawables(null, null, drawable, null);
	}
	
	static BitmapFactory.Options decodeOptions = null;
	static Rect invalidRect = null;
	
	/**
	 * Every caller gets the same Options object; only inSampleSize is reset, so any other field a
	 * caller changes carries over to the next decode.
	 */
	public static BitmapFactory.Options getDecodeOptions(){
		if(decodeOptions == null){
			decodeOptions = new BitmapFactory.Options();
			decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		// BitmapFactory treats a sample size below 1 as 1, meaning full-size decoding.
		decodeOptions.inSampleSize = 0;

		return decodeOptions;
	}
	
	public static Rect getInvalidRect(){
		if(invalidRect == null){
			// A rectangle with all four edges at -1 is handed out as one shared marker instance,
			// so callers must not modify it.
			invalidRect = new Rect(-1, -1, -1, -1);
		}
		
		return invalidRect;
	}
	
	private static String cacheDir = null;
	private static TimedCache timedCache = null;
	
	public static void setCacheDir(String _cacheDir){
		cacheDir = _cacheDir;
	}
	
	public static String getCacheDir(){
		return cacheDir;
	}
	
	public static void initTimedCache(long timeout){
		// Only the first call creates the cache, using cacheDir as it stands then; later calls
		// keep that cache and ignore their timeout.
		if(timedCache == null){
			timedCache = new TimedCache(cacheDir, timeout);
		}
	}
	
	public static int packXY(int x, int y){
		// x goes in the high 16 bits and y in the low 16, e.g. packXY(3, 5) = 0x00030005 = 196613;
		// bits above 16 in either value are dropped.
		return (x << 16) & 0xffff0000 | (y & 0xffff);
	}
	
	public static int unpackX(int xy){
		// Masking after the signed shift keeps the result in 0..65535, so an x of 40000 packs and
		// unpacks back to 40000.
		return (xy >> 16) & 0xffff;
	}
	
	public static int unpackY(int xy){
		// A negative y comes back positive, e.g. -1 unpacks as 65535.
		return xy & 0x0000ffff;
	}
	
	/***
	 * append to url.
	 */
	// 在url中添加一个name与value的键值对
	public static String appendParam(String url, String name, String value) {
		String ret = null;
		if (url == null)
			return ret;
		if (url.length() == 0)
			return ret;

		// Any occurrence of name followed by "=" counts as present, even inside a longer name,
		// e.g. name "id" is found in "...?vid=3" and the url returns unchanged; value is not
		// URL-encoded.
		int exp = url.indexOf(name + "=");
		if (exp < 0) {
			if (url.indexOf("?") >= 0) {
				ret = url + "&" + name + "=" + value;
			} else {
				ret = url + "?" + name + "=" + value;
			}
		} else {
			ret = url;
		}

		return ret;
	}
	
	// true unless the dotted version target is higher than source
	public static boolean isNotNewer(String target, String source){
		boolean flag = true;
		try {
			// A null or empty string on either side leaves the result true.
			if (isNotEmpty(target) && isNotEmpty(source)) {
				int index = 0;

				for (String tstr : target.split("\\.")) {
					// target has more parts than source while all earlier parts matched, e.g.
					// target "1.2.3" against source "1.2" gives false.
					if (index > source.split("\\.").length - 1) {
						flag = false;
						break;
					}

					int ti = Integer.parseInt(tstr);
					int si = Integer
							.parseInt(source.split("\\.")[index++]);

					// The first differing part decides, compared as integers: "1.3" vs "1.2.9"
					// gives false, "1.2" vs "1.10" gives true.
					if (ti > si) {
						flag = false;
						break;
					} else if (ti < si) {
						break;
					}
				}
			}
		} catch (Exception ex) {
		}

		// A part that is not an integer ends the loop in the catch with flag unchanged, e.g. "1.a"
		// vs "1.2" gives true; "1.2" vs "1.2.1" is also true, since a shorter equal target never
		// sets false.
		return flag;
	}
}
