/*
 * Static helpers that set an Activity's pending enter and exit animations; call them right after
 * startActivity or finish.
 */
package com.nornezo.ptyw.common;

import android.app.Activity;

import com.nornezo.ptyw.magic.R;

/**
 * Activity跳转进入和出去的动画
 * 
 */
public class ActivityTransitions {
	public static void pushLeft(Activity activity) {
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public static void pushRight(Activity activity) {
		activity.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}
}
