/*
 * Sends a search result channel to a TV box: with no paired box it shows SearchTvBoxDialog to
 * connect one, otherwise it submits a switch request for the channel, stores it as the selected
 * channel and opens the remote screen.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.view.View;

import com.nornezo.ptyw.request.model.ItemInfo;
import com.nornezo.ptyw.common.ActivityTransitions;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.data.VideoInfo;

class SearchTvBoxClickListener implements View.OnClickListener {
	
	final ActivitySearch.ResultListAdapter channelAdapter;
	private final VideoInfo channel;
	SearchTvBoxClickListener(ActivitySearch.ResultListAdapter channelAdapter, VideoInfo channel) {
		this.channelAdapter = channelAdapter;
		this.channel = channel;
	}
	
    @Override
	public void onClick(View v) {
		// The id is parsed before the branch, so a non-numeric id throws even on the dialog path.
		final int channelId = Integer.parseInt(channel.id);
		// A box id that is null or at most one character long counts as no box.
		if(MagicSettings.getStbId() == null || MagicSettings.getStbId().length() <= 1) {
			new SearchTvBoxDialog(this, channelAdapter.search, R.string.search_tv_box_title,
					R.string.search_tv_box_connect, R.string.search_tv_box_cancel);
		} else {
			channelAdapter.search.switchRequest.submit(ItemInfo.forId(channelId));
			ActivitySearch.selectedChannelId = channelId;
			Intent intent = new Intent(channelAdapter.search, ActivityRemoteNew.class);
			channelAdapter.search.startActivity(intent);
			ActivityTransitions.pushLeft(channelAdapter.search);
		}
		
	}
	
}
