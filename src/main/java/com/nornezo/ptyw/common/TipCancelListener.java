/*
 * Click handler that sends any click on the tip dialog's cancel area to onCancel.
 */
package com.nornezo.ptyw.common;

import android.view.View;

class TipCancelListener implements View.OnClickListener 
{
    final TipDialog dialog;
    
    TipCancelListener(TipDialog d) 
    {
        dialog = d;
    }
    
	@Override
	public void onClick(View v) 
	{
        dialog.onCancel();
	}
    
}
