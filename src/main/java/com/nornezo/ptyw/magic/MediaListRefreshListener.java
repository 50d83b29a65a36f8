/*
 * On pull-to-refresh it marks the list activity finished and posts message 258 to its handler
 * after 100 ms.
 */
package com.nornezo.ptyw.magic;

import com.nornezo.ptyw.magic.pullrefresh.RefreshableListViewBase;

class MediaListRefreshListener implements RefreshableListViewBase.OnRefreshListener {
	
    final ActivityMediaList mediaList;
	
	MediaListRefreshListener(ActivityMediaList mediaList) {
		this.mediaList = mediaList;
	}

	@Override
	public void onRefresh() {
		mediaList.finished = true;
		// Pending 258 messages are removed first, so repeated pulls leave one refresh queued.
		mediaList.handler.removeMessages(258);
		mediaList.handler.sendEmptyMessageDelayed(258, 100);
	}
}
