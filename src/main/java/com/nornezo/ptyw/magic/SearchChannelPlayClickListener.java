/*
 * Starts live playback of a search result channel: it checks whether play is allowed on the
 * current network, warns when Wi-Fi is not connected, then opens ActivityLivePlayer with the
 * channel id as an int extra.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.view.View;

import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.common.NetworkUtil;
import com.nornezo.ptyw.data.VideoInfo;

class SearchChannelPlayClickListener implements View.OnClickListener {
	
	final ActivitySearch.ResultListAdapter channelAdapter;
	private final VideoInfo channel;
	SearchChannelPlayClickListener(ActivitySearch.ResultListAdapter channelAdapter, VideoInfo channel) {
		this.channelAdapter = channelAdapter;
		this.channel = channel;
	}
	
    @Override
	public void onClick(View v) {
    	// When the Wi-Fi-only play setting forbids this network, show the Wi-Fi tip and go no further.
    	if(!NetworkUtil.getInstance().isPlayAllowed(channelAdapter.search)){
    		channelAdapter.search.showWifiTip();
    		return;
    	}
    	// Play is allowed here but Wi-Fi is not connected, so a tip is toasted and playback still
    	// goes ahead.
    	if(!NetworkUtil.getInstance().isWifiConnectedCached(channelAdapter.search)){
    		MagicToast.showText(channelAdapter.search, channelAdapter.search.getResources().getString(R.string.op_wifi_tip2));
    	}    	   	
		// The id string must be numeric; Integer.parseInt throws NumberFormatException otherwise,
		// before any activity starts.
		final int channelId = Integer.parseInt(channel.id);		
		Intent intent = new Intent();
		intent.putExtra("CHANNEL_ID", channelId);
		intent.setClass(channelAdapter.search, ActivityLivePlayer.class);
		channelAdapter.search.startActivity(intent);
		MagicToast.showText(channelAdapter.search, "mobile" + channel.id);
	}
		
}
