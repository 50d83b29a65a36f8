package com.nornezo.ptyw.album;

import android.view.View;
import android.widget.ImageView;

import com.nornezo.ptyw.data.DownloadRecord;
import com.nornezo.ptyw.magic.R;

/**
 * Shows the current photo on the TV box (through the server) and marks the button as showing.
 */
class ToTvClickListener implements View.OnClickListener {

    final ImagePagerActivity activity;

    ToTvClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DownloadRecord photo = activity.imageList.items.get(ImagePagerActivity.currentPosition);
        // title holds the photo's uploadId; a photo has no series code.
        activity.toTvCommand.submit(photo.uploadId, null, photo.image);
        ImagePagerActivity.showPicture = true;
        ((ImageView) v).setImageResource(R.drawable.icon_picture_tv2);
    }
}
