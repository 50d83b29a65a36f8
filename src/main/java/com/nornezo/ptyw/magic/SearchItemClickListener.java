/*
 * On a tap in the keyword list, records the keyword in history, reloads the list, puts the keyword
 * in the search box when there is one, and runs the search.
 */
package com.nornezo.ptyw.magic;

import android.view.View;
import android.widget.AdapterView;


class SearchItemClickListener implements AdapterView.OnItemClickListener {
    
	final ActivitySearch search;
	SearchItemClickListener(ActivitySearch activity) {
		search = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is cast to SearchHistoryItem; any other item type throws ClassCastException.
		String keyword = ((SearchHistoryItem)search.keywordAdapter.getItem(position)).getText();
		search.saveSearchHistory(keyword);
		search.keywordAdapter.reload();

		if (search.searchEditText != null)
			search.searchEditText.setText(keyword);

		// the comparison result is not used
		for (int i = 0; i < search.sourceList.size(); ++i) {
			search.sourceList.get(i).source.equals(search.currentSource);
		}
		search.searchKeyword(keyword);
		search.sourceChanged = true;
	}
}
