/*
 * Hosts a WebView that loads the URL from the launching intent by POSTing a body built by
 * RawRequest, with JavaScript enabled and a bridge exposed to pages as "jsmaininterface". Intent
 * extras set the title and whether the top bar shows. For tag 1 with a non-empty videoId, an
 * uploadId parameter is added to the URL. Page calls to setResult are passed to JsCommandThread.
 * WebViewHandler, JsBridgeWebViewClient and AlertChromeClient share the package-visible fields
 * such as url, title and needsReload, and when needsReload is set, onResume posts the same body to
 * RecorderConfig.webUrl.
 */
package com.nornezo.ptyw.magic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.magic.base.BaseActivity;
import com.nornezo.ptyw.recorder.RecorderConfig;
import com.nornezo.ptyw.request.RawRequest;

import org.apache.http.util.EncodingUtils;

@SuppressLint("SetJavaScriptEnabled")

public class ActivityWebView extends BaseActivity{

	WebView webView;
	private int tagType =0;
	private String videoId = null;
	String url;
	String title;
	private boolean showTopBar;
	private String postData;
	
	private RelativeLayout topBar;
	boolean needsReload = false;
	@Override
	protected void onResume() {
		super.onResume();
		// needsReload starts false, so the resume that follows onCreate does not post again; it
		// fires only after something sets the flag.
		if(needsReload){
			webView.postUrl(RecorderConfig.webUrl, EncodingUtils.getBytes(postData, "BASE64")); 
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new WebViewHandler(this);
	
    @SuppressLint({ "NewApi", "NewApi" })
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_web_view);
		// These defaults are overwritten from the intent below; showTopBar ends up false when its
		// extra is absent.
		this.tagType = 0;
		this.videoId = null;
		this.showTopBar = true;
		webView = (WebView) this.findViewById(R.id.activeWeb);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsBridge(), "jsmaininterface");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, cached resources are used even when expired, and the network is
            // used only when nothing is cached.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		Intent intent = this.getIntent();
		// This local variable shadows the title field, so the field is not set here.
		String title = intent.getStringExtra("title");
		this.url = intent.getStringExtra("url");
		this.tagType = intent.getIntExtra("tag", 0);
		this.videoId = intent.getStringExtra("videoId");
		this.showTopBar = intent.getBooleanExtra("showTopBar", false);
		topBar = (RelativeLayout) findViewById(R.id.mainLayoutTopBar);
		if (this.showTopBar) {
			topBar.setVisibility(View.VISIBLE);
		} else {
			topBar.setVisibility(View.GONE);
		}
		if(CommonUtils.isNotEmpty(title)){
			TextView textView = (TextView) findViewById(R.id.webTopTitle);
			textView.setText(title);
		}
		// The body is built from the URL as received, before any uploadId parameter is appended.
		postData = new RawRequest(this, this.url).getJson();
		// Both branches post the same body. Only the tag-1 branch changes url first, and the field
		// keeps that changed form.
		if (this.tagType == 1 && this.videoId != null && this.videoId.length() > 0) {
			url = CommonUtils.appendParam(url, "uploadId", this.videoId);
			webView.postUrl(url, EncodingUtils.getBytes(postData, "BASE64")); 
		} else {
			webView.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));  
		}
		webView.setWebViewClient(new JsBridgeWebViewClient(this));
		webView.setWebChromeClient(new AlertChromeClient(this));	
		ImageButton closeButton = (ImageButton)findViewById(R.id.webViewGoback);
		closeButton.setOnClickListener(new CloseClickListener(this));
		webView.clearHistory();
    }
    
    class JsBridge {  
        final ActivityWebView activity = ActivityWebView.this;
        @JavascriptInterface  
        public void setResult(String jsonstr,String command) {
        	Log.e("webview", command+"----"+jsonstr);
        	new JsCommandThread(this, command, jsonstr).start();
        }  
    }  
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	 public void openMediaDetail(String source, String videoId) {
			Intent intent = new Intent();
			intent.setClass(ActivityWebView.this, ActivityMediaDetail.class);
			intent.putExtra("SOURCE", source);
			intent.putExtra("VIDEO_ID", videoId);
			startActivity(intent);
			ActivityWebView.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	  }
}
