/*
 * Builds a remote-control screen: onCreate inflates the layout, sizes the square pad, and gives
 * each direction and function button its resource string as a tag and one shared click listener.
 * It then starts a DataLoader and passes it, with status 1, to an ActionRequest kept in
 * remoteController. onDestroy stops the loader, then cancels the request, and nulls both fields.
 * linkTv and toggleVoice are package-visible methods for callers in this package.
 */
package com.nornezo.ptyw.magic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.TipDialog;
import com.nornezo.ptyw.request.ActionRequest;
import com.nornezo.ptyw.magic.base.BaseActivity;

public class ActivityRemote extends BaseActivity {
	private TipDialog tvLinker;
	private DataLoader remoteSession=null;
	private final int status=1;
	private ImageButton backButton = null;
	private ImageButton voiceButton = null;
	private LinearLayout remoteBackground = null;
	ActionRequest remoteController = null;
	private boolean voiceEnabled = false;
	final View.OnClickListener backClickListener = new RemoteBackClickListener(this);
	final View.OnClickListener remoteClickListener = new RemoteButtonListener(this);
	
	/**
	 * The first call constructs the dialog and keeps it in tvLinker; each later call calls show on
	 * that kept instance.
	 */
	final void linkTv() {
		if(tvLinker!=null) {
			tvLinker.show();
		}else {
			tvLinker=new RemoteTvBoxDialog(this,this,com.nornezo.ptyw.magic.R.string.op_tv_switch_no_connect,com.nornezo.ptyw.magic.R.string.album_doLinkTvTrue,com.nornezo.ptyw.magic.R.string.album_doLinkTvFalse);
		}
	}
	
	/**
	 * Only the voice button id has an effect: it flips voiceEnabled and sets the icon to match,
	 * and any other id falls through. voiceButton is set in onCreate, so this must run after it.
	 */
	final void toggleVoice(int id){
		switch(id){
		case R.id.remoteVoiceOff:
			voiceEnabled = !voiceEnabled;
			voiceButton.setImageResource(voiceEnabled?R.drawable.remote_voice_on:R.drawable.remote_voice_off);
			break;
		default:
			break;
		}
	}
	
	private void bindLinearButton(int buttonId, int value) {
		LinearLayout lb = (LinearLayout)findViewById(buttonId);
		// The tag is the resolved string text, not the resource id passed in as value.
		lb.setTag(getResources().getString(value));
		lb.setOnClickListener(remoteClickListener);
	}
	
	private void bindImageButton(int buttonId, int value) {
		ImageButton imageButton = (ImageButton) findViewById(buttonId);
		imageButton.setTag(getResources().getString(value));
		imageButton.setOnClickListener(remoteClickListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_remote);
		backButton = (ImageButton) findViewById(R.id.mineGoback);
		backButton.setOnClickListener(backClickListener);
		remoteBackground = (LinearLayout)findViewById(R.id.remoteBg);
		
		// square pad sized to fit both screen dimensions
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)remoteBackground.getLayoutParams();
		int width = CommonUtils.getScreenWidth()*7/9;
		int height = CommonUtils.getScreenHeight()*7/16;
		// The side is the smaller of the two integer-truncated values; for example, a 1080x2400
		// screen gives 840 and 1050, so the pad is 840 square.
		lp.width = lp.height = width>height?height:width;
		remoteBackground.setLayoutParams(lp);
		
		bindLinearButton(R.id.remoteUp,R.string.remote_up);
		bindLinearButton(R.id.remoteDown,R.string.remote_down);
		bindLinearButton(R.id.remoteLeft,R.string.remote_left);
		bindLinearButton(R.id.remoteRight,R.string.remote_right);
		bindLinearButton(R.id.remoteOk,R.string.remote_ok);
		
		bindImageButton(R.id.remoteForward,R.string.remote_forward);
		bindImageButton(R.id.remoteBackward,R.string.remote_backward);
		bindImageButton(R.id.remoteHome,R.string.remote_home);
		bindImageButton(R.id.remoteTurnback,R.string.remote_turnback);
		bindImageButton(R.id.remoteVoiceOff,R.string.remote_voice_off);
		// voiceButton holds the button bound just above, so toggleVoice changes that same button's
		// icon.
		voiceButton = (ImageButton)findViewById(R.id.remoteVoiceOff);
		
		remoteSession = new DataLoader();
		remoteSession.start();
		remoteController=new ActionRequest(this,remoteSession,status);
	}
	
	@Override
	protected void onDestroy() {
		// Each field is checked before use and then nulled, so a second pass skips both steps.
		if(remoteSession!=null){
			remoteSession.stop();
			remoteSession=null;
		}
		if(remoteController!=null) {
			remoteController.cancel();
			remoteController=null;
		}
		super.onDestroy();
	}
}
