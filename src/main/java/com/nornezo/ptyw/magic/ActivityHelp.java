/*
 * Shows a web page in a WebView, taking its address from the intent's "url" extra and an optional
 * header title from "title", with the back button handled by HelpCloseListener.
 */
package com.nornezo.ptyw.magic;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.magic.base.BaseActivity;

public class ActivityHelp extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        webView = (WebView) findViewById(R.id.helpWeb);

        String title = getIntent().getStringExtra("title");
        // The title view keeps its layout text when the extra is missing or empty.
        if (CommonUtils.isNotEmpty(title)) {
            TextView textView = (TextView) findViewById(R.id.mineTopTitle);
            textView.setText(title);
        }

        String url = getIntent().getStringExtra("url");

        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        //监听返回按钮事件
        ImageButton closeButton = (ImageButton) findViewById(R.id.helpGoback);
        closeButton.setOnClickListener(new HelpCloseListener(ActivityHelp.this));
    }
}
