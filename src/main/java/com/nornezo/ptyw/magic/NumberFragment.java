/*
 * Number pad for the remote. Each digit tap vibrates and is added to inputBuffer, and digits
 * tapped within delayMs of the previous one join into one string. Every tap restarts a one-shot
 * Timer. When the timer fires, ResetTimerTask posts a message to DelayHandler, which sends the
 * whole buffer through the activity's sendKey and clears it. Without a linked set-top box, a tap
 * shows TvBoxPromptDialog instead of collecting the digit.
 */
package com.nornezo.ptyw.magic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.VibratorUtil;
import com.nornezo.ptyw.magic.base.BaseFragment;

import java.util.Timer;
import java.util.TimerTask;

public class NumberFragment extends BaseFragment implements View.OnClickListener {

	public NumberFragment() {
		super(2, "Number");
	}

	public NumberFragment(int iFragmentID, String strTitle) {
		super(iFragmentID, strTitle);
	}
	
	/**
	 * Longest gap in milliseconds between taps that still belong to one number; the same value is
	 * the timer delay. It is read from settings in onCreate.
	 */
	private int delayMs = 0;
	private long lastInputTime = 0;
	/**
	 * Digits gathered so far; DelayHandler sends and clears it after the timer fires.
	 */
	String inputBuffer = "";
	private boolean hasTvLink = false;
	Timer timer;
	private TimerTask resetTask;
	/**
	 * Built together with the fragment, so messages posted from the timer thread are handled on
	 * the thread that created the fragment.
	 */
	Handler handler = new DelayHandler(this);

	@Override
	public void onResume() {
		// Rechecked on every resume, overriding the value computed from the box id in onCreate.
		hasTvLink = MagicSettings.hasStb();
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A non-empty box id other than "0" sets hasTvLink before the first resume.
		if (MagicSettings.getStbId() != null
				&& MagicSettings.getStbId().length() > 0
				&& !MagicSettings.getStbId().equals("0")) {
			hasTvLink = true;
		}
		delayMs = MagicSettings.getNInterval();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_remote_number, container, false);

		ImageButton bt0 = (ImageButton)v.findViewById(R.id.numberBt0);
		ImageButton bt1 = (ImageButton)v.findViewById(R.id.numberBt1);
		ImageButton bt2 = (ImageButton)v.findViewById(R.id.numberBt2);
		ImageButton bt3 = (ImageButton)v.findViewById(R.id.numberBt3);
		ImageButton bt4 = (ImageButton)v.findViewById(R.id.numberBt4);
		ImageButton bt5 = (ImageButton)v.findViewById(R.id.numberBt5);
		ImageButton bt6 = (ImageButton)v.findViewById(R.id.numberBt6);
		ImageButton bt7 = (ImageButton)v.findViewById(R.id.numberBt7);
		ImageButton bt8 = (ImageButton)v.findViewById(R.id.numberBt8);
		ImageButton bt9 = (ImageButton)v.findViewById(R.id.numberBt9);

		bt0.setOnClickListener(this);
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);
		bt4.setOnClickListener(this);
		bt5.setOnClickListener(this);
		bt6.setOnClickListener(this);
		bt7.setOnClickListener(this);
		bt8.setOnClickListener(this);
		bt9.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.numberBt0:
			VibratorUtil.vibrate(getActivity(), 100);
			onNumberPressed("0");
			break;
		case R.id.numberBt1:
			VibratorUtil.vibrate(getActivity(), 100);
			onNumberPressed("1");
			break;
		case R.id.numberBt2:
			VibratorUtil.vibrate(getActivity(), 100);	
			onNumberPressed("2");
			break;
		case R.id.numberBt3:
			VibratorUtil.vibrate(getActivity(), 100);
			onNumberPressed("3");
			break;
		case R.id.numberBt4:
			VibratorUtil.vibrate(getActivity(), 100);
			onNumberPressed("4");
			break;
		case R.id.numberBt5:
			VibratorUtil.vibrate(getActivity(), 100);
			onNumberPressed("5");
			break;
		case R.id.numberBt6:
			VibratorUtil.vibrate(getActivity(), 100);
			onNumberPressed("6");
			break;
		case R.id.numberBt7:
			VibratorUtil.vibrate(getActivity(), 100);
			onNumberPressed("7");
			break;
		case R.id.numberBt8:
			VibratorUtil.vibrate(getActivity(), 100);
			onNumberPressed("8");
			break;
		case R.id.numberBt9:
			VibratorUtil.vibrate(getActivity(), 100);
			onNumberPressed("9");
			break;
			default:
				break;
		}
	}

	@SuppressLint("NewApi")
	public void sendKey(String key) {
		// Null or empty input is ignored, so a timer that fires with an empty buffer sends
		// nothing.
		if (key == null || key.length() <= 0) {
			return;
		}
		// If the fragment is detached, getActivity gives null and the key is dropped.
		ActivityRemoteNew activity = (ActivityRemoteNew)getActivity();
		if (activity != null && !activity.isDestroyed()) {
			activity.sendKey(key);
		}
	}

	public void onNumberPressed(String value) {
		if (!hasTvLink) {
			new TvBoxPromptDialog(this, getActivity(),
					R.string.album_doLinkTvTip,
					R.string.album_doLinkTvTrue,
					R.string.album_doLinkTvFalse);
			return;
		}
		long now = System.currentTimeMillis();
		// For example, with delayMs 1000, taps at 0 ms and 600 ms build "12". A tap 1200 ms after
		// the last one starts a new buffer instead. On the first tap lastInputTime is 0, so the
		// gap is the whole clock value and the buffer starts fresh.
		if (now - lastInputTime <= delayMs) {
			inputBuffer += value;
		} else {
			inputBuffer = value;
		}
		// Restarting from this tap means the buffer is sent delayMs after the last digit, not the
		// first.
		restartTimer();
		lastInputTime = now;
	}

	private void restartTimer() {
		// Only the latest press's task may fire, so the previous one and its timer are cancelled.
		if (this.resetTask != null) {
			this.resetTask.cancel();
			this.timer.cancel();
		}
		resetTask = new ResetTimerTask(this);
		// A cancelled Timer cannot schedule again, so a fresh one is created each time.
		timer = new Timer();
		timer.schedule(resetTask, delayMs);
	}

}
