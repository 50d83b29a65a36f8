/*
 * Click handler that sends any click on the tip dialog's confirm area to onConfirm.
 */
package com.nornezo.ptyw.common;

import android.view.View;

class TipConfirmListener implements View.OnClickListener 
{
    final TipDialog dialog;
    
    TipConfirmListener(TipDialog d) 
    {
        dialog = d;
    }
    
	@Override
	public void onClick(View v) 
	{
        dialog.onConfirm();
	}
    
}
