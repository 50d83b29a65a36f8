/*
 * Click handler that reads the dialog's current input text and passes it to onConfirm as a string.
 */
package com.nornezo.ptyw.common;

import android.view.View;

class InputConfirmListener implements View.OnClickListener 
{
    final InputDialog dialog;
    
    InputConfirmListener(InputDialog d) 
    {
        dialog = d;
    }
    
	@Override
	public void onClick(View v) 
	{
        dialog.onConfirm(dialog.inputText.getText().toString());
	}
    
}
