/*
 * An image loader progress listener tied to the search screen's recommend grid adapter. The
 * progress reports it receives change nothing.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

/**
 * Keeps the recommend grid adapter; its one callback has an empty body.
 */
class SearchImageProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
	
	final ActivitySearch.RecommendGridAdapter adapter;
	SearchImageProgressListener(ActivitySearch.RecommendGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
    }
}
