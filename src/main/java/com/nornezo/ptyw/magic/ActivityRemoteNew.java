/*
 * Runs a remote-control screen whose three control pages (key press, slip, number) sit in a pager
 * that ignores touch, so the page changes only when a mode is picked from a drop-down list. Each
 * bottom button vibrates and then passes a key string to sendKey. sendKey forwards it through an
 * ActionRequest that runs on a DataLoader; both are created in onCreate and shut down in
 * onDestroy. Keys are sent only while linked is true. That flag comes from the stored set-top-box
 * id at creation and is read again from MagicSettings.hasStb whenever a started activity returns.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.common.VibratorUtil;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.request.ActionRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the single click listener for every button, so onClick tells the buttons
 * apart by view id.
 */
public class ActivityRemoteNew extends FragmentActivity implements
		View.OnClickListener {

	private RemoteFragmentAdapter pagerAdapter = null;

	private DataLoader dataLoader = null;
	private ActionRequest remoteController = null;

	/**
	 * Fixed value passed as the third argument to the ActionRequest constructor in onCreate.
	 */
	private final int controllerMode = 5;

	private ImageButton gobackButton = null;
	private ImageButton pressKeyButton = null;
	private ImageButton slipButton = null;
	private ImageButton numberButton = null;
	private ImageButton voiceButton = null;

	private ImageButton fastLeftButton = null;
	private ImageButton stopButton = null;
	private ImageButton fastRightButton = null;
	private ImageButton homeButton = null;
	private ImageButton backButton = null;
	private ImageButton volumeButton = null;
	private ImageButton voiceUpButton = null;
	private ImageButton voiceDownButton = null;

	/**
	 * The index of each button in this list is the mode index used by highlightMode: 0 press key,
	 * 1 slip, 2 number, 3 voice; indices 0 to 2 are also the pager pages.
	 */
	private List<ImageButton> modeButtons = new ArrayList<ImageButton>();

	private RemotePager pager = null;

	/**
	 * Both touch hooks return false, so the pager neither intercepts nor consumes gestures and a
	 * swipe never turns the page; only setCurrentItem in onClick does.
	 */
	public class RemotePager extends ViewPager {

		public RemotePager(Context context) {
			super(context);
		}

		public RemotePager(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			return false;
		}
	}

	private FrameLayout mainLayout = null;
	private RelativeLayout modelSelector = null;
	private Button modelSelectButton = null;
	private LinearLayout selectList = null; // 模式列表
	FrameLayout guideLayout = null;

	/**
	 * -1 means no mode button is selected yet, so the first highlightMode(0) in onCreate only
	 * selects and has nothing to deselect.
	 */
	private int currentIndex = -1;

	/**
	 * Local mute state that starts false on every launch; each volume click sends the key for the
	 * current state and then flips it.
	 */
	private boolean voiceMuted = false;

	private boolean showGuide = true;

	/**
	 * Read from MagicSettings.getShowBackButton; the value 1 shows the stop button in the
	 * press-key and slip modes, and any other value hides it.
	 */
	private int remoteType = 0;

	/**
	 * Gates sendKey: while false, key presses open the link dialog instead of being sent.
	 */
	private boolean linked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_remote_new);

		// Read here and read again on each slip-mode click, so the guide state always follows the
		// stored setting.
		showGuide = MagicSettings.isRemoteGuide();
		remoteType = MagicSettings.getShowBackButton();

		guideLayout = (FrameLayout) findViewById(R.id.guide_layout);
		ImageButton closeButton = (ImageButton) findViewById(R.id.remote_guide_close);
		closeButton.setOnClickListener(new RemoteHideTipListener(ActivityRemoteNew.this));

		modelSelector = (RelativeLayout) this
				.findViewById(R.id.modelSelector);
		modelSelectButton = (Button) findViewById(R.id.remoteModelSelecter);
		gobackButton = (ImageButton) findViewById(R.id.remoteGoback);

		pressKeyButton = (ImageButton) findViewById(R.id.remotePressKey);
		slipButton = (ImageButton) findViewById(R.id.remoteSlip);
		numberButton = (ImageButton) findViewById(R.id.remoteNumber);
		voiceButton = (ImageButton) findViewById(R.id.remoteVoice);
		mainLayout = (FrameLayout) findViewById(R.id.mainLayoutRemote);
		selectList = (LinearLayout) findViewById(R.id.remoteSelectList);

		this.modeButtons.add(pressKeyButton);
		this.modeButtons.add(slipButton);
		this.modeButtons.add(numberButton);
		this.modeButtons.add(voiceButton);

		// 事件绑定
		for (ImageButton button : this.modeButtons) {
			button.setOnClickListener(this);
		}

		gobackButton.setOnClickListener(this);

		modelSelector.setOnClickListener(this);
		modelSelectButton.setOnClickListener(this);

		fastLeftButton = (ImageButton) findViewById(R.id.fastLeft);
		fastLeftButton.setOnClickListener(this);
		stopButton = (ImageButton) findViewById(R.id.remoteStop);
		stopButton.setOnClickListener(this);

		voiceUpButton = (ImageButton) findViewById(R.id.voiceUp);
		voiceUpButton.setOnClickListener(this);
		voiceDownButton = (ImageButton) findViewById(R.id.voiceDown);
		voiceDownButton.setOnClickListener(this);

		fastLeftButton.setOnClickListener(this);
		if (remoteType == 1) {
			stopButton.setVisibility(View.VISIBLE);
		} else {
			stopButton.setVisibility(View.GONE);
		}
		fastRightButton = (ImageButton) findViewById(R.id.fastRight);
		fastRightButton.setOnClickListener(this);
		homeButton = (ImageButton) findViewById(R.id.remoteHome);
		homeButton.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.remoteBack);
		backButton.setOnClickListener(this);
		volumeButton = (ImageButton) findViewById(R.id.remoteVolume);
		volumeButton.setOnClickListener(this);

		// The pager is built in code, and FragmentStatePagerAdapter needs its container to have a
		// view id, so it gets one from the hash of a constant string.
		this.pager = new RemotePager(this);
		this.pager.setId("REMOTEPAGER".hashCode());
		// With only three pages, a limit of 3 on each side keeps all three fragments alive, so
		// switching modes does not recreate them.
		this.pager.setOffscreenPageLimit(3);
		// Clears whatever the layout put inside the container so the pager is its only child.
		this.mainLayout.removeAllViews();
		this.mainLayout.addView(this.pager, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// 将碎片添加到ViewPager
		this.pagerAdapter = new RemoteFragmentAdapter(getSupportFragmentManager());
		// The order of adding sets the page indices, which must match the indices used by
		// setCurrentItem and highlightMode in onClick.
		this.pagerAdapter.addFragment(new PressKeyFragment(0, "pressKey"));
		this.pagerAdapter.addFragment(new SlipFragment(1, "slip"));
		this.pagerAdapter.addFragment(new NumberFragment(2, "number"));

		this.pager.setAdapter(this.pagerAdapter);

		// Does nothing unless the list is visible, so it only ensures the list starts collapsed.
		this.hideSelectList();

		// 默认按键模式
		this.highlightMode(0);

		dataLoader = new DataLoader();
		dataLoader.start();
		remoteController = new ActionRequest(this, dataLoader, controllerMode);

		// Linked only when the stored id is non-null, non-empty and not "0"; for example "0"
		// leaves linked false.
		if (!(MagicSettings.getStbId() == null || MagicSettings.getStbId()
				.length() == 0 || MagicSettings.getStbId().equals("0"))) {
			linked = true;
		}
		// A flag of 1 shows the volume up/down pair in place of fast backward/forward.
		showVoiceControls(AppData.remoteControlFlag == 1);
	}

	@Override
	public void onClick(View bt) {
		// Every branch compares against fields set in onCreate, so a click can only be handled
		// after onCreate has run.
		if (bt.getId() == modelSelector.getId()) {
			this.hideSelectList();
		} else if (bt.getId() == pressKeyButton.getId()) {
			// The press-key and slip modes follow the remote-control flag and remoteType, while
			// number mode always shows the volume buttons and hides stop.
			showVoiceControls(AppData.remoteControlFlag == 1);
			if (remoteType == 1) {
				stopButton.setVisibility(View.VISIBLE);
			} else {
				stopButton.setVisibility(View.GONE);
			}
			highlightMode(0);
			this.modelSelectButton.setText(getResources().getString(
					R.string.remote_press_key_model));
			pager.setCurrentItem(0);
			this.hideSelectList();
		} else if (bt.getId() == slipButton.getId()) {
			showVoiceControls(AppData.remoteControlFlag == 1);
			if (remoteType == 1) {
				stopButton.setVisibility(View.VISIBLE);
			} else {
				stopButton.setVisibility(View.GONE);
			}

			showGuide = MagicSettings.isRemoteGuide();

			// The guide is shown once: the stored flag is cleared right away, so later slip clicks
			// read false and skip it.
			if (showGuide) {
				guideLayout.setVisibility(View.VISIBLE);
				MagicSettings.setRemoteGuide(ActivityRemoteNew.this,
						false);
			}
			highlightMode(1);
			this.modelSelectButton.setText(getResources().getString(
					R.string.remote_slip_model));
			pager.setCurrentItem(1);
			this.hideSelectList();

		} else if (bt.getId() == numberButton.getId()) {
			showVoiceControls(true);
			stopButton.setVisibility(View.GONE);
			highlightMode(2);
			this.modelSelectButton.setText(getResources().getString(
					R.string.remote_number_model));
			pager.setCurrentItem(2);
			this.hideSelectList();
		} else if (bt.getId() == voiceButton.getId()) {
			// Voice mode is not offered: it only shows a toast and closes the list, without
			// changing the page or the highlighted button.
			MagicToast.showText(this, "尚未开放，尽请期待");
			hideSelectList();
		} else if (bt.getId() == gobackButton.getId()) {
			this.finish();
		} else if (bt.getId() == modelSelectButton.getId()) {
			// Toggles the list: opens it when it is not visible and closes it otherwise.
			if (selectList != null && selectList.getVisibility() != View.VISIBLE) {
				this.showSelectList();
			} else {
				this.hideSelectList();
			}
		} else if (bt.getId() == fastLeftButton.getId()) {
			VibratorUtil.vibrate(this, 100L);
			sendKey(getResources().getString(R.string.remote_backward));
		} else if (bt.getId() == stopButton.getId()) {
			VibratorUtil.vibrate(this, 100L);
			sendKey(getResources().getString(R.string.remote_stop));
		} else if (bt.getId() == fastRightButton.getId()) {
			VibratorUtil.vibrate(this, 100L);
			sendKey(getResources().getString(R.string.remote_forward));
		} else if (bt.getId() == homeButton.getId()) {
			VibratorUtil.vibrate(this, 100L);
			sendKey(getResources().getString(R.string.remote_home));
		} else if (bt.getId() == backButton.getId()) {
			VibratorUtil.vibrate(this, 100L);
			sendKey(getResources().getString(R.string.remote_turnback));
		} else if (bt.getId() == volumeButton.getId()) {
			VibratorUtil.vibrate(this, 100L);
			// The first click sends remote_voice_on and switches to the mute icon; the next click
			// sends remote_voice_off and restores the volume icon.
			if (!voiceMuted) {
				sendKey(getResources().getString(R.string.remote_voice_on));
				volumeButton.setImageDrawable(getResources().getDrawable(
						R.drawable.remote_mute_button));
				voiceMuted = true;
			} else {
				sendKey(getResources().getString(R.string.remote_voice_off));
				volumeButton.setImageDrawable(getResources().getDrawable(
						R.drawable.remote_volume_button));
				voiceMuted = false;
			}
		} else if (bt.getId() == voiceUpButton.getId()) {
			VibratorUtil.vibrate(this, 100L);
			sendKey(getResources().getString(R.string.remote_voice_up));
		} else if (bt.getId() == voiceDownButton.getId()) {
			VibratorUtil.vibrate(this, 100L);
			sendKey(getResources().getString(R.string.remote_voice_down));
		}
	}

	/**
	 * Slides the list down from its own measured height above its place over 200 ms, and shows
	 * modelSelector so that a tap on it closes the list again.
	 */
	public void showSelectList() {
		if (selectList != null && selectList.getVisibility() != View.VISIBLE) {
			selectList.setVisibility(View.VISIBLE);
			modelSelector.setVisibility(View.VISIBLE);
			TranslateAnimation ta = new TranslateAnimation(0, 0,
					-selectList.getMeasuredHeight(), 0);
			ta.setDuration(200);
			selectList.startAnimation(ta);
		}
	}

	/**
	 * Mirror of showSelectList: hides both views and slides the list up by its measured height;
	 * the visibility check makes repeated calls do nothing.
	 */
	public void hideSelectList() {
		if (selectList != null && selectList.getVisibility() == View.VISIBLE) {
			selectList.setVisibility(View.GONE);
			modelSelector.setVisibility(View.GONE);
			TranslateAnimation ta = new TranslateAnimation(0, 0, 0,
					-selectList.getMeasuredHeight());
			ta.setDuration(200);
			selectList.startAnimation(ta);
		}
	}

	/**
	 * Ignores a repeat of the current mode and any index outside 0 to 3, so an out-of-range call
	 * leaves the current highlight in place.
	 */
	private void highlightMode(int mode) {
		if (this.currentIndex == mode)
			return;

		if (mode < 0 || mode >= this.modeButtons.size())
			return;

		if (this.currentIndex >= 0 && this.currentIndex < this.modeButtons.size()) {
			this.modeButtons.get(this.currentIndex).setSelected(false);
		}
		this.modeButtons.get(mode).setSelected(true);
		this.currentIndex = mode;
	}

	/**
	 * Stops the loader and cancels the request before the superclass teardown, so no pending key
	 * send outlives the screen.
	 */
	@Override
	protected void onDestroy() {
		if (dataLoader != null) {
			dataLoader.stop();
			dataLoader = null;
		}
		if (remoteController != null) {
			remoteController.cancel();
			remoteController = null;
		}
		super.onDestroy();
	}

	/**
	 * When not linked, the key is dropped rather than queued, and the user gets a dialog built
	 * from the link tip and its two button strings.
	 */
	public void sendKey(String key) {
		if (linked) {
			remoteController.submit(key, MagicTypes.PageType.REMOTE.value);
		} else {
			new RemoteTvBoxDialog(this, ActivityRemoteNew.this,
					R.string.album_doLinkTvTip, R.string.album_doLinkTvTrue,
					R.string.album_doLinkTvFalse);
		}
	}

	/**
	 * Ignores the request and result codes: returning from any started activity refreshes linked
	 * from the stored set-top-box state.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		linked = MagicSettings.hasStb();
	}

	/**
	 * @param val
	 *            true shows the volume up/down buttons, false shows the
	 *            fast backward/forward buttons
	 */
	private void showVoiceControls(boolean val) {
		if (val) {
			voiceUpButton.setVisibility(View.VISIBLE);
			voiceDownButton.setVisibility(View.VISIBLE);

			fastLeftButton.setVisibility(View.GONE);
			fastRightButton.setVisibility(View.GONE);
		} else {
			voiceUpButton.setVisibility(View.GONE);
			voiceDownButton.setVisibility(View.GONE);

			fastLeftButton.setVisibility(View.VISIBLE);
			fastRightButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the same fragment instances passed to addFragment, in the order they were added, so
	 * the page position equals the list index.
	 */
	public class RemoteFragmentAdapter extends FragmentStatePagerAdapter {

		private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		public RemoteFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		public void addFragment(Fragment fragment) {
			this.fragments.add(fragment);
		}

		@Override
		public int getCount() {
			return this.fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return this.fragments.get(position);
		}

		public void clearFragments() {
			this.fragments.clear();
		}
	}

}
