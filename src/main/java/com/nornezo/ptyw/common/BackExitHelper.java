/*
 * Implements press-Back-twice-to-exit. The first Back shows a toast and sets a pending flag, and a
 * second Back within 2000 ms finishes the Activity. If no second press comes, ExitResetTask,
 * posted on a main-thread handler, clears the flag and hides the toast.
 */
package com.nornezo.ptyw.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nornezo.ptyw.magic.R;

public class BackExitHelper {
	private int exitDelayMs = 2000;
	private final Activity activity;
	/**
	 * Package-private so ExitResetTask can clear it.
	 */
	boolean exitPending;
	Toast exitToast;
	private Handler handler;
	private Runnable resetTask = new ExitResetTask(this);

	public BackExitHelper(Activity activity) {
		this.activity = activity;
		this.handler = new Handler(Looper.getMainLooper());
	}

	public boolean onBackKey(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (exitPending) {
				handler.removeCallbacks(resetTask);
				if (exitToast != null) {
					exitToast.cancel();
				}
				activity.finish();
			} else {
				exitPending = true;
				if (exitToast == null) {
					exitToast = Toast.makeText(activity,
							R.string.tip_back_exit, exitDelayMs);
				}
				exitToast.show();
				handler.postDelayed(resetTask, exitDelayMs);
			}
			return true;
		default:
			return false;
		}
	}
}
