/*
 * Routes floating-menu taps from the main screen. The tapped view's id is matched to a category
 * entry, whose type picks either a native screen by id or a web page by URL. The slide transition
 * is then set and the menu closed.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.nornezo.ptyw.album.ActivityAlbum;
import com.nornezo.ptyw.common.ActivityTransitions;
import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.common.AppUtils;
import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.data.Episode;

class MainMenuClickListener implements View.OnClickListener {

	final ActivityMain owner;

	MainMenuClickListener(ActivityMain owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		DebugLog.logError("quickItem", "click!!!!");
			String url = "";
			String title = "";
			int type = 0;
			// The loop does not stop at a match, so if two entries share the id, the last one
			// wins. With no match, type stays 0 and the id alone picks a native screen.
			for (Episode episode : owner.categoryList.items) {
				if (episode.id == v.getId()) {
					type = episode.type;// 0 opens a native page, 1 and 2 open a web page
					url = episode.url;
					title = episode.title;
				}
			}
			if (type == 0) {
				Intent nextActivity = null;
				// Each native case starts its screen and applies the left push transition. Ids 5
				// and 6 open the help page and voice search instead, and any other id does
				// nothing.
				switch (v.getId()) {
				case 0:
					nextActivity = new Intent(owner, ActivityHistory.class);
					owner.startActivity(nextActivity);
					ActivityTransitions.pushLeft(owner);
					break;
				case 1:
					nextActivity = new Intent(owner, ActivityAlbum.class);
					owner.startActivity(nextActivity);
					ActivityTransitions.pushLeft(owner);
					break;
				case 2:
					nextActivity = new Intent(owner, ActivityTvBoxList.class);
					nextActivity.putExtra("openTvboxFromMine", true);
					owner.startActivity(nextActivity);
					ActivityTransitions.pushLeft(owner);
					break;
				case 3:
					nextActivity = new Intent(owner, ActivityRemoteNew.class);
					owner.startActivity(nextActivity);
					ActivityTransitions.pushLeft(owner);
					break;
				case 4:
					nextActivity = new Intent(owner, ActivitySet.class);
					owner.startActivity(nextActivity);
					ActivityTransitions.pushLeft(owner);
					break;
				case 5:
					String helpUrl = ApiUrls.helpUrl();
					AppUtils.openWebView(owner, helpUrl, "帮助页面", 0, null, true);
					break;
				case 6:
					owner.openVoiceSearch();
					break;
				default:
						break;
				}
			} else if (type == 1) {
				AppUtils.openWebView(owner, url, title, 0, null, true);
			} else if (type == 2) {
				AppUtils.openWebView(owner, url, title, 0, null, false);
			}
			// Applied after every branch, including unknown types and ids that start nothing.
			owner.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			// The menu is closed only above Honeycomb (API 11), so not on API 11 itself.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				owner.floatingMenu.close(true);
			}
	}

}
