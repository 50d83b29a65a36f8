/*
 * Prompt that offers to link a TV box. Its cancel action, after the base cancel, opens the TV box
 * list for a result with request code 1; confirm keeps the base behavior.
 */
package com.nornezo.ptyw.album;

import android.content.Context;
import android.content.Intent;

import com.nornezo.ptyw.common.TipDialog;
import com.nornezo.ptyw.magic.ActivityTvBoxList;

class LinkTvDialog extends TipDialog {

    final AlbumActionListener owner;

    LinkTvDialog(AlbumActionListener owner, Context context, int resId, int rightText, int leftText) {
        super(context, resId, rightText, leftText);
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        final Intent intent = new Intent(owner.activity, ActivityTvBoxList.class);
        owner.activity.startActivityForResult(intent, 1);
    }
}
