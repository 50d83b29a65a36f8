/*
 * Deletes the picture currently shown in the preview pager.
 */
package com.nornezo.ptyw.album;

import android.view.View;

import com.nornezo.ptyw.upload.ThumbnailSaver;
import com.nornezo.ptyw.upload.UploadQueue;

class PictureDeleteListener implements View.OnClickListener {

    final ActivityPicture activity;

    PictureDeleteListener(ActivityPicture activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Deleting the last remaining page empties the whole queue, clears all thumbnails and
        // closes the screen at once.
        if (activity.views.size() == 1) {
            UploadQueue.tasks.clear();
            UploadQueue.count = 0;
            ThumbnailSaver.clearAll();
            activity.finish();
        } else {
            // The name is the file name without folder and extension, e.g. /sd/DCIM/a.b.jpg gives
            // a.b, so the path needs a dot after its last slash; files are deleted later by
            // PictureConfirmListener.
            String name = activity.items.get(activity.position).path.substring(activity.items.get(activity.position).path.lastIndexOf("/") + 1, activity.items.get(activity.position).path.lastIndexOf("."));
            activity.items.remove(activity.position);
            activity.removedNames.add(name);
            activity.totalCount--;
            // The pager's views are cleared and the adapter is given the shortened list so the
            // removed page disappears.
            activity.viewPager.removeAllViews();
            activity.views.remove(activity.position);
            activity.pagerAdapter.setViews(activity.views);
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
