/*
 * Shows a small translucent dialog with three image buttons and reports the tapped one as an
 * integer mode to a PlayModeListener, with a separate callback when the dialog goes away. The
 * window is placed once in the constructor, so its vertical position is fixed by the screen and
 * status bar heights at creation time. The same object serves as every button's click listener and
 * as the dialog's dismiss listener.
 */
package com.nornezo.ptyw.magic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.nornezo.ptyw.common.CommonUtils;

public class PlayModeDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    public interface PlayModeListener {
        void onModeSelected(int mode);

        void onDismissed();
    }

    private Context context = null;
    private Dialog dialog = null;

    private int offsetDp = 0;
    private int heightDp = 0;

    private ImageButton allButton = null;
    private ImageButton phoneButton = null;
    private ImageButton tvButton = null;

    private PlayModeListener listener = null;

    public PlayModeDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(context, R.style.dialog_translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_playmode_selector);

        // The context must be an Activity, because its window's visible frame gives the status bar
        // height.
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;

        // These dp values are used only to place the window below.
        offsetDp = 100;

        heightDp = 180;

        allButton = (ImageButton) dialog.findViewById(R.id.livePlayModeAll);
        allButton.setOnClickListener(this);
        phoneButton = (ImageButton) dialog
                .findViewById(R.id.livePlayModePhone);
        phoneButton.setOnClickListener(this);
        tvButton = (ImageButton) dialog.findViewById(R.id.livePlayModeTv);
        tvButton.setOnClickListener(this);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // A negative y moves the window up from its centred position. With a screen height of
        // 1920, a status bar of 60 and density 3, lp.y = -((1920 - 60) / 2 - 570) = -360.
        lp.y = -((CommonUtils.getScreenHeight() - statusBarHeight) / 2 - CommonUtils
                .dp2px(this.context, offsetDp + heightDp / 2));
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this);
    }

    public void setListener(PlayModeListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View view) {
        // Buttons map to modes as all to 0, tv to 1 and phone to 2; the dialog is not dismissed
        // here.
        if (view.getId() == allButton.getId()) {
            if (listener != null) {
                listener.onModeSelected(0);
            }
        } else if (view.getId() == phoneButton.getId()) {
            if (listener != null) {
                listener.onModeSelected(2);
            }
        } else if (view.getId() == tvButton.getId()) {
            if (listener != null) {
                listener.onModeSelected(1);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
