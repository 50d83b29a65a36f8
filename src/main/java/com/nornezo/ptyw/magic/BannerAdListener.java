/*
 * Banner ad callback for the mine page that only logs load failure or success under the "Fragment"
 * tag.
 */
package com.nornezo.ptyw.magic;

import android.util.Log;

import com.fenvozo.ffmob.banner.BannerListener;

class BannerAdListener implements BannerListener {
	
	final MineFragment fragment;

	BannerAdListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFail() {
		Log.e("Fragment", "Banner广告加载失败");
	}

	@Override
	public void onReady() {
		Log.e("Fragment", "Banner广告加载成功");
	}
}
