package com.nornezo.ptyw.album;

import android.view.View;
import android.widget.TextView;

import com.nornezo.ptyw.magic.R;

/**
 * Deletes the current photo from the album on the server and from the list. The pager closes
 * when no photo is left.
 */
class DeleteClickListener implements View.OnClickListener {

    final ImagePagerActivity activity;

    DeleteClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int position = ImagePagerActivity.currentPosition;
        // title holds the photo's uploadId.
        activity.removeFromServer(activity.imageList.items.get(position).uploadId);
        activity.imageList.items.remove(position);
        int size = activity.imageList.items.size();
        if (size == 0) {
            activity.finish();
            return;
        }
        position = Math.min(position, size - 1);
        // A new adapter pass rebuilds the pages, which notifyDataSetChanged alone would keep.
        activity.viewPager.setAdapter(activity.adapter);
        activity.viewPager.setCurrentItem(position);
        ImagePagerActivity.currentPosition = position;
        ((TextView) activity.findViewById(R.id.countNum)).setText(position + 1 + "/" + size);
    }
}
