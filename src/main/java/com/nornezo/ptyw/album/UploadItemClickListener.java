/*
 * Opens the image picker for the tapped album bucket, passing that bucket's file list and the TV
 * box name, then closes this screen with a slide-left animation.
 */
package com.nornezo.ptyw.album;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornezo.ptyw.magic.R;

import java.io.Serializable;

class UploadItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityAlbumUpload activity;

    UploadItemClickListener(ActivityAlbumUpload activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ActivityAlbumImageGrid.class);
        intent.removeExtra("imagelist");
        // The files list is cast to Serializable, so its runtime type must implement it or the
        // cast throws.
        intent.putExtra("imagelist", (Serializable) activity.buckets.get(position).files);
        intent.putExtra("TvBoxName", activity.tvBoxName);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
