/*
 * Hosts the direction pad. It sizes the pad image to a square two thirds of the screen width and
 * attaches a KeyTouchListener, which sends keys through the ActivityRemoteNew cached in onCreate.
 */
package com.nornezo.ptyw.magic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.magic.base.BaseFragment;

public class PressKeyFragment extends BaseFragment {

	ActivityRemoteNew activity = null;

	public PressKeyFragment() {
		super(0, "pressKey");
	}

	public PressKeyFragment(int iFragmentID, String strTitle) {
		super(iFragmentID, strTitle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = (ActivityRemoteNew)getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_remote_press_key, container, false);
		// Multiplying before dividing keeps integer precision. For example, a 720-pixel screen
		// gives a 480-pixel side, a 48-pixel OK zone half-width and a centre at (240, 240) in the
		// pad's own coordinates.
		int keySide = 2 * CommonUtils.getScreenWidth() / 3;
		int keyThreshold = keySide / 10;
		int center_x = keySide / 2;
		int center_y = keySide / 2;

		ImageView keyImage = (ImageView) v.findViewById(R.id.keyPad);
		keyImage.getLayoutParams().height = keySide;
		keyImage.getLayoutParams().width = keySide;

		keyImage.setOnTouchListener(new KeyTouchListener(this, center_x, center_y, keyThreshold, keyImage));
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
