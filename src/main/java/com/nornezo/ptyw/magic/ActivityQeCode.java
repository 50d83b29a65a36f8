/*
 * Shows a static layout whose only wired control, a back button, is handled by
 * QeCodeCloseListener.
 */
package com.nornezo.ptyw.magic;

import android.os.Bundle;
import android.widget.ImageButton;

import com.nornezo.ptyw.magic.base.BaseActivity;

public class ActivityQeCode extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qe_code);
		ImageButton goback = (ImageButton) findViewById(R.id.qeCodeGoback);
		goback.setOnClickListener(new QeCodeCloseListener(this));
	}

}
