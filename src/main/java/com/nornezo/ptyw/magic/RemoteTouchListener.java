/*
 * Turns touches on the remote pad into key presses. The down point is saved and moves draw the
 * pad's circle under the finger. On lift, a swipe direction or OK is sent, depending on how far
 * the finger travelled.
 */
package com.nornezo.ptyw.magic;

import android.view.MotionEvent;
import android.view.View;

import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.VibratorUtil;

class RemoteTouchListener implements View.OnTouchListener {
	
	final SlipFragment host;

	RemoteTouchListener(SlipFragment host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Saved on the host so the lift event can measure the distance from this point.
			host.touchX = event.getX();
			host.touchY = event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			host.slipPad.circleX = event.getX();
			host.slipPad.circleY = event.getY();
			host.slipPad.invalidate();
			// The pad is shown fully opaque while moving and hidden again on lift.
			host.slipPad.setAlpha(255.0F);
			break;

		case MotionEvent.ACTION_UP:
			host.slipPad.setAlpha(0.0F);
			// x and y are the total movement from the down point in pixels.
			float x = event.getX() - host.touchX;
			float y = event.getY() - host.touchY;
			// A swipe needs more than 50 dp on either axis, and the larger axis wins: dx 80 dp
			// with dy -60 dp sends right.
			if (Math.abs(x) > CommonUtils.dp2px(host.getActivity(), 50.0F)
					|| Math.abs(y) > CommonUtils.dp2px(host.getActivity(), 50.0F)) {
				// On equal distances the vertical branch runs.
				if (Math.abs(x) > Math.abs(y)) {
					if (x > 0) {
						host.activity.sendKey(host.getResources().getString(
								R.string.remote_right));
						VibratorUtil.vibrate(host.getActivity(), 100L);
						host.rightButton.getBackground().setAlpha(255);
						host.rightButton.startAnimation(host.rightAnimSet);

					} else {
						host.activity.sendKey(host.getResources().getString(
								R.string.remote_left));
						VibratorUtil.vibrate(host.getActivity(), 100L);
						host.leftButton.getBackground().setAlpha(255);
						host.leftButton.startAnimation(host.leftAnimSet);
					}
				} else {
					// Positive y means down, since view coordinates grow downward.
					if (y > 0) {
						host.activity.sendKey(host.getResources().getString(
								R.string.remote_down));
						VibratorUtil.vibrate(host.getActivity(), 100L);
						host.downButton.getBackground().setAlpha(255);
						host.downButton.startAnimation(host.downAnimSet);
					} else {
						host.activity.sendKey(host.getResources().getString(
								R.string.remote_up));
						VibratorUtil.vibrate(host.getActivity(), 100L);
						host.upButton.getBackground().setAlpha(255);
						host.upButton.startAnimation(host.upAnimSet);
					}
				}
			} else if (Math.abs(x) < CommonUtils.dp2px(host.getActivity(), 15.0F)
					&& Math.abs(y) < CommonUtils.dp2px(host.getActivity(), 15.0F)) {
				host.activity.sendKey(host.getResources().getString(
						R.string.remote_ok));
				VibratorUtil.vibrate(host.getActivity(), 100L);
				host.okButton.getBackground().setAlpha(255);
				host.okButton.startAnimation(host.okAnimSet);
			}
			break;
		}
		// Returning true consumes every event so the pad keeps receiving the rest of the gesture.
		return true;
	}
	
}
