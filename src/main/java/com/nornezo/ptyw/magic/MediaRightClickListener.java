package com.nornezo.ptyw.magic;

import android.view.View;

class MediaRightClickListener implements View.OnClickListener {
		final HomeFragment2.SectionAdapter.SectionViewHolder viewHolder;
		
		MediaRightClickListener(HomeFragment2.SectionAdapter.SectionViewHolder viewHolder) {
			this.viewHolder = viewHolder;
		}
		
		
		@Override
		public void onClick(View arg0) {
			HomeFragment2.HomeItem item = viewHolder.adapter.getItemAt(viewHolder.position);
			viewHolder.adapter.fragment.onMediaClicked(item.mediaRight);
		}
	}
