package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.data.Banner;
import com.nornezo.ptyw.data.ProgramDb;

import java.util.ArrayList;
import java.util.List;

class MediaListCallback extends AsyncMessageHandler {
	
	final ActivityMediaList mediaList;

	MediaListCallback(ActivityMediaList mediaList, Context context, int pageType) {
		super(context, pageType);
		this.mediaList = mediaList;
	}

	@Override
	public void onSuccess(Message msg) {
		String result = (String)msg.obj;
		List<Banner> items = new ArrayList<Banner>();
		ProgramDb.parseCatalogItems(result, items, this.mediaList.useDefaultSort? null: this.mediaList.conditionData);
		if (items.size() < 21) 
			this.mediaList.loading = true;
		if (items.size() > 0) 
			this.mediaList.mediaItems.addAll(items);
		if (this.mediaList.conditionData.hasGroups()) {
			this.mediaList.useDefaultSort = true;
		}
		this.mediaList.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onError(Message msg) {
		if (this.mediaList.lastPage >= 0)
			this.mediaList.page = this.mediaList.lastPage;
		this.mediaList.loading = true;
		this.mediaList.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFinish(Message msg) {
		this.mediaList.requesting = false;
		if (this.mediaList.finished) {
			this.mediaList.refreshableGrid.refreshComplete();
		}
		this.mediaList.finished = false;
		this.mediaList.lastPage = -1;
		this.mediaList.hideLoadingIndicator();
	}
	
}
