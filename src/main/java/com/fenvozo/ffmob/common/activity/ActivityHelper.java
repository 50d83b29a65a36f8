package com.fenvozo.ffmob.common.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 描述：记住当前的Activity(弱引用)，广告的落地页从它打开
 */
public final class ActivityHelper {

    private static WeakReference<Activity> current;

    public static void bind(Activity activity) {
        current = new WeakReference<Activity>(activity);
    }

    /**
     * Null when nothing was bound or the Activity is gone.
     */
    public static Activity getActivity() {
        return current == null ? null : current.get();
    }
}
