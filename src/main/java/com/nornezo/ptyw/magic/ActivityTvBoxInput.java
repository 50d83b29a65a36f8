/*
 * Screen with a text input in the TV box flow. It reads the from_webview and isInteractUser
 * extras, attaches back, help and submit listeners to its buttons, and creates a QrCodeRequest on
 * its own DataLoader. The loader and the request live until onDestroy, which stops the loader and
 * cancels the request.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.magic.base.BaseActivity;
import com.nornezo.ptyw.request.QrCodeRequest;

public class ActivityTvBoxInput extends BaseActivity{

	private DataLoader dataLoader = null;
	private final int requestType = 1;
	QrCodeRequest qrCodeRequest = null;

	private ImageButton goBackButton = null;
	private ImageView managerButton = null;
	private TextView addButton = null;
	EditText inputField = null;
	private boolean fromWebview = false;
	/**
	 * A value of 1 or 0 picks one of two tip texts in onCreate; any other value leaves the
	 * layout's own text.
	 */
	int interactUser=0;
	private TextView tipText=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_tv_box_input);
		Intent intent = getIntent();
		fromWebview = intent.getBooleanExtra("from_webview", false);
		interactUser=intent.getIntExtra("isInteractUser", 0);
		
        goBackButton = (ImageButton) findViewById(R.id.mineGoback);
        goBackButton.setOnClickListener(backListener);
        managerButton = (ImageView) findViewById(R.id.mineManager);
        managerButton.setOnClickListener(manageListener);
        addButton = (TextView) findViewById(R.id.tvBoxAdd);
        addButton.setOnClickListener(confirmListener);
        
        inputField = (EditText)findViewById(R.id.tvBoxInput);
        
        dataLoader = new DataLoader();
        dataLoader.start();
        // The request shares dataLoader and is kept in a field so that onDestroy can cancel it.
        qrCodeRequest = new QrCodeRequest(this, dataLoader, requestType);
		
        
        tipText= (TextView) findViewById(R.id.tipText);
        if(interactUser==1){
        	tipText.setText(R.string.capture_free_tip_unact_input);
        }else if(interactUser==0){
        	tipText.setText(R.string.capture_free__tip_input);
        	
        }
	}

	@Override
	protected void onDestroy() {
		if(dataLoader!=null){
			dataLoader.stop();
			dataLoader = null;
		}
		
		if(qrCodeRequest!=null){
			qrCodeRequest.cancel();
			qrCodeRequest=null;
		}
		
		super.onDestroy();
	}
	
	/**
	 * These listener fields are built at construction, before onCreate registers them on the
	 * buttons; each one is given this activity.
	 */
	final View.OnClickListener backListener=new TvBoxInputBackClickListener(this);
	final View.OnClickListener manageListener=new TvBoxInputHelpClickListener(this);
	final View.OnClickListener confirmListener=new TvBoxInputSubmitClickListener(this);

	
}
