/*
 * Clears the stored search history and hides the history and tab views.
 */
package com.nornezo.ptyw.magic;

import android.content.SharedPreferences;
import android.view.View;

class SearchClearHistoryListener implements View.OnClickListener {

	final ActivitySearch search;
	private final SharedPreferences preferences;
	
	SearchClearHistoryListener(ActivitySearch activity, SharedPreferences prefs) {
		search = activity;
		preferences = prefs;
	}
	
    @Override
	public void onClick(View v) {
		// commit writes before returning, so the key is already removed when the keyword adapter
		// reloads.
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("search_history");
		editor.commit();
		search.keywordAdapter.reload();
		search.historyLayout.setVisibility(View.GONE);
		search.selectTabLayout.setVisibility(View.GONE);
	}
}
