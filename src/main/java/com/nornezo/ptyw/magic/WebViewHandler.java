/*
 * Turns message codes from the web page into navigation: 1 opens media details, 2 the upload
 * screen, 3 a player and 4 the box list. Code 5 closes this activity, 6 reloads it and 7 opens
 * another web view. Data arrives in the message Bundle, where a missing string reads as null and a
 * missing int as 0. Only codes 2 and 5 finish this activity; the others keep it underneath.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nornezo.ptyw.recorder.ActivityLocalPlayer;
import com.nornezo.ptyw.recorder.ActivityUploadVideo;
import com.nornezo.ptyw.recorder.RecorderConfig;

class WebViewHandler extends Handler {
	
	final ActivityWebView activity;
	
	WebViewHandler(ActivityWebView activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 1){//进入详情页面
			Bundle b = msg.getData(); 
			String id = b.getString("id");
			String source = b.getString("source");
			Intent intent = new Intent();
			intent.setClass(activity, ActivityMediaDetail.class);
			intent.putExtra("SOURCE", source);
			intent.putExtra("VIDEO_ID", id);
			activity.startActivity(intent);
			// The slide animation is applied right after the details screen starts.
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}else if(msg.what == 2){//进入上传页面
			Intent intent = new Intent();
			intent.setClass(activity, ActivityUploadVideo.class);
			activity.startActivity(intent);
			activity.finish();
		}else if(msg.what == 3){//进入播放页面
			Intent intent = new Intent();
			Bundle b = msg.getData(); 
			String id = b.getString("id");
			String playUrl = b.getString("playUrl");
			int obtainFlag = b.getInt("obtainFlag");
			int playWay = b.getInt("playWay");
			// playWay 1 picks the local player; any other value, including an absent one read as
			// 0, picks ActivityMediaPlayer.
			if(playWay == 1){
				intent.setClass(activity, ActivityLocalPlayer.class);
			}else{
				intent.setClass(activity, ActivityMediaPlayer.class);
			}
			intent.putExtra("VIDEO_ID", id);
			intent.putExtra("playUrl", playUrl);
			activity.startActivity(intent);
		}else if(msg.what == 4){//盒子绑定
			Intent intent = new Intent(activity, ActivityTvBoxList.class);
			Bundle data = msg.getData();
			int codeShowFlag = data.getInt("codeShowFlag");
			intent.putExtra("from_webview", true);
			intent.putExtra("codeJumpUrl", RecorderConfig.webUrl);
			intent.putExtra("codeJumpTitle", RecorderConfig.webTitle);
			intent.putExtra("codeShowFlag", codeShowFlag);
			// needsReload is set on this activity before the box list opens over it.
			activity.needsReload = true;
			activity.startActivity(intent);
		}else if(msg.what == 5){
			activity.finish();
		}else if(msg.what == 6){//重新加载页面
			activity.webView.reload();
			// The view scrolls to the top right after the reload is requested.
			activity.webView.scrollTo(0, 0);
		}else if(msg.what == 7){
			Bundle b = msg.getData();
			String title = b.getString("title");
			String url = b.getString("url");
			Intent intent = new Intent();
			intent.setClass(activity, ActivityWebView.class);
			// A new ActivityWebView opens on top of this one with the given title and url.
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		}
	}
	
}
