/*
 * Hands a click on a section row's left media slot to the fragment's onMediaClicked.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

class MediaLeftClickListener implements View.OnClickListener {
		final HomeListFragment.SectionAdapter.SectionViewHolder viewHolder;
		
		MediaLeftClickListener(HomeListFragment.SectionAdapter.SectionViewHolder viewHolder) {
			this.viewHolder = viewHolder;
		}
		
		@Override
		public void onClick(View v) {
			// The row item is looked up at click time, using the position stored on the view
			// holder.
			HomeListFragment.HomeItem item = viewHolder.adapter.getItemAt(viewHolder.position);
			viewHolder.adapter.fragment.onMediaClicked(item.mediaLeft);
		}
	}
