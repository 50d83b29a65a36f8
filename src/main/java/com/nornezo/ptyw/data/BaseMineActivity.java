/*
 * Base activity whose back button finishes the activity through BaseMineGoBackListener.
 */
package com.nornezo.ptyw.data;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.nornezo.ptyw.magic.R;

public class BaseMineActivity extends Activity 
{	
    private ImageButton goBackButton = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// The lookup runs after super.onCreate, so a subclass must already have set a layout
		// containing mineGoback before calling it; otherwise the button is null.
		goBackButton = (ImageButton)findViewById(R.id.mineGoback);
		goBackButton.setOnClickListener(goBackListener);		
	}     
    
	final View.OnClickListener goBackListener = new BaseMineGoBackListener(this);
}
