/*
 * Click handler that passes any click to its InputDialog's onCancel, whichever view was clicked.
 */
package com.nornezo.ptyw.common;

import android.view.View;

class InputCancelListener implements View.OnClickListener 
{
    final InputDialog dialog;
    
    InputCancelListener(InputDialog d) 
    {
        dialog = d;
    }
    
	@Override
	public void onClick(View v) 
	{
        dialog.onCancel();
	}
    
}
