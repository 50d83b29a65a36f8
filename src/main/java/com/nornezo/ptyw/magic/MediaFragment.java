/*
 * Shows ten fixed library buttons, each opening ActivityMediaList with its entry's name, category
 * id and source. Each view creation starts a DataLoader and a VodIndexRequest. MediaLoadHandler
 * parses the response into resourceList and calls updateResourceSlots, which relabels up to five
 * entries per group and requests a poster for each one. Posters come back through onImageLoaded
 * and are posted to MediaBitmapHandler, which stores them per entry. When all entries have
 * bitmaps, or when the view is destroyed, the request, loader and handler are released;
 * onDestroyView also recycles the bitmaps.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.cache.ImageLoader;
import com.nornezo.ptyw.data.GroupInfo;
import com.nornezo.ptyw.magic.base.BaseFragment;
import com.nornezo.ptyw.request.VodIndexRequest;

import java.util.ArrayList;
import java.util.List;

public class MediaFragment extends BaseFragment implements View.OnClickListener, ImageLoader.Callback {

	/** 列出固定的片库元素 */
	List<MediaEntry> entries = new ArrayList<MediaEntry>();

	/** 用于实现业务逻辑的类对象（向服务器发送请求） */
	private VodIndexRequest vodLoader = null;

	/** 用于实现业务逻辑的类对象（管理本地数据库） */
	private DataLoader dataHelper = null;

	/** 片库中备选的全部资源集合 */
	List<GroupInfo> resourceList = new ArrayList<GroupInfo>();

	/** 用于加载片库资源预览图片的对象 */
	private ImageLoader resourceImageLoader = null;

	/** 片库资源组1的标题文字 */
	private TextView resourceTitle1 = null;

	/** 片库资源组2的标题文字 */
	private TextView resourceTitle2 = null;

	/** 片库资源组1容器的布局 */
	private LinearLayout hideArea1 = null;

	/** 片库资源组2容器的布局 */
	private LinearLayout hideArea2 = null;

	/** 片库资源图片加载成功的消息码 */
	private final int bitmapWhat = 256;

	/** 处理片库列表加载事件的消息处理器对象 */
	private AsyncMessageHandler dataHandler = new MediaLoadHandler(this, getActivity(), 0);

	/** 处理片库资源图片加载事件的消息处理器对象 */
	private Handler bitmapHandler = new MediaBitmapHandler(this);

	/**
	 * Uses tab index 2 and text "media".
	 */
	public MediaFragment() {
		super(2, "media");
	}

	public MediaFragment(int tabIndex, String text) {
		super(tabIndex, text);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_media, null);
		// A new view starts with new entries and a new handler; the old view's were released in
		// onDestroyView.
		entries.clear();
		bitmapHandler = new MediaBitmapHandler(this);
		// Entries are indexed in call order: 0 to 4 for this first block and 5 to 9 for the
		// second. These are the slots updateResourceSlots fills from groups 0 and 1.
		addEntry(view.findViewById(R.id.vodInternetTele), "kanke", "T", R.string.vod_tele);
		addEntry(view.findViewById(R.id.vodInternetMovie), "kanke", "M", R.string.vod_movie);
		addEntry(view.findViewById(R.id.vodInternetVariety), "kanke", "E", R.string.vod_variety);
		addEntry(view.findViewById(R.id.vodInternetCartoon), "kanke", "C", R.string.vod_cartoon);
		addEntry(view.findViewById(R.id.vodInternetDoc), "kanke", "D", R.string.vod_doc);
		addEntry(view.findViewById(R.id.vodWasuTele), "vod", "11", R.string.vod_tele);
		addEntry(view.findViewById(R.id.vodWasuMovie), "vod", "10", R.string.vod_movie);
		addEntry(view.findViewById(R.id.vodWasuVariety), "vod", "15", R.string.vod_variety);
		addEntry(view.findViewById(R.id.vodWasuCartoon), "vod", "110", R.string.vod_cartoon);
		addEntry(view.findViewById(R.id.vodWasuDoc), "vod", "111", R.string.vod_doc);
		resourceTitle1 = (TextView) view.findViewById(R.id.txtVodResource1);
		resourceTitle2 = (TextView) view.findViewById(R.id.txtVodResource2);
		hideArea1 = (LinearLayout) view.findViewById(R.id.hideArea1);
		hideArea2 = (LinearLayout) view.findViewById(R.id.hideArea2);
		resourceImageLoader = new ImageLoader(getActivity(), 1);
		// This fragment receives every decoded poster through onImageLoaded.
		resourceImageLoader.setCallback(this);
		dataHelper = new DataLoader();
		// The loader is started before the request that uses it, and releaseResources stops it.
		dataHelper.start();
		// Emptied before sending, so the new response is parsed into an empty list.
		resourceList.clear();
		vodLoader = new VodIndexRequest(getActivity(), dataHelper, 0, dataHandler);
		// The response arrives at dataHandler, a MediaLoadHandler.
		vodLoader.send();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Releasing first sets bitmapHandler to null. Any bitmap arriving afterwards is recycled
		// in onImageLoaded instead of being stored after recycleBitmaps has run.
		releaseResources();
		recycleBitmaps();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** 释放业务逻辑的类对象 */
	final void releaseResources() {
		// Each object is nulled once stopped, so a second call does nothing. A second call happens
		// when MediaBitmapHandler already released them and onDestroyView runs later.
		if (vodLoader != null) {
			vodLoader.cancel();
			vodLoader = null;
		}
		if (dataHelper != null) {
			dataHelper.stop();
			dataHelper = null;
		}
		if (bitmapHandler != null) {
			// A null token removes every pending message, so queued bitmaps are no longer
			// delivered to entries.
			bitmapHandler.removeCallbacksAndMessages(null);
			bitmapHandler = null;
		}
	}

	/** 回收所有片库资源图片的对象 */
	private void recycleBitmaps() {
		// Nulling after recycling makes allBitmapsLoaded report false and keeps a recycled bitmap
		// from being used again.
		for (MediaEntry entry : entries) {
			if (entry.bitmap != null) {
				entry.bitmap.recycle();
				entry.bitmap = null;
			}
		}
	}

	/**
	 * 添加一个片库元素，该元素对应的点击按钮负责打开相关片库资源列表的界面
	 * 
	 * @param view
	 *            按钮控件
	 * @param source
	 *            资源来源标识
	 * @param cateId
	 *            资源类型标识
	 * @param nameResId
	 *            资源名称的资源ID
	 */
	private void addEntry(View view, String source, String cateId, int nameResId) {
		// The tag is the entry's index in entries, and onClick reads it back.
		view.setTag(entries.size());
		view.setOnClickListener(this);
		MediaEntry entry = new MediaEntry();
		entry.source = source;
		entry.cateId = cateId;
		// The built-in name, category id and source may be replaced later by updateResourceSlots.
		entry.name = getResources().getString(nameResId);
		entry.imageUrl = null;
		entry.button = (ImageButton) view;
		entry.bitmap = null;
		entries.add(entry);
	}

	@Override
	public void onClick(View view) {
		// The Integer tag set in addEntry picks the entry.
		Integer tag = (Integer) view.getTag();
		MediaEntry entry = entries.get(tag);
		Intent intent = new Intent(getActivity(), ActivityMediaList.class);
		intent.putExtra("NAME", entry.name);
		intent.putExtra("CATE_ID", entry.cateId);
		intent.putExtra("SOURCE", entry.source);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/** 重新加载片库中备选的全部资源 */
	final void updateResourceSlots() {
		// A group is used only if it has categories. At most five are applied, bounded by the entry
		// count. Group 1 is offset by 5: category 2 fills entry 7.
		if (resourceList.size() > 0 && resourceList.get(0).cates.size() > 0) {
			GroupInfo group = resourceList.get(0);
			resourceTitle1.setText(group.name);
			// The loop stops at the smallest of the category count, 5 and the entry count. With 3
			// categories, entries 0 to 2 are relabelled and entries 3 and 4 keep their built-in
			// values.
			for (int j = 0; j < group.cates.size() && j < 5 && j < entries.size(); ++j) {
				entries.get(j).name = group.cates.get(j).name;
				entries.get(j).imageUrl = group.cates.get(j).image;
				entries.get(j).cateId = group.cates.get(j).cateId;
				entries.get(j).source = group.source;
				// The entry index is the loader id. It comes back in onImageLoaded and then
				// becomes msg.arg1.
				resourceImageLoader.load(j, entries.get(j).imageUrl);
			}
			// The area becomes visible only when group 0 has categories.
			hideArea1.setVisibility(View.VISIBLE);
		}
		if (resourceList.size() > 1 && resourceList.get(1).cates.size() > 0) {
			GroupInfo group = resourceList.get(1);
			resourceTitle2.setText(group.name);
			// The j + 5 bound keeps the offset index inside entries.
			for (int j = 0; j < group.cates.size() && j < 5 && j + 5 < entries.size(); ++j) {
				entries.get(j + 5).name = group.cates.get(j).name;
				entries.get(j + 5).imageUrl = group.cates.get(j).image;
				entries.get(j + 5).cateId = group.cates.get(j).cateId;
				entries.get(j + 5).source = group.source;
				resourceImageLoader.load(j + 5, entries.get(j + 5).imageUrl);
			}
			hideArea2.setVisibility(View.VISIBLE);
		}
	}

	/** 判断当前的所有片库资源图片是否已经加载完毕 */
	final boolean allBitmapsLoaded() {
		// An empty list returns false, so no release happens before any entries exist.
		if (entries.size() > 0) {
			for (MediaEntry entry : entries) {
				// An entry that never received a poster URL never gets a bitmap, so with fewer
				// than ten posters this stays false and releasing waits for onDestroyView.
				if (entry.bitmap == null) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void onImageLoaded(Integer id, Bitmap bitmap) {
		// A null bitmap is ignored.
		if (bitmap != null) {
			// The handler is null once resources are released, so a late bitmap is recycled here
			// instead of being stored.
			if (bitmapHandler != null) {
				Message msg = new Message();
				msg.what = bitmapWhat;
				// The loader id was the entry index passed to load, so MediaBitmapHandler uses it
				// to find the entry.
				msg.arg1 = id;
				msg.obj = bitmap;
				bitmapHandler.sendMessage(msg);
			} else {
				bitmap.recycle();
			}
		}
	}

	/**
	 * 表示一个片库元素的类
	 */
	class MediaEntry {
		/** 该片库元素对应的资源来源标识 */
		String source;

		/** 该片库元素对应的资源类型标识 */
		String cateId;

		/** 该片库元素的名称 */
		String name;

		/** 该片库元素的海报图片地址 */
		String imageUrl;

		/** 该片库元素的点击按钮 */
		ImageButton button;

		/** 该片库元素的海报资源图片 */
		Bitmap bitmap;

		private MediaEntry() {
		}
	}
}
