/*
 * Routes clicks on the album screen's manage, upload, back and upload-list buttons by comparing
 * the clicked view's id with each button's id. The manage button toggles a selection mode held in
 * static fields of ActivityAlbum, so the mode and the selected flags outlive any one activity
 * instance. What the upload button does depends on that mode and on the activity's login flag: it
 * opens the upload screen, asks to confirm deleting the selected items, or offers to link a TV
 * box.
 */
package com.nornezo.ptyw.album;

import android.content.Intent;
import android.view.View;

import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.magic.R;

class AlbumActionListener implements View.OnClickListener {

    final ActivityAlbum activity;

    AlbumActionListener(ActivityAlbum activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == activity.manageButton.getId()) {
            // isSelecting marks selection mode. Leaving that mode clears every selection and
            // restores both button labels.
            if (ActivityAlbum.isSelecting) {
                ActivityAlbum.isSelecting = false;
                // Thumbnails are shown only outside selection mode, so both branches set this flag
                // together with isSelecting.
                ActivityAlbum.showThumbnails = true;
                activity.manageButton.setText(R.string.album_manage);
                activity.uploadButton.setText(R.string.album_upload);
                // This loop expects items to be non-null.
                for (int i = 0; i < ActivityAlbum.albumData.items.size(); i++) {
                    ActivityAlbum.albumData.items.get(i).selected = false;
                }
                // Only leaving the mode redraws the grid, because the cleared selection marks must
                // disappear; entering it changes just the button labels.
                activity.adapter.notifyDataSetChanged();
            } else {
                ActivityAlbum.isSelecting = true;
                ActivityAlbum.showThumbnails = false;
                activity.manageButton.setText(R.string.album_cancel);
                // In selection mode the upload button acts as delete, which is why the upload
                // branch checks isSelecting before anything else.
                activity.uploadButton.setText(R.string.album_delete);
            }
        } else if (v.getId() == activity.uploadButton.getId()) {
            if (activity.isLoggedIn) {
                if (!ActivityAlbum.isSelecting) {
                    final Intent intent = new Intent(activity, ActivityAlbumUpload.class);
                    // The upload screen gets the album's stbLocation under the "TvBoxName" extra.
                    intent.putExtra("TvBoxName", ActivityAlbum.albumData.stbLocation);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    // selected counts the chosen items; a null item list counts as none. Delete is
                    // confirmed only when at least one item is selected.
                    int selected = 0;
                    if (ActivityAlbum.albumData.items != null) {
                        for (int k = 0; k < ActivityAlbum.albumData.items.size(); ++k) {
                            if (ActivityAlbum.albumData.items.get(k).selected) {
                                ++selected;
                            }
                        }
                    }
                    if (selected <= 0) {
                        MagicToast.showText(activity,"您还没选择要删除的图片");
                    } else {
                        // The dialog keeps this listener as owner to reach the activity; the
                        // deletion itself happens in DeleteConfirmDialog.onConfirm.
                        new DeleteConfirmDialog(this, activity, R.string.album_tipDialog_title, R.string.album_tipDialog_confirm, R.string.album_tipDialog_cancel);
                    }
                }
            } else {
                // Without login, the button offers linking a TV box instead; LinkTvDialog's cancel
                // action opens the TV box list.
                new LinkTvDialog(this, activity, R.string.album_doLinkTvTip, R.string.album_doLinkTvTrue, R.string.album_doLinkTvFalse);
            }
        } else {
            if (v.getId() == activity.backButton.getId()) {
                activity.finish();
            } else if (v.getId() == activity.uploadListButton.getId()) {
                final Intent intent = new Intent(activity, ActivityShowPicture.class);
                activity.startActivity(intent);
            }
        }
    }
}
