/*
 * Home page: a pull-to-refresh list whose header is an auto-scrolling banner pager with one dot
 * per banner, followed by titled groups of posters two per row. It shows AppData's shared catalog
 * object, building both adapters from homeData in onCreateView, and each resume either re-sends
 * the home request through its own DataLoader or just re-binds the scroll listener. The banner
 * adapter pads the list with a copy at each end, and the page listener jumps off those copies to
 * give endless paging. An optional native ad fills banners marked with the out-ad source.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvozo.ffmob.ad.NativeAd;
import com.fenvozo.ffmob.ad.NativeAdLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.ActivityTransitions;
import com.nornezo.ptyw.common.AppUtils;
import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.ConfigKeys;
import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.ImageLoaderHelper;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.SourceType;
import com.nornezo.ptyw.data.Banner;
import com.nornezo.ptyw.data.ChannelData;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.data.ListGroup;
import com.nornezo.ptyw.magic.autoscrollviewpager.AutoScrollViewPager;
import com.nornezo.ptyw.magic.autoscrollviewpager.RecyclingPagerAdapter;
import com.nornezo.ptyw.magic.base.BaseFragment;
import com.nornezo.ptyw.magic.pullrefresh.RefreshableListView;
import com.nornezo.ptyw.magic.ui.PinnedSectionListView;
import com.nornezo.ptyw.recorder.RecorderConfig;
import com.nornezo.ptyw.request.ServerRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeListFragment extends BaseFragment {
	
	/**
	 * Also the request code of the home request and its handler.
	 */
	private final int pageType = 1;
	private DataLoader homeLoader = null;
	private ServerRequest homeRequest = null;
	/**
	 * The same catalog object AppData holds, not a copy.
	 */
	ChannelData homeData = null;
	
	/**
	 * mediaPosterOptions serves the list posters and hotPosterOptions the banners; both come from
	 * createDisplayOptions with a default drawable and 0.
	 */
	private ImageLoader imageLoader = null;
	private DisplayImageOptions mediaPosterOptions = null;
	private DisplayImageOptions hotPosterOptions = null;
	private int itemWidth = 0;
	private int itemHeight = 0;
	/**
	 * -1 means no dot selected; refreshPoints resets it.
	 */
	private int selectedPoint = -1;								// 选中的点索引

	AdPagerAdapter adPagerAdapter = null;							// 广告
	SectionAdapter sectionAdapter = null;							// 推荐：条状列表，含标题
	RefreshableListView refreshableListView = null;					// 列表容器
	private PinnedSectionListView listView = null;					// 实际列表

	private LinearLayout pointArea = null;							// 点容器
	AutoScrollViewPager adViewPager = null;							// ViewPager滚动广告位

	NativeAd adResult;												// 广告-返回结果
	/**
	 * Stays empty until an ad image is known; read when binding banners with the out-ad source.
	 */
	String adImageUrl = "";											// 广告-图片地址
	private NativeAdLoader adLoader;								// 广告-加载器
	
	private AsyncMessageHandler handler = null;
	/**
	 * Static, so it is shared by every instance; onResume clears it after sending the request.
	 */
	public static boolean isReloadPending = false;					// 重新加载数据
	
	public HomeListFragment() {
		super(0, "home");
		// Each instance builds its own handler with pageType as the code.
		handler = new HomeListLoadHandler(this, getActivity(), pageType);
	}
	
	public HomeListFragment(int pageId, String pageName) {
		super(pageId, pageName);
		handler = new HomeListLoadHandler(this, getActivity(), pageType);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bit 1 of the ad flag (value 2) enables the native ad. For example, flags 2 and 3 load it
		// and flag 1 does not.
		if ((MagicSettings.getAdFlag() >> 1 & 1) == 1) {
			loadAd();
		}
		
		int spaceWidth = CommonUtils.dp2px(getActivity(), 10);
		// Two poster columns with three 10dp gaps: left, middle and right. At 1080px wide and
		// density 3, this gives (1080 - 90) / 2 = 495px.
		itemWidth = (CommonUtils.getScreenWidth() - spaceWidth * 3) / 2;
		// Keeps posters at a 295:157 ratio. For example, a width of 495 gives 495 * 157 / 295 =
		// 263px.
		itemHeight = itemWidth * 157 / 295;

		mediaPosterOptions = ImageLoaderHelper.createDisplayOptions(R.drawable.default_poster_home_media, 0);
		hotPosterOptions = ImageLoaderHelper.createDisplayOptions(R.drawable.default_poster_home_hot, 0);
		imageLoader = ImageLoaderHelper.getImageLoader(getActivity());
		
		// homeData must be set here, before onCreateView builds adapters from it and onResume
		// reads its banners.
		homeData = AppData.getInstance().getCatalog();
		// Started in onCreate, which runs before onResume, so the loader is live when loadHomeList
		// first sends.
		homeLoader = new DataLoader();
		homeLoader.start();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DebugLog.logTestError("--->Home.onCreateView");
		View rootView = inflater.inflate(R.layout.fragment_home_new, null);
		// Inflated with a null root, so the root's own layout params from the file are not
		// applied.
		listView = (PinnedSectionListView) rootView.findViewById(R.id.homeListView);
		// The header must be added before initList calls setAdapter, because older ListView
		// versions reject addHeaderView after an adapter is set.
		initHeader(inflater);
		initList(inflater);
		// The refreshable wrapper is looked up after the list is set up, and RefreshListener gets
		// this fragment.
		refreshableListView = (RefreshableListView) rootView.findViewById(R.id.refreshableView);
		refreshableListView.setOnRefreshListener(new RefreshListener(this), 1);
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads when a reload was requested or no banners are cached. Otherwise it only re-binds
		// the scroll listener. homeData and its banner list must be non-null here.
		if (!isReloadPending && !homeData.banners.isEmpty()) {
			bindScrollListener();
		} else {
			loadHomeList();
			// The flag is cleared once the request is sent, so a later resume shows cached data
			// again.
			isReloadPending = false;
		}
	}
	
	private void loadAd() {
		// Asks for one ad; the result goes to AdLoadCallback, which gets this fragment.
		adLoader = new NativeAdLoader(getActivity(), ConfigKeys.firstKey, ConfigKeys.fourthKey);
		adLoader.loadAds(1, new AdLoadCallback(this));
	}
	
	/**
	 * 停止滚动
	 */
	public void stopAdScroll() {
		// Does nothing before onCreateView has made the pager.
		if (adViewPager != null) {
			adViewPager.stopAutoScroll();
		}
	}
	
	public void startAdScroll() {
		// Auto scroll runs only with more than one banner, or while the data is not known yet.
		if ((homeData == null || homeData.banners == null || homeData.banners.size() > 1) && adViewPager != null) {
			adViewPager.startAutoScroll();
		}
	}
	
	/**
	 * 绑定滚动监听
	 */
	private void bindScrollListener() {
		// Image loading pauses during a fling but not during a slow scroll, per the two flags
		// given to PauseOnScrollListener.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderHelper.getImageLoader(), false, true));
	}
	
	/**
	 * 加载列表
	 */
	final void loadHomeList() {
		// The request object is built once and re-sent on every refresh.
		if (homeRequest == null) {
			// Built on first send, from onResume, when the fragment is attached and getActivity()
			// is set.
			homeRequest = new ServerRequest(getActivity(), homeLoader, pageType, handler);
		}
		homeRequest.send();
	}
	
	void onMediaClicked(Banner item) {
		if (item != null) {
			// Banners whose source is sourceDefine open their link in a web view and remember it. An
			// empty link does nothing. Other banners open the detail page, with source as SOURCE and
			// videoId as VIDEO_ID.
			if (SourceType.sourceDefine.equalsIgnoreCase(item.source)) {
				if (CommonUtils.isNotEmpty(item.link)) {
					AppUtils.openWebView(getActivity(), item.link, item.caption, 0, null, false);
					// RecorderConfig keeps the last opened link and caption in static fields.
					RecorderConfig.webUrl = item.link;
					RecorderConfig.webTitle = item.caption;
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ActivityMediaDetail.class);
				intent.putExtra("SOURCE", item.source);
				intent.putExtra("VIDEO_ID", item.videoId);
				// No category extra is sent, so the detail page uses its default background.
				startActivity(intent);
				// The detail page opens with the push-left transition, mirroring its push-right on
				// back.
				ActivityTransitions.pushLeft(getActivity());
			}
		}
	}
	
	/**
	 * 手机页面头部
	 */
	private void initHeader(LayoutInflater inflater) {
		// The header is a RelativeLayout, which is why both children's params cast to
		// RelativeLayout.LayoutParams.
		RelativeLayout header = (RelativeLayout) inflater.inflate(R.layout.home_header_new,
				null, true);
		adViewPager = (AutoScrollViewPager) header.findViewById(R.id.adViewPager);
		
		// 手动控制高度
		RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) adViewPager.getLayoutParams();
		// The banner height is 360/640 of the screen width. For example, 1080 gives 607px.
		pagerParams.height = CommonUtils.getScreenWidth() * 360 / 640;
        adViewPager.setLayoutParams(pagerParams);
        
		pointArea = (LinearLayout) header.findViewById(R.id.homeAdPointArea);
		// 手动控制底部小点位置
		RelativeLayout.LayoutParams pointParams = (RelativeLayout.LayoutParams) pointArea.getLayoutParams();
		// Places the dots 48dp above the pager's bottom edge. For example, 607 - 144 = 463px at
		// density 3.
		pointParams.topMargin = pagerParams.height - CommonUtils.dp2px(getActivity(), 48);
        pointArea.setLayoutParams(pointParams);
        
		// Dots must exist before the page listener fires, because onPageSelected selects among
		// them.
		refreshPoints();
		// setOnPageChangeListener keeps a single listener, so PageChangeListener alone keeps the
		// dots in step.
		adViewPager.setOnPageChangeListener(new PageChangeListener());
		// 2500 is the interval between automatic page changes.
		adViewPager.setInterval(2500);
		adViewPager.setSlideBorderMode(0);
		// A scroll duration factor of 8 slows the automatic page swipe compared with a manual
		// swipe.
		adViewPager.setAutoScrollDurationFactor(4.0f * 2);
		startAdScroll();
		// The header becomes list position 0, before the first section title.
		listView.addHeaderView(header);
	}
	
	private void initList(LayoutInflater inflater) {
		// The adapter copies and pads the banner list, so it does not see later changes to
		// homeData.banners until setAds runs again.
		adPagerAdapter = new AdPagerAdapter(inflater, homeData.banners);
		adViewPager.setAdapter(adPagerAdapter);
		// With more than one banner, page 0 is a copy of the last banner, so the pager starts on
		// page 1, the first real one.
		adViewPager.setCurrentItem(homeData.banners.size() > 1 ? 1 : 0, true);
		
		// The section adapter flattens recommends once here; setData must run again for new data.
		sectionAdapter = new SectionAdapter(inflater, homeData.recommends);
		listView.setAdapter(sectionAdapter);
	}
	
	/**
	 * 刷新底部小点
	 */
	final void refreshPoints() {
		// One dot per real banner. selectedPoint is reset so that selectPoint(0) takes effect.
		// With no banners, selectPoint(0) is out of range and nothing is selected.
		pointArea.removeAllViews();
		selectedPoint = -1;
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		
		for (int i = 0; i < homeData.banners.size(); i++) {
			ImageView imageView = (ImageView) inflater.inflate(R.layout.common_point_imageview, null);
			// Each dot is 11dp square with 1dp margins, e.g. 33px with 3px margins at density 3.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					CommonUtils.dp2px(getActivity(), 11), CommonUtils.dp2px(getActivity(), 11));
			lp.leftMargin = CommonUtils.dp2px(getActivity(), 1);
			lp.rightMargin = CommonUtils.dp2px(getActivity(), 1);
			pointArea.addView(imageView, lp);
		}
		selectPoint(0);
	}
	
	/**
	 * 选中底部小点
	 */
	private void selectPoint(int position) {
		// Ignores the current position and any index outside the dots, so it is safe with zero
		// dots.
		if (selectedPoint != position && pointArea != null && position >= 0
				&& position < pointArea.getChildCount()) {
			// The old dot may be out of range after a rebuild, so it is only deselected when it
			// still exists.
			if (selectedPoint >= 0 && selectedPoint < pointArea.getChildCount()) {
				pointArea.getChildAt(selectedPoint).setSelected(false);
			}
			selectedPoint = position;
			pointArea.getChildAt(selectedPoint).setSelected(true);
		}
	}
	
	/**
	 * ViewPager变换监听器
	 *
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Only onPageSelected does work; scrolling progress and state changes are ignored.
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageSelected(int position) {
			// Pages 0 and count-1 are copies. Landing on one jumps without animation to the
			// matching real page, and the dot index is the page minus 1. For example, banners
			// A,B,C are paged as C,A,B,C,A: page 4 jumps to 1 (dot 0) and page 0 jumps to 3 (dot
			// 2).
			if (adPagerAdapter.getCount() > 1) {
				if (position < 1) {
					position = adPagerAdapter.getCount() - 2;
					adViewPager.setCurrentItem(position, false);
				} else if (position > adPagerAdapter.getCount() - 2) {
					position = 1;
					adViewPager.setCurrentItem(position, false);
				}
				// Jumping with setCurrentItem fires this listener again for the real page;
				// selectPoint then sees the same dot and does nothing.
				selectPoint(position - 1);
			}
		}
	}
	
	
	/**
	 * listView数据适配器
	 *
	 */
	class SectionAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
		/**
		 * Flattens groups into one section title row, each followed by media rows that hold two
		 * items.
		 */
		final HomeListFragment fragment = HomeListFragment.this;				// 所属页面
		private LayoutInflater inflater = null;						// 布局
		private List<HomeItem> items = new ArrayList<HomeItem>();	// 数据
		
		public SectionAdapter(LayoutInflater inflater, List<ListGroup> dataSet) {
			this.inflater = inflater;
			setData(dataSet);
		}

		/**
		 * 添加数据
		 */
		public void setData(List<ListGroup> dataSet) {
			// Rebuilds from scratch. For example, a group with 5 medias gives 1 title row and 3
			// media rows, and the last row has no right item.
			items.clear();
			int groupIndex = 0, position = 0;
			for (ListGroup group : dataSet) {
				// 区域标题
				HomeItem sectionItem = new HomeItem(HomeItem.TYPE_SECTION, group.title);
				sectionItem.groupIndex = groupIndex;
				// position is the row's flat index and groupIndex its group's: groups of 5 and 2
				// medias give title 0, media rows 1 to 3, title 4, media row 5.
				sectionItem.position = position;
				items.add(sectionItem);
				
				// col restarts at 0 for each group, so a group never continues the previous
				// group's last row.
				int col = 0;
				HomeItem mediaItem = null;
				position++;
				// 媒资数据
				for (Banner media : group.items) {
					// Even columns start a new row holding the media on the left.
					if (col % 2 == 0) {
						mediaItem = new HomeItem(HomeItem.TYPE_MEDIA, media);
						mediaItem.groupIndex = groupIndex;
						mediaItem.position = position;
						items.add(mediaItem);
						
						position++;
					} else {
						// Odd columns always follow an even one in the same group, so mediaItem is set
						// here.
						mediaItem.mediaRight = media;
					}
					col += 1;
				}
				
				groupIndex++;
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * Returns the flat item, used by getItem and getItemViewType.
		 */
		public HomeItem getItemAt(int position) {
			return items.get(position);
		}
		
		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A title row's item has no medias and a media row's has no section text, so type
			// decides which fields are read.
			HomeItem item = getItemAt(position);
			int type =  getItemViewType(position);
			SectionViewHolder holder = null;
			// Title and media rows inflate different layouts. Recycling stays correct only because
			// getItemViewType returns 0 or 1, within getViewTypeCount.
			if (convertView == null) {
				holder = new SectionViewHolder();
				// Title rows need only the text view; media rows size both posters to itemWidth by
				// itemHeight once, when the view is first made.
				if (isItemViewTypePinned(type)) {
					convertView = inflater.inflate(R.layout.home_hot_section, null);
					holder.sectionTitle = (TextView) convertView.findViewById(R.id.homeHotMediaTitle);
				} else {
					convertView = inflater.inflate(R.layout.home_hot_body, null);
					holder.leftImage = (ImageView) convertView.findViewById(R.id.item_imageView);
					holder.leftText = (TextView) convertView.findViewById(R.id.item_textView);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.leftImage.getLayoutParams();
					lp.width = itemWidth;
					lp.height = itemHeight;
					holder.leftImage.setLayoutParams(lp);
					
					holder.rightImage = (ImageView) convertView.findViewById(R.id.item_imageView2);
					holder.rightText = (TextView) convertView.findViewById(R.id.item_textView2);
					lp = (RelativeLayout.LayoutParams) holder.rightImage.getLayoutParams();
					lp.width = itemWidth;
					lp.height = itemHeight;
					holder.rightImage.setLayoutParams(lp);
					
					holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.hotItemLeft);
					holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.hotItemRight);

					// The listeners are given the holder, not a position.
					holder.bindClickListeners();					
				}
				convertView.setTag(holder);
			} else {
				// A recycled view keeps its holder in the tag, set when the view was first made.
				holder = (SectionViewHolder) convertView.getTag();
			}
			
			// Updated on every bind, because the click listeners are attached once and read this
			// position at click time.
			holder.position = position;
			if (isItemViewTypePinned(type)) {
				holder.sectionTitle.setText(item.sectionText);
			} else {
				// mediaLeft is always set on media rows, since each row starts with its left
				// media.
				holder.leftText.setText(item.mediaLeft.title);
				loadImage(holder.leftImage, 1, position, item.mediaLeft.image);
				
				if (item.mediaRight != null) {
					holder.rightText.setText(item.mediaRight.title);
					loadImage(holder.rightImage, 2, position, item.mediaRight.image);
					// Made visible again because a recycled row may have hidden it.
					holder.rightLayout.setVisibility(View.VISIBLE);
				} else {
					// Hides the right half of a row whose group has an odd number of medias.
					holder.rightLayout.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public int getItemViewType(int position) {
			// The view type is the item's own type constant, TYPE_MEDIA 0 or TYPE_SECTION 1.
			HomeItem item = getItemAt(position);
			return item.type;
		}
		
		private void loadImage(ImageView imageView, final int index, final int position, String url) {
			// Every poster, left or right, uses mediaPosterOptions.
			imageLoader.displayImage(url, imageView,
					mediaPosterOptions, null, null);
		}
		
		class SectionViewHolder {
			final SectionAdapter adapter = SectionAdapter.this;		// 所属适配器
			/**
			 * -1 until the first bind.
			 */
			int position = -1;										// 列表位置
			TextView sectionTitle;									// 标题
			ImageView leftImage;									// 左图
			TextView leftText;										// 左描述
			ImageView rightImage;									// 右图
			TextView rightText;										// 右描述
			RelativeLayout leftLayout;								// 左项目区域
			RelativeLayout rightLayout;								// 右项目区域
			
			public void bindClickListeners() {
				leftLayout.setOnClickListener(new MediaLeftClickListener(this));
				rightLayout.setOnClickListener(new MediaRightClickListener(this));
			}
			
			/**
			 * Puts the default media poster back on whichever halves exist; title-row holders have
			 * neither, so nothing changes for them.
			 */
			public void resetImages() {
				if (leftImage != null) {
					leftImage.setImageResource(R.drawable.default_poster_home_media);
				}
				if (rightImage != null) {
					rightImage.setImageResource(R.drawable.default_poster_home_media);
				}
			}
		}
		
		
		/**
		 * 根据类型是否是标题
		 */
		@Override
		public boolean isItemViewTypePinned(int type) {
			// Title rows are the ones PinnedSectionListView keeps pinned while scrolling.
			return type == HomeItem.TYPE_SECTION;
		}
		
	}
	
	static class HomeItem {
		/**
		 * These values are also the ListView view types, so they must stay within 0 and
		 * getViewTypeCount() - 1.
		 */
		public static final int TYPE_SECTION = 1;						// 分组
		public static final int TYPE_MEDIA = 0;							// 媒资
		
		public final int type;											// 项目类型
		public int groupIndex;											// 组索引
		/**
		 * Flat index in the adapter's list, not counting the list header.
		 */
		public int position;											// 列表位置
		
		public Banner mediaLeft;										// 左侧媒资
		public Banner mediaRight;										// 右侧媒资
		public String sectionText = null;								// 标题
		
		/**
		 * A media item starts with its left media only; setData fills mediaRight for the second
		 * column.
		 */
		public HomeItem(int type, Banner media) {
			this.type = type;
			this.mediaLeft = media;
		}
		
		/**
		 * Title items carry only text; both media fields stay null.
		 */
		public HomeItem(int type, String text) {
			this.type = type;
			this.sectionText = text;
		}

		@Override
		public String toString() {
			// Reports the type, the section text and the two medias' titles, null where absent.
			StringBuffer sb = new StringBuffer();
			sb.append("[type=").append(type).append(",sectionText=").append(sectionText);
			sb.append(",mediaLeft=").append(mediaLeft != null ? mediaLeft.title : null);
			sb.append(",mediaRight=").append(mediaRight != null ? mediaRight.title : null);
			sb.append("]");
			return sb.toString();
		}
	}
	
	
	/**
	 * 广告列表
	 */
	public class AdPagerAdapter extends RecyclingPagerAdapter {
		/**
		 * Pager adapter for the banners, padded with a copy at each end for wrap-around paging.
		 */
		final HomeListFragment fragment = HomeListFragment.this;			// 所属页面
		/**
		 * Off by default; when on, getCount reports Integer.MAX_VALUE and toRealPosition wraps by
		 * realCount.
		 */
		private boolean looping;
		private LayoutInflater inflater = null;						// 布局
		/**
		 * The unpadded banner count from the constructor; setAds leaves it as it is.
		 */
		private int realCount;
		private List<Banner> adItems = new ArrayList<Banner>();		// 数据
		
		public AdPagerAdapter(LayoutInflater inflater, List<Banner> dataSet) {
			// setAds runs first, and realCount comes from the same unpadded caller list.
			this.inflater = inflater;
			setAds(dataSet);
			this.realCount = dataSet.size();
			this.looping = false;							// 是否循环播放
		}

		/**
		 * 添加数据
		 */
		public void setAds(List<Banner> dataSet) {
			// 添加一个从头到尾的无缝滚动效果
			List<Banner> newDataSet = new ArrayList<Banner>();
			// Copies into a new list, so the caller's list is not changed. For example, A,B,C
			// becomes C,A,B,C,A. Zero or one banner is left unpadded.
			newDataSet.addAll(dataSet);
			if (newDataSet.size() > 1) {
				// Prepends the last banner and appends the first; for A,B the padded list is
				// B,A,B,A.
				newDataSet.add(0, dataSet.get(dataSet.size() - 1));
				newDataSet.add(dataSet.get(0));
			}
			adItems = newDataSet;
		}

		public Banner getAd(int position) {
			return adItems.get(position);
		}

		@Override
		public int getCount() {
			// Without looping the pager sees the padded size, e.g. 5 pages for 3 banners or 1 for
			// 1.
			return looping ? Integer.MAX_VALUE : adItems.size();
		}
		
		private int toRealPosition(int position) {
			// With looping, a position of 7 with realCount 3 gives 1.
			return looping ? position % realCount : position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup container) {
			AdViewHolder holder = null;
			// position indexes the padded list directly, so page 0 is the copy of the last banner.
			Banner ad = getAd(position);
			if (convertView == null) {
				holder = new AdViewHolder();
				// Inflated with a null parent, with the holder stored in the tag for reuse.
				convertView = inflater.inflate(R.layout.home_ad_item, null);
				holder.adImage = (ImageView) convertView.findViewById(R.id.homeAdItemImg);
				holder.adText = (TextView) convertView.findViewById(R.id.homeAdItemTxt);
				convertView.setTag(holder);
			} else {
				holder = (AdViewHolder) convertView.getTag();
			}
			
			// A banner with source sourceOutAd shows the loaded native ad image, and its click goes to
			// adResult. ad.source must not be null.
			if (ad.source.equals(SourceType.sourceOutAd)) {
				// The text is cleared for the ad banner.
				imageLoader.displayImage(adImageUrl, holder.adImage, hotPosterOptions, null, null);
				holder.adText.setText("");
				// The listener is replaced on every bind, so a recycled view never keeps an
				// earlier banner's click.
				holder.adImage.setOnClickListener(new AdClickListener(this));
			} else {
				imageLoader.displayImage(ad.image, holder.adImage, hotPosterOptions, null, null);
				holder.adText.setText(ad.caption);
				// Other banners show their own image and caption, and their listener holds the
				// banner itself.
				holder.adImage.setOnClickListener(new AdItemClickListener(this, ad));
			}
			
			return convertView;
		}
		
		public boolean isLooping() {
			return looping;
		}

		public AdPagerAdapter setLooping(boolean looping) {
			// Returns this so calls can be chained.
			this.looping = looping;
			return this;
		}

		private class AdViewHolder {
			ImageView adImage = null;						// 图片
			TextView adText = null;
		}
	}
}
