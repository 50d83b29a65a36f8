/*
 * Message handler for InputDialog.focusInput: on code 1 it asks the input method manager to show
 * the soft keyboard for the dialog's text field, and it ignores any other code.
 */
package com.nornezo.ptyw.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class InputFocusHandler extends Handler 
{
    final InputDialog dialog;
    
    InputFocusHandler(InputDialog d) 
    {
        dialog = d;
    }
    
    @Override
    public void handleMessage(Message msg) 
    {
    	super.handleMessage(msg);

    	if (msg.what == 1)
    	{
            InputMethodManager imm = (InputMethodManager)dialog.inputText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(dialog.inputText, 0);
    	}
    }
}
