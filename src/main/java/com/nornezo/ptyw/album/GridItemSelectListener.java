package com.nornezo.ptyw.album;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the preview of the queued pictures at the tapped one.
 */
class GridItemSelectListener implements AdapterView.OnItemClickListener {

    final ActivityShowPicture activity;

    GridItemSelectListener(ActivityShowPicture activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ActivityPicture.class);
        intent.putExtra("ID", position);
        activity.startActivity(intent);
    }
}
