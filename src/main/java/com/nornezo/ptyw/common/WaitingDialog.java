/*
 * Wraps a title-less translucent Dialog with a message line for blocking waits; show uses empty
 * text and dismiss hides it.
 */
package com.nornezo.ptyw.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.nornezo.ptyw.magic.R;

/**
 * 等待框封装
 * 
 */
public class WaitingDialog {

    /**
     * Package-private so WaitingDialogKeyListener can read it; bindKeyListener casts it to
     * Activity, so it must be one then.
     */
    Context context = null;
    private Dialog dialog = null;
    private TextView messageView = null;

    public WaitingDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(context, R.style.dialog_translucent);

        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.common_dialog_waiting);
        this.messageView = (TextView) this.dialog.findViewById(R.id.waittingText);
    }

    public void show()
    {
        showMessage("");
    }

    public void showMessage(String message)
    {
        messageView.setText(message);
        dialog.show();
    }

    public void showMessage(int messageId)
    {
        messageView.setText(messageId);
        dialog.show();
    }

    public void dismiss()
    {
        dialog.dismiss();
    }

    /**
     * Call after construction; key presses then reach the owning Activity as well as the dialog.
     */
    public void bindKeyListener()
    {
        dialog.setOnKeyListener(new WaitingDialogKeyListener(this));
    }
}
