/*
 * Builds the "mine" tab: a list of menu entries shown through the inner adapter, plus an optional
 * banner ad. The entries come from AppData's menu data, and when that is null or empty a fixed set
 * of six is used instead. The adapter and MineItemClickListener both read the same mineData list
 * by position, so its order decides both what each row shows and what a tap opens. The banner is
 * rebuilt on every resume while bit 2 of the ad flag is set.
 */
package com.nornezo.ptyw.magic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.fenvozo.ffmob.banner.BannerView;
import com.fenvozo.ffmob.banner.RefreshReason;
import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.common.ConfigKeys;
import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.ImageLoaderHelper;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.data.CategoryList;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.data.Episode;
import com.nornezo.ptyw.magic.base.BaseFragment;

import java.util.ArrayList;

/**
 * 我的页面的Fragment
 */
public class MineFragment extends BaseFragment {

	public MineFragment(int iFragmentID, String strTitle) {
		super(iFragmentID, strTitle);

	}

	public MineFragment() {
		super(3, "mine");
	}
	
	/**
	 * Replaced in onCreateView by AppData's menu data, and loadDefaultItems then fills whichever
	 * object is held here. The adapter and the click listener both read it.
	 */
	CategoryList mineData = new CategoryList();
	private ListView listView = null;
	private FrameLayout bannerContainer;			// holds the banner ad view
	MineAdapter adapter = new MineAdapter();		// list adapter
	protected ImageLoader imageLoader = ImageLoader.getInstance();			// image load utility
	DisplayImageOptions displayOptions;
	private ImageLoaderConfiguration imageConfig;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		bannerContainer = (FrameLayout)view.findViewById(R.id.bannerContainer);
		
		// Both are set before setAdapter below, because getView uses them to load remote icons.
		imageLoader = ImageLoaderHelper.getImageLoader(getActivity());
		displayOptions = ImageLoaderHelper.createDisplayOptions(R.drawable.ic_stub, R.drawable.ic_error);

		mineData = AppData.getInstance().getMenuData();
		// Null or empty menu data falls back to the built-in entries, so neither the size logged
		// next nor getCount sees a null list.
		if (mineData.items == null || mineData.items.size() < 1) {
			loadDefaultItems();
		}
		DebugLog.logError("mineitemNum", String.valueOf(mineData.items.size()));
		listView = (ListView) view.findViewById(R.id.mineListview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MineItemClickListener(this));
		return view;
	}

	@Override
	public void onResume() {
		// Bit 2 of the ad flag turns the banner on. For example, a flag of 5 (binary 101) gives (5
		// >> 2) & 1 = 1, while 3 (binary 011) gives 0.
		if (((MagicSettings.getAdFlag() >> 2) & 1) == 1) {
			BannerView bv = new BannerView(getActivity(), ConfigKeys.firstKey,
					ConfigKeys.secondKey, new BannerAdListener(this));
			// Clearing first keeps a single banner in the container, since this runs on every
			// resume.
			bannerContainer.removeAllViews();
			bannerContainer.addView(bv);
			bv.loadBanner(new RefreshReason(30));
		}
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 我的页面中各项目的适配器
	 * 
	 */
	public class MineAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mineData.items.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId carry no data; the click listener looks up mineData by
			// position itself.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * The list may pass in a recycled row, and its holder is then reused, so every field must
		 * be set here for the current entry. That is why both divider states and every icon case
		 * are handled explicitly.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MineViewHolder holder = null;
			if (convertView == null) {
				holder = new MineViewHolder();
				convertView = getActivity().getLayoutInflater().inflate(R.layout.item_mine_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.mineIcon);
				holder.text = (TextView) convertView.findViewById(R.id.mineText);
				holder.divider = convertView.findViewById(R.id.septalLine);
				convertView.setTag(holder);
			} else {
				holder = (MineViewHolder)convertView.getTag();
			}
			Episode ep = mineData.items.get(position);
			if (!ep.showDivider) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
			holder.text.setText(ep.title);
			// An icon path starting with "http" is loaded remotely, and a "mine/" path maps to a
			// local drawable. Any other path, including null or empty, shows ic_stub.
			if(ep.iconPath != null && ep.iconPath.length() > 0) {
				if (ep.iconPath.startsWith("http")) {
					imageLoader.displayImage(ep.iconPath, holder.icon, displayOptions, new IconLoadListener(this), new IconLoadProgressListener(this));
				} else {
					String strIconName = ep.iconPath;
					if(strIconName.startsWith("mine/")){
						// For example, "mine/history" becomes "fragment_mine_history", which is
						// then looked up by name among the package's drawables. An unknown name
						// gives id 0, which setBackgroundResource treats as no background.
						strIconName = strIconName.replaceAll("mine/", "fragment_mine_");
						int imgID = getResources().getIdentifier(strIconName, "drawable", "com.nornezo.ptyw.magic");
						holder.icon.setBackgroundResource(imgID);
					} else {
						holder.icon.setBackgroundResource(R.drawable.ic_stub);
					}
				}
			} else {
				holder.icon.setBackgroundResource(R.drawable.ic_stub);
			}
			return convertView;
		}
	}

	public final class MineViewHolder {
		public ImageView icon;
		public TextView text;
		public View divider;
	}

	/**
	 * Rebuilds the list in place with six fixed entries. It empties the list first, so repeated
	 * calls do not duplicate entries. The "mine/" strings use the prefix that getView maps to
	 * local drawables, and the click listener's switch relies on this order.
	 */
	public void loadDefaultItems() {
		if (mineData.items == null) {
			mineData.items = new ArrayList<Episode>();
		}
		if (mineData.items != null && mineData.items.size() > 0) {
			mineData.items.clear();
		}
		Episode ep = new Episode(0, 0, "mine/history", "播放历史", true,
				null);
		mineData.items.add(ep);

		ep = new Episode(1, 0, "mine/picture", "家庭相册", true, null);
		mineData.items.add(ep);

		ep = new Episode(2, 0, "mine/router", "机顶盒", false, null);
		mineData.items.add(ep);

		ep = new Episode(3, 0, "mine/tvcontrol", "遥控器", true, null);
		mineData.items.add(ep);

		ep = new Episode(4, 0, "mine/set", "设置", true,
				null);
		mineData.items.add(ep);

		ep = new Episode(5, 1, "mine/help", "帮助", true,
				ApiUrls.helpUrl());
		mineData.items.add(ep);
	}
}
