/*
 * Image loading listener that holds the recommend grid adapter but overrides no callbacks, so
 * every event gets the library's empty default handling.
 */
package com.nornezo.ptyw.magic;

class SearchImageLoadingAdapter extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	
	final ActivitySearch.RecommendGridAdapter adapter;
	SearchImageLoadingAdapter(ActivitySearch.RecommendGridAdapter adapter) {
		this.adapter = adapter;
	}
	
}
