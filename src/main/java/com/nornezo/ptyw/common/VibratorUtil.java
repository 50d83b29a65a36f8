/*
 * Static wrappers around the system Vibrator for one timed buzz or a pattern.
 */
package com.nornezo.ptyw.common;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 震动的效果
 * 
 */
public class VibratorUtil {

	/**
	 * @param milliseconds 振动的时间，单位是毫秒
	 * @Description一个毫秒值的振动
	 */
	public static void vibrate(final Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}
	
	
	/**
	 * 
	 * @param activity
	 * @param pattern 指震动的模式，如long[] pattern = {100, 400, 100, 400};
	 * @param isRepeat 是否循环震动
	 */
	public static void vibratePattern(final Activity activity, long[] pattern, boolean isRepeat){
		Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		// Repeat index 1 loops from the second entry, so pattern[0], the initial wait, plays only
		// once; -1 plays the pattern a single time.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}
}
