/*
 * Opens the screen for a tapped mine-page entry, found by position in the fragment's mineData.
 * Type 0 entries pick a fixed activity by id and slide it in from the left. Types 1 and 2 open the
 * entry's own url and title in a web view, and any other type does nothing.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornezo.ptyw.album.ActivityAlbum;
import com.nornezo.ptyw.common.ActivityTransitions;
import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.common.AppUtils;
import com.nornezo.ptyw.data.Episode;

class MineItemClickListener implements AdapterView.OnItemClickListener {
	
	final MineFragment fragment;

	MineItemClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Episode ep = this.fragment.mineData.items.get(position);
		// Built-in entries are told apart by id, so these cases must match the ids
		// loadDefaultItems gives. An unknown id falls to default and nothing opens.
		if (ep.type == 0) {
			switch (ep.id) {
			case 0: {
				Intent intent = new Intent(fragment.getActivity(),
						ActivityHistory.class);
				this.fragment.startActivity(intent);
				ActivityTransitions.pushLeft(this.fragment.getActivity());
			}
				break;
			case 1: {
				Intent intent = new Intent(fragment.getActivity(),
						ActivityAlbum.class);
				this.fragment.startActivity(intent);
				ActivityTransitions.pushLeft(this.fragment.getActivity());
			}
				break;
			case 2: {
				Intent intent = new Intent(fragment.getActivity(),
						ActivityTvBoxList.class);
				intent.putExtra("openTvboxFromMine", true);
				this.fragment.startActivity(intent);
				ActivityTransitions.pushLeft(this.fragment.getActivity());
			}
				break;
			case 3: {
				Intent intent = new Intent(fragment.getActivity(),
						ActivityRemoteNew.class);
				this.fragment.startActivity(intent);
				ActivityTransitions.pushLeft(this.fragment.getActivity());
			}
				break;
			case 4: {
				Intent intent = new Intent(fragment.getActivity(),
						ActivitySet.class);
				this.fragment.startActivity(intent);
				ActivityTransitions.pushLeft(this.fragment.getActivity());
			}
				break;
			// Id 5 opens the fixed help URL with a fixed title, not the entry's own url field.
			case 5: {
				AppUtils.openWebView(fragment.getActivity(),
						ApiUrls.helpUrl(), "帮助页面",
						0, null, true);
			}
				break;
			default:
				break;
			}
		} else if (ep.type == 1) {
			// Types 1 and 2 differ only in the final boolean passed to openWebView.
			AppUtils.openWebView(fragment.getActivity(),
					ep.url, ep.title, 0, null, true);
		} else if (ep.type == 2) {
			AppUtils.openWebView(fragment.getActivity(),
					ep.url, ep.title, 0, null, false);
		}
	}
}
