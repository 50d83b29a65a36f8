/*
 * Icon-loading callback for the mine list that overrides nothing, so each load event gets the
 * library's empty default handling.
 */
package com.nornezo.ptyw.magic;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class IconLoadListener extends SimpleImageLoadingListener {
	
	final MineFragment.MineAdapter adapter;

	IconLoadListener(MineFragment.MineAdapter adapter) {
		this.adapter = adapter;
	}
}
