/*
 * Click handler for the progress dialog's cancel area; each click calls cancel, which dismisses
 * the dialog.
 */
package com.nornezo.ptyw.common;

import android.view.View;

class ProgressCancelListener implements View.OnClickListener 
{
    final ProgressDialog dialog;    
    ProgressCancelListener(ProgressDialog d) 
    {
        dialog = d;
    }
    
	@Override
	public void onClick(View v) 
	{
        dialog.cancel();   
	}
    
}
