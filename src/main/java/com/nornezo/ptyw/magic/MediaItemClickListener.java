/*
 * Opens the detail for a clicked row unless that row's "id" entry is the "noId" marker, which
 * marks rows with no detail.
 */
package com.nornezo.ptyw.magic;

import android.view.View;
import android.widget.AdapterView;

class MediaItemClickListener implements AdapterView.OnItemClickListener {

    final HistoryHandler host;

    MediaItemClickListener(HistoryHandler host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String tag = host.activity.items.get(position).get("id");
        if (!tag.equals("noId")) {
            host.activity.openDetail(position);
        }
    }
}
