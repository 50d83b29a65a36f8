/*
 * Builds the live tab: a row of five group buttons above a ViewPager whose pages each show a grid
 * of channels, filtered from the shared ProgramLoader by the current play mode and by the page's
 * own category. Button taps go through selectGroupButton and showPage, and swipes go through
 * onPageSelected, so the highlighted button and the visible page keep the same index. Loader
 * results arrive in onProgramsLoaded, which posts a message to LiveHandler. LiveHandler hides the
 * progress dialog and calls reloadChannels, which refilters every page. A new play mode chosen in
 * PlayModeDialog posts a reload that keeps the current group.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.ImageLoaderHelper;
import com.nornezo.ptyw.common.SessionTimer;
import com.nornezo.ptyw.common.WaitingDialog;
import com.nornezo.ptyw.data.Program;
import com.nornezo.ptyw.data.ProgramLoader;
import com.nornezo.ptyw.magic.base.BaseFragment;
import com.nornezo.ptyw.magic.pullrefresh.RefreshableGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Live tab. Each group button has one ChannelListFragment page at the same index, and every page
 * is filtered by the shared playMode and its own category. Program data comes from the shared
 * ProgramLoader.
 */
public class LiveChannelFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
		ProgramLoader.LoadListener, PlayModeDialog.PlayModeListener {
	/** 消息：节目加载成功 */
	private final int MSG_LOAD_SUCCESS = 256;

	/** 消息：节目加载失败 */
	private final int MSG_LOAD_FAILURE = 257;

	/** 消息：重新加载节目 */
	private final int MSG_RELOAD_CHANNELS = 259;

	/** 进度条对话框 */
	private WaitingDialog progressHelper = null;

	/** 播放模式选择弹窗 */
	private PlayModeDialog typePopup = null;

	/** 显示播放模式弹窗的按钮 */
	private Button typeButton = null;

	/** 表示播放模式弹窗显示状态的属性 */
	private boolean typeExpanded = false;

	/** 显示直播分类按钮的容器 */
	private LinearLayout typeArea = null;

	/** 最新被选中的直播分类按钮索引 */
	private int selectedGroup = -1;

	/** 当前选中的播放模式 */
	private int playMode = 0;

	/** 当前显示的直播分类或节目列表对象（使用Fragment表示） */
	private ViewPager channelPager = null;

	/** 直播分类或节目列表的适配器对象 */
	private LivePagerAdapter pagerAdapter = null;

	/** 判断是否是用户手动刷新操作 */
	boolean refreshRequested = false;

	// 图片加载相关对象
	private ImageLoader imageLoader = null;
	/**
	 * Both image fields are set once in onCreate and are read by every page's grid adapter through
	 * the enclosing instance.
	 */
	private DisplayImageOptions imageOptions = null;

	/** 消息处理器对象 */
	private Handler handler = new LiveHandler(this);

	/** 用户手动刷新节目数据的操作 */
	public static boolean sRefreshRequested = false;

	/**
	 * Uses tab index 1 and text "live". A public no-argument constructor is what the framework
	 * calls when it re-creates the fragment.
	 */
	public LiveChannelFragment() {
		super(1, "live");
	}

	public LiveChannelFragment(int tabIndex, String text) {
		super(tabIndex, text);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Options and loader are created per fragment instance rather than per view, so they
		// outlive view re-creation.
		imageOptions = ImageLoaderHelper.createDisplayOptions(R.drawable.icon_picture, 0);
		imageLoader = ImageLoaderHelper.getImageLoader();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_live, null);
		typeButton = (Button) view.findViewById(R.id.liveChannelListTypeBtn);
		CommonUtils.setDrawableRight(getActivity(), typeButton, R.drawable.media_icon_condition, 20, 20);
		typeButton.setOnClickListener(this);
		// The popup state is reset so that it matches the new, unselected button.
		typeExpanded = false;
		// The new buttons start unselected.
		selectedGroup = -1;
		typeArea = (LinearLayout) view.findViewById(R.id.liveChannelListTypeArea);
		channelPager = (ViewPager) view.findViewById(R.id.liveChannelListPages);
		// 左右各预加载5页（默认为1）
		channelPager.setOffscreenPageLimit(5);
		// The adapter must exist before addGroupButton runs, because each button adds its page to
		// this adapter.
		pagerAdapter = new LivePagerAdapter(getChildFragmentManager());
		// The calls run in order 0 to 4, so a button's tag, its child index in typeArea and its
		// page position are the same number. The last argument is the page's category, for example
		// group 1 filters by category 4.
		addGroupButton(inflater, 0, R.string.live_type_all, 0);
		addGroupButton(inflater, 1, R.string.live_type_mine, 4);
		addGroupButton(inflater, 2, R.string.live_type_cctv, 1);
		addGroupButton(inflater, 3, R.string.live_type_startv, 2);
		addGroupButton(inflater, 4, R.string.live_type_local, 3);
		// The adapter is attached only after all five pages are added, so the pager sees the full
		// count at once.
		channelPager.setAdapter(pagerAdapter);
		channelPager.setOnPageChangeListener(this);

		if (progressHelper == null) {
			progressHelper = new WaitingDialog(getActivity());
		}

		// The listener is registered before any update is requested, so the completion callback is
		// not missed.
		ProgramLoader.getInstance().addListener(this);

		// An empty loader shows progress and fetches, and LiveHandler hides the dialog on success
		// or failure. Otherwise the data is already there, so the pages are filtered at once and a
		// default group is picked.
		if (ProgramLoader.getInstance().getProgramCount() == 0) {
			showProgress();
			ProgramLoader.getInstance().requestUpdate();
		} else {
			reloadChannels(true);
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		// Unregistering stops onProgramsLoaded from running after pagerAdapter is set to null
		// below.
		ProgramLoader.getInstance().removeListener(this);
		hideProgress();
		if (pagerAdapter != null) {
			// Only the page list is emptied; the next onCreateView adds five new pages.
			pagerAdapter.clearFragments();
			pagerAdapter = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A refresh is requested when the static flag was set by any caller, when the loader is
		// empty, or when SessionTimer reports a timeout. The flag is cleared so the same request
		// is not repeated on the next resume.
		if (sRefreshRequested || ProgramLoader.getInstance().getProgramCount() == 0 || SessionTimer.isTimedOut()) {
			ProgramLoader.getInstance().requestUpdate();
			sRefreshRequested = false;
		}
	}

	/** 显示进度条对话框 */
	private void showProgress() {
		if (progressHelper != null) {
			progressHelper.show();
		}
	}

	/** 隐藏进度条对话框 */
	final void hideProgress() {
		// Package-private so that LiveHandler can close the dialog when a load finishes.
		if (progressHelper != null) {
			progressHelper.dismiss();
		}
	}

	/**
	 * 重新从节目数据库加载数据
	 * 
	 * @param selectFirstGroup
	 *            是否重新选择默认的直播分类(如果为false则不改变当前选择)
	 */
	void reloadChannels(boolean selectFirstGroup) {
		// Every page is refiltered with the current playMode. When selectFirstGroup is true,
		// group 1 is chosen if the loader holds programs of the mine category, otherwise group 0.
		pagerAdapter.refreshAll();
		// selectGroupButton is needed as well as showPage: setCurrentItem fires onPageSelected
		// only when the page actually changes, so on first load with the pager already at 0 the
		// button would otherwise stay unselected.
		if (selectFirstGroup) {
			if (ProgramLoader.getInstance().hasMineProgram()) {
				selectGroupButton(1);
				showPage(1);
			} else {
				selectGroupButton(0);
				showPage(0);
			}
		}
	}

	/** 显示播放模式弹窗 */
	private void showTypePopup() {
		// Created lazily on first use and then reused, with this fragment as its listener.
		if (typePopup == null) {
			typePopup = new PlayModeDialog(getActivity());
			typePopup.setListener(this);
		}
		typePopup.show();
	}

	/** 隐藏播放模式弹窗 */
	private void hideTypePopup() {
		if (typePopup != null) {
			typePopup.hide();
		}
	}

	/** 判断播放模式弹窗是否正在显示 */
	private boolean isTypePopupShowing() {
		// False when the dialog was never created.
		if (typePopup != null) {
			return typePopup.isShowing();
		}
		return false;
	}

	/**
	 * 向直播分类按钮容器中添加一个按钮
	 * 
	 * @param inflater
	 *            加载布局的对象
	 * @param groupIndex
	 *            直播分类的索引
	 * @param titleResId
	 *            直播分类按钮标题的资源ID
	 * @param cate
	 *            直播分类在业务层的标识
	 */
	private void addGroupButton(LayoutInflater inflater, int groupIndex, int titleResId, int cate) {
		// The page index is the adapter's current count, so with the in-order calls it equals
		// groupIndex.
		ChannelListFragment page = new ChannelListFragment(pagerAdapter.getCount(), cate);
		pagerAdapter.addFragment(page);
		// 10dp horizontal padding and half of that, 5dp, vertically.
		int padding = CommonUtils.dp2px(getActivity(), 10.0F);
		Button button = (Button) inflater.inflate(R.layout.live_channel_group_button, null);
		button.setText(titleResId);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 on every button splits the row's spare width equally among the five.
		params.weight = 1;
		button.setPadding(padding, padding / 2, padding, padding / 2);
		// The boxed index is read back by GroupClickListener to choose the button and the page.
		button.setTag(groupIndex);
		button.setOnClickListener(new GroupClickListener());
		typeArea.addView(button, params);
	}

	/**
	 * 将指定索引位置的直播分类按钮设置为选中状态
	 * 
	 * @param groupIndex
	 *            直播分类按钮的索引
	 */
	private void selectGroupButton(int groupIndex) {
		// Returns early on the current index, so the second call that arrives through
		// onPageSelected after a tap changes nothing.
		if (selectedGroup != groupIndex) {
			try {
				// The bounds check skips deselection while selectedGroup is still -1 after view
				// creation.
				if (selectedGroup >= 0 && selectedGroup < typeArea.getChildCount()) {
					typeArea.getChildAt(selectedGroup).setSelected(false);
				}
				selectedGroup = groupIndex;
				typeArea.getChildAt(selectedGroup).setSelected(true);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 显示指定索引处的直播分类或直播节目列表
	 * 
	 * @param index
	 *            直播分类或直播节目列表的索引
	 */
	private void showPage(int index) {
		if (channelPager != null) {
			try {
				// If the page changes, this triggers onPageSelected, which calls selectGroupButton
				// again with the same index.
				channelPager.setCurrentItem(index);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Only the play-mode button is handled here; group buttons have their own
		// GroupClickListener.
		if (view.getId() == typeButton.getId()) {
			// The flag flips on each tap and is mirrored in the button's selected state.
			// onModeSelected and onDismissed set it back to false.
			typeExpanded = !typeExpanded;
			typeButton.setSelected(typeExpanded);
			if (typeExpanded) {
				showTypePopup();
			} else {
				hideTypePopup();
			}
		}
	}

	/**
	 * 打开直播节目详情界面
	 * 
	 * @param program
	 *            节目对象的引用
	 */

	private void openChannelDetail(int playMode, int cate, Program program) {
		// The detail screen receives the channel id, the page's category and the play mode in
		// effect when the item was clicked.
		Intent intent = new Intent();
		intent.setClass(getActivity(), ActivityLiveChannelDetail.class);
		intent.putExtra("CHANNEL_ID", program.id);
		intent.putExtra("CHANNEL_TYPE", cate);
		intent.putExtra("CHANNEL_PLAYMODE", playMode);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 切换不同节目库的适配器类型
	 */
	private class LivePagerAdapter extends FragmentStatePagerAdapter {

		/** 每个子页面对应的Fragment界面 */
		private ArrayList<ChannelListFragment> fragments = new ArrayList<ChannelListFragment>();

		/**
		 * Pages are kept in the list and are not built on demand.
		 */
		public LivePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void addFragment(ChannelListFragment fragment) {
			fragments.add(fragment);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the stored instance, so the fragment the pager shows is the same one that
			// refreshAll and refreshGrids update.
			return fragments.get(position);
		}

		/** 移除所有Fragment对象 */
		public void clearFragments() {
			// Empties the list only; the fragments themselves are left to the FragmentManager.
			fragments.clear();
		}

		/** 释放所有Fragment中的资源 */
		public void recycleImages() {
			for (int i = 0; i < fragments.size(); i++) {
				fragments.get(i).recycleImages();
			}
		}

		/** 刷新所有Fragment中的节目列表 */
		public void refreshAll() {
			for (int i = 0; i < fragments.size(); i++) {
				// Every page refilters from the loader; a page without a view only updates its
				// list.
				fragments.get(i).reloadChannels();
			}
		}

		/** 结束所有Fragment的下拉刷新状态 */
		public void refreshGrids() {
			for (int i = 0; i < fragments.size(); i++) {
				// Ends the pull-to-refresh indicator on every page that has a view.
				fragments.get(i).refreshGrid();
			}
		}
	}

	/**
	 * 处理点击直播分类按钮的监听器类
	 */
	private class GroupClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// The tag was stored as an Integer in addGroupButton. Any failure in this handler
				// is swallowed and the tap does nothing.
				int groupIndex = (Integer) v.getTag();
				selectGroupButton(groupIndex);
				showPage(groupIndex);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 封装单一的直播分类或直播节目列表，使用Fragment作为UI层的承载对象
	 */
	public class ChannelListFragment extends Fragment implements AdapterView.OnItemClickListener {
		/** 该直播分类或直播节目列表包含的频道集合 */
		private List<Program> channels = new ArrayList<Program>();

		/** 该直播分类或直播节目列表在适配器中的位置 */
		private int pageIndex = -1;

		/** 该直播分类或直播节目列表在业务层的标识 */
		private int category = -1;

		/** 该直播分类或直播节目列表的UI层对象 */
		private GridView gridView = null;

		/** Grid的数据适配器实例 */
		private ChannelGridAdapter gridAdapter = null;

		/** 支持下拉刷新的Grid容器 */
		private RefreshableGridView refreshGrid = null;

		/** 无参构造函数，用于支持Fragment实例重构 */
		public ChannelListFragment() {

		}

		/**
		 * 基于指定的参数创建Fragment
		 * 
		 * @param pageIndex
		 *            在直播分类或直播节目列表在适配器中的位置
		 * @param category
		 *            表示该直播分类或直播节目列表在业务层的标识
		 */
		public ChannelListFragment(int pageIndex, int category) {
			// A page built with the no-argument constructor keeps index and category at -1.
			this.pageIndex = pageIndex;
			this.category = category;
		}

		/** 返回所属的直播界面对象 */
		LiveChannelFragment getOuter() {
			return LiveChannelFragment.this;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The inflated root is the pull-to-refresh container, and the grid is looked up inside
			// it.
			refreshGrid = (RefreshableGridView) inflater.inflate(R.layout.live_channel_list_gridview, null);
			gridView = (GridView) refreshGrid.findViewById(R.id.liveChannelListGridView);
			gridAdapter = new ChannelGridAdapter(inflater);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(this);
			// The page index is passed along with the listener so the container knows which page
			// it belongs to.
			refreshGrid.setOnRefreshListener(new ChannelListRefreshListener(this), pageIndex);
			return refreshGrid;
		}

		@Override
		public void onDestroyView() {
			// Posters are reset before the view goes away. The adapter is kept, so recycleImages
			// can still reach its holders later.
			recycleImages();
			gridView = null;
			super.onDestroyView();
		}

		/** 重新加载节目列表并更新界面 */
		public void reloadChannels() {
			// channels is filled from the loader using the outer playMode, so a mode change
			// affects every page. The view calls below are skipped if this page's view has not
			// been created yet.
			ProgramLoader.getInstance().filterPrograms(channels, playMode, category);
			if (gridAdapter != null) {
				// Invalidating makes the grid rebuild every item from the refilled channels list.
				gridAdapter.notifyDataSetInvalidated();
			}
			if (refreshGrid != null) {
				// Any pull-to-refresh still running on this page also ends once new data is in.
				refreshGrid.onRefreshComplete();
			}
		}

		/** 释放节目海报图片的资源 */
		public void recycleImages() {
			if (gridAdapter != null) {
				gridAdapter.recycleImages();
			}
		}

		/** 结束下拉刷新状态 */
		public void refreshGrid() {
			if (refreshGrid != null) {
				refreshGrid.onRefreshComplete();
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position is checked against the current list before use.
			if (position >= 0 && position < channels.size()) {
				// playMode is read from the enclosing fragment at click time.
				openChannelDetail(playMode, this.category, channels.get(position));
			}
		}

		/**
		 * 频道列表的适配器类
		 */
		private class ChannelGridAdapter extends BaseAdapter {
			/** 表示列表项的容器对象列表 */
			private List<ChannelViewHolder> holders = new ArrayList<ChannelViewHolder>();

			/** Layout实例化工具对象 */
			private LayoutInflater inflater;

			/** 用构造函数给出Layout实例化工具对象 */
			public ChannelGridAdapter(LayoutInflater inflater) {
				this.inflater = inflater;
			}

			@Override
			public int getCount() {
				// The count comes straight from the page's channels list, so a refill shows once
				// the adapter is notified.
				return channels.size();
			}

			@Override
			public Object getItem(int position) {
				// Returns the position itself, not the Program.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ChannelViewHolder holder;
				// A new row view gets its holder stored as its tag and appended to holders, so
				// recycleImages can reach every holder this adapter made.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.live_channel_list_gridview_item, null);
					holder = new ChannelViewHolder();
					holder.image = (ImageView) convertView.findViewById(R.id.item_imageView);
					holder.title = (TextView) convertView.findViewById(R.id.item_textView);
					holder.epgCurrent = (TextView) convertView.findViewById(R.id.item_textEpgCurrent);
					holder.epgNext = (TextView) convertView.findViewById(R.id.item_textEpgNext);
					holder.divider = convertView.findViewById(R.id.item_line);
					convertView.setTag(holder);
					holders.add(holder);
				} else {
					holder = (ChannelViewHolder) convertView.getTag();
				}
				Program channel = channels.get(position);
				// The poster loads asynchronously with the placeholder options built in onCreate.
				imageLoader.displayImage(channel.image, holder.image, imageOptions, null, null);
				holder.title.setText(channel.name);
				holder.epgCurrent.setText(channel.getDisplayTitle());
				holder.epgNext.setText(channel.nextTitle);
				// The divider is hidden at even positions and shown at odd ones: position 0 has
				// none, position 1 has one.
				holder.divider.setVisibility(position % 2 == 0 ? View.GONE : View.VISIBLE);
				holder.position = position;
				return convertView;
			}

			/** 释放海报图片的资源 */
			public void recycleImages() {
				for (ChannelViewHolder holder : holders) {
					if (holder.image != null) {
						// Each poster is replaced by the default drawable.
						holder.image.setImageResource(R.drawable.default_poster_home_media);
					}
				}
			}

			/**
			 * 频道列表项的容器类
			 */
			class ChannelViewHolder {
				/** 该列表项的海报ImageView */
				ImageView image;

				/** 该列表项的频道名称标题控件 */
				TextView title;

				/** 该列表项的当前节目数据控件 */
				TextView epgCurrent;

				/** 该列表项的下一个节目数据控件 */
				TextView epgNext;

				/** 该列表项分割线控件 */
				View divider;

				View extraView;

				/**
				 * Stays -1 until getView binds the holder to a position.
				 */
				int position = -1;
			}
		}
	}

	/** 当选中的分类页面发生改变时触发的事件处理方法 */
	@Override
	public void onPageSelected(int index) {
		// Keeps the highlighted button in step when the user swipes between pages.
		selectGroupButton(index);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onModeSelected(int mode) {
		// Only a real change triggers a reload. The message runs reloadChannels(false) through
		// LiveHandler, so the current group stays selected.
		if (playMode != mode) {
			playMode = mode;
			handler.sendEmptyMessage(MSG_RELOAD_CHANNELS);
		}
		// The dialog is closed and the button unselected whether or not the mode changed.
		hideTypePopup();
		typeExpanded = false;
		typeButton.setSelected(typeExpanded);
	}

	@Override
	public void onDismissed() {
		// The same reset applies when the dialog closes without a choice.
		hideTypePopup();
		typeExpanded = false;
		typeButton.setSelected(typeExpanded);
	}

	@Override
	public void onProgramsLoaded(boolean success) {
		// Pull-to-refresh indicators end at once; the refiltering follows when the posted message
		// is handled.
		pagerAdapter.refreshGrids();
		if (handler != null) {
			// Code 256 leads LiveHandler to refilter the pages, and 257 only hides the progress
			// dialog.
			handler.sendEmptyMessage(success ? MSG_LOAD_SUCCESS : MSG_LOAD_FAILURE);
		}
	}

	/**
	 * Menu callbacks are ignored by this tab.
	 */
	@Override
	public void onMenuLoaded(int channelId, String dateText) {
	}
}
