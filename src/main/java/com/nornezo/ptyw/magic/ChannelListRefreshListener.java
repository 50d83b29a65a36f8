/*
 * Pull-to-refresh handler for a channel list page: it flags the enclosing fragment and asks the
 * shared ProgramLoader for fresh data.
 */
package com.nornezo.ptyw.magic;

import com.nornezo.ptyw.data.ProgramLoader;
import com.nornezo.ptyw.magic.pullrefresh.RefreshableListViewBase;

class ChannelListRefreshListener implements RefreshableListViewBase.OnRefreshListener

{
	final LiveChannelFragment.ChannelListFragment owner;

	ChannelListRefreshListener(LiveChannelFragment.ChannelListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		// The flag is set before requesting, so the success message keeps the user's current
		// group.
		owner.getOuter().refreshRequested = true;
		ProgramLoader.getInstance().requestUpdate();
	}
}
