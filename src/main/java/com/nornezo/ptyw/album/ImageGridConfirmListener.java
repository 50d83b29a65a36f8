/*
 * Turns the image picker's selection into upload work: each value of the adapter's selection map
 * becomes an UploadTask with status "0" appended to the shared UploadQueue. Then the upload list
 * screen opens and the picker closes.
 */
package com.nornezo.ptyw.album;

import android.content.Intent;
import android.view.View;

import com.nornezo.ptyw.data.UploadTask;
import com.nornezo.ptyw.upload.UploadQueue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class ImageGridConfirmListener implements View.OnClickListener {

    final ActivityAlbumImageGrid activity;

    ImageGridConfirmListener(ActivityAlbumImageGrid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final List<String> selectList = new ArrayList<String>();
        final Collection<String> values = activity.adapter.selection.values();
        for (final String str : values) {
            selectList.add(str);
        }
        for (int i = 0; i < selectList.size(); i++) {
            final UploadTask task = new UploadTask();
            task.path = selectList.get(i);
            // Status "0" is one of the values UploadQueueThread picks up for uploading.
            task.status = "0";
            UploadQueue.tasks.add(task);
        }
        final Intent intent = new Intent(activity, ActivityShowPicture.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
