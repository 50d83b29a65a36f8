/*
 * Shows a live-channel screen with two linked selectors: a scrolling strip of channel buttons tied
 * to a channel pager, and a row of date buttons tied to a pager of programme-guide lists. onCreate
 * reads the requested channel from the intent, fills the channel and date lists from the shared
 * ProgramLoader, and then builds one button and one fragment for each channel and for each date,
 * in the same order. Choosing a channel by button or by swipe highlights it, points every date
 * page at that channel's id, and may cast the channel to a set-top box. Guide data is read from
 * ProgramLoader's cache, or arrives later through onMenuLoaded, which reloads the matching pages.
 * Channel icons load asynchronously and are handed to the handler as messages.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.common.NetworkUtil;
import com.nornezo.ptyw.common.TipDialog;
import com.nornezo.ptyw.common.WaitingDialog;
import com.nornezo.ptyw.data.Menu;
import com.nornezo.ptyw.data.MenuItem;
import com.nornezo.ptyw.data.Program;
import com.nornezo.ptyw.data.ProgramLoader;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.cache.ImageLoader;
import com.nornezo.ptyw.magic.base.BaseFragmentActivity;
import com.nornezo.ptyw.request.TvSwitchRequest;
import com.nornezo.ptyw.request.model.ItemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * 直播频道
 */
public class ActivityLiveChannelDetail extends BaseFragmentActivity implements View.OnClickListener,ProgramLoader.LoadListener{	
	private final int fetchMode = 1; 
	private ImageButton backButton = null;
	private LinearLayout channelGroupLayout = null; //频道列表容器 
	private LinearLayout dateLayout = null; //日期列表容器
	private HorizontalScrollView channelScrollView = null;
	private ViewPager epgPager = null;
	/**
	 * Holds one EpgListFragment per entry of dates, in the same order as the buttons in
	 * dateLayout.
	 */
	private GroupPagerAdapter epgPagerAdapter = null;
	private ViewPager channelPager = null;
	/**
	 * Holds one ChannelEpgFragment per entry of channels, so a page index, a button index in
	 * channelGroupLayout and a channel position are the same number.
	 */
	ChannelPagerAdapter channelPagerAdapter = null;
	private WaitingDialog loadingDialog = null;
	
	/**
	 * Position in channels and child index in channelGroupLayout; it stays -1 until
	 * initChannelSelection succeeds.
	 */
	int selectedChannelIndex = -1;
	/**
	 * Starts as the id from the intent and is replaced by the first channel's id when that id is
	 * not among the filtered channels.
	 */
	private int channelId = -1;
	private int category = 0;
	private int playMode = 0;
    /**
     * Holds a date's name, the same key EpgListFragment uses as dateText, not the label shown on
     * the button.
     */
    private String selectedDate = null;
	private int selectedDateIndex = -1;
	
	/**
	 * Filled once in onCreate; its order fixes the indices used by the buttons, the pager pages
	 * and the ImageLoader keys.
	 */
	private List<Program> channels = new ArrayList<Program>();
	private List<Menu> dates = new ArrayList<Menu>();
	
	private ImageLoader imageLoader = null;
	/**
	 * What codes of messages sent to handler: a loaded channel icon and the delayed refresh queued
	 * by scheduleEpgRefresh.
	 */
	private final int MSG_IMAGE_LOADED = 0x00000100;
	private final int MSG_SCROLL_EPG = 0x00000101;
	
	private TipDialog tvSwitchDialog;
	private TvSwitchRequest switchRequest = null;
	private TipDialog wifiTipDialog;
	/**
	 * False until the play-at-TV button is pressed; while false, castChannel returns at once, so
	 * changing channels does not cast.
	 */
	private boolean castEnabled = false;
	
	private DataLoader dataLoader = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		//清除保存的状态，不恢复Fragment
		if(savedInstanceState != null) {
			// Clearing the bundle before super.onCreate leaves the fragment manager nothing to
			// restore, so the only fragments are the ones built below and held in the adapters'
			// own lists.
			savedInstanceState.clear();
		} 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_channel_detail);
		
		Intent intent = getIntent();
		
		// Missing extras give -1 for the id and 0 for type and play mode.
		channelId = intent.getIntExtra("CHANNEL_ID", -1);
		category = intent.getIntExtra("CHANNEL_TYPE", 0);
		playMode = intent.getIntExtra("CHANNEL_PLAYMODE", 0); 
		
		// The loader is given the empty channels list together with the play mode and category,
		// and the list is read afterwards as the set of channels to show.
		ProgramLoader.getInstance().filterPrograms(channels, playMode, category);
		// With no channels there is nothing to select, so the activity ends before any views,
		// listeners or loaders are set up.
		if(!initChannelSelection()) {
			finish();
			return;
		}
		
		// Each ChannelEpgFragment later asks this loader for its icon keyed by its channel
		// position, and results come back through ImageLoadListener.
		imageLoader = new ImageLoader(this,1);
		imageLoader.setCallback(new ImageLoadListener());
		imageLoader.setCacheSize(300);
		
		// Registered so onMenuLoaded hears of guide data arriving; onDestroy removes the listener
		// again.
		ProgramLoader.getInstance().addListener(this);
		// dates must be filled here, before addDateButtons reads it.
		ProgramLoader.getInstance().getMenus(dates);
		
		backButton = (ImageButton) findViewById(R.id.liveChannelDetailBackBtn);
		backButton.setOnClickListener(this);
		
		channelScrollView = (HorizontalScrollView) findViewById(R.id.liveChannelDetailScrollView);
		channelGroupLayout = (LinearLayout) findViewById(R.id.liveChannelListLayout);
		epgPager = (ViewPager) findViewById(R.id.liveChannelDetailEpgPager);
		epgPagerAdapter = new GroupPagerAdapter(getSupportFragmentManager());
		
		dateLayout = (LinearLayout) findViewById(R.id.liveChannelDetailDataLayout);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// addDateButtons picks selectedDateIndex and fills the adapter, so it must run before
		// setAdapter and setDatePage. If no date has current 1 the index stays -1.
		addDateButtons(inflater);
		epgPager.setAdapter(epgPagerAdapter);
		epgPager.setOnPageChangeListener(new DatePageChangeListener());
		setDatePage(selectedDateIndex);

		channelPager = (ViewPager) findViewById(R.id.liveChannelDetailChannelPager);
		// Keeps two pages on either side of the current one alive, so their fragments keep their
		// views and icons while nearby.
		channelPager.setOffscreenPageLimit(2);
		channelPagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager());
		
		// addChannelButtons adds the channel fragments, so it must run before setAdapter, and it
		// marks the button whose index initChannelSelection chose.
		addChannelButtons(inflater);
		channelPager.setAdapter(channelPagerAdapter);
		channelPager.setOnPageChangeListener(new ChannelPageChangeListener());
		// selectChannel ignores an index equal to selectedChannelIndex, so this initial page
		// change neither re-highlights nor casts.
		setChannelPage(selectedChannelIndex);

		// Queues a MSG_SCROLL_EPG message to the handler 150 ms from now.
		scheduleEpgRefresh();
		
		dataLoader = new DataLoader();
		dataLoader.start();
		
		// The switch request is built on the data loader started just above.
		switchRequest = new TvSwitchRequest(this,dataLoader,1);
	}
    @Override
    protected void onDestroy() {
    	// Stops the loader and cancels the switch request first, so no request runs for a finished
    	// activity.
    	if(dataLoader != null) {
    		dataLoader.stop();
    		dataLoader = null;
    	}
    	if(switchRequest != null) {
    		switchRequest.cancel();
    		switchRequest = null;
    	}
    	// Pending messages are dropped and the field is nulled; from then on ImageLoadListener
    	// recycles late icons instead of posting them, and scheduleEpgRefresh does nothing.
    	if(handler != null) {
    		handler.removeCallbacksAndMessages(null);
    		handler = null;
    	}
    	
    	ProgramLoader.getInstance().removeListener(this);
    	if(imageLoader != null) {
    		imageLoader.release();
    		imageLoader = null;
    	}
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// The back key takes the same exit as the on-screen back button, including the slide
		// animation.
		finishWithAnimation();
	}
	private void finishWithAnimation() {
		finish();
		// The transition must be set right after finish so that it applies to this exit.
		this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}
	
	private class DatePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			// Swipes and DateButtonClickListener both come here; a position outside dates changes
			// nothing.
			if(position >= 0 && position < dates.size()) {
				if(selectedDateIndex >= 0 && selectedDateIndex < dates.size()) {
					// The previous button is cleared only when the old index is valid, since it
					// starts at -1 when no date is current.
					dateLayout.getChildAt(selectedDateIndex).setSelected(false);
				}
				
				selectedDate = dates.get(position).name;
				selectedDateIndex = position;
				dateLayout.getChildAt(selectedDateIndex).setSelected(true);
				
			}
		}
	}

	/**
	 * getItem returns the same stored instance each time, so a fragment whose view was destroyed
	 * still receives setChannelId through this list.
	 */
	private class GroupPagerAdapter extends FragmentStatePagerAdapter {
		
        private ArrayList<EpgListFragment> fragments = new ArrayList<EpgListFragment>();

        public GroupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(EpgListFragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        
        public void clearFragments() {
        	fragments.clear();
        }
        
        public void refreshForChannel(int channelIndex) {
        	// An index outside channels leaves all pages on their current channel.
        	if(channelIndex < 0 || channelIndex >= channels.size()) {
        		return;
        	}
        	Program module = channels.get(channelIndex);
			for(int i = 0; i < fragments.size(); i++) {
				// Passes the channel's id, not its position; EpgListFragment.channelId holds
				// that id and uses it as the ProgramLoader key.
				fragments.get(i).setChannelId(module.id);
			}
        }
        
        /**
         * Only pages showing both this channel id and this date reload, so an answer for a channel
         * the user has since left changes nothing.
         */
        public void refreshForDate(int channelId, String dateText) {
        	for(int i = 0; i < fragments.size(); i++) {
        		EpgListFragment f = fragments.get(i);
        		if(f.channelId == channelId && dateText.equals(f.dateText)) {
        			f.reloadPrograms();
        		}
        	}
        }
        
    }	

	private void showLoadingDialog() {
		// The dialog is made on first use and reused afterwards.
		if(loadingDialog == null) {
			loadingDialog = new WaitingDialog(this);
		} 
		loadingDialog.show();
	}
	
	private void hideLoadingDialog() {
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * One guide list for a fixed date; its channel is given later by setChannelId, and until then
	 * channelId stays -1 and nothing loads.
	 */
	private class EpgListFragment extends Fragment {
		private ListView epgListView = null;
		private EpgListAdapter epgAdapter = null;
		private Menu channelEpg = null;
		private String dateText = null;
		private int channelId = -1;
		
        public EpgListFragment(String date) {
            dateText = date;
        }
        
        public void setChannelId(int channelId) {
        	this.channelId = channelId;
        	// If the view does not exist yet, reloadPrograms returns early and onCreateView loads
        	// the list instead.
        	reloadPrograms();
        }
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        	epgListView = (ListView) inflater.inflate(R.layout.live_epg_pager_listview, null);
        	epgAdapter = new EpgListAdapter(inflater);
        	epgListView.setAdapter(epgAdapter);
        	// Covers a channel id set before this page's view was created.
        	reloadPrograms();
            return epgListView;
        }

        @Override
    	public void onDestroyView() {
        	// With the view gone, reloadPrograms returns early, so guide answers for an off-screen
        	// page wait until its view is made again.
        	epgAdapter = null;
    		epgListView = null;
    		super.onDestroyView();
    	}
        
        private void notifyDataChanged() {
        	if(epgAdapter != null) {
        		epgAdapter.notifyDataSetInvalidated();	
        	}
        }
        
        public void reloadPrograms() {
        	if(epgListView == null || channelId < 0) {
    			return;
    		}
        	
        	// The cache is keyed by channel id and date name.
        	channelEpg = ProgramLoader.getInstance().getCachedMenu(channelId, dateText);
        	if(channelEpg == null) { //缓存中没有，请求加载
        		// channelEpg is null here, so the list shows no rows; when onMenuLoaded reports
        		// this id and date, refreshForDate calls this method again to read the cache.
        		ProgramLoader.getInstance().requestLoad(channelId, dateText);
        		notifyDataChanged();
        	} else {
        		// Must run before the adapter is told to redraw, because it sets each item's
        		// playState, which the rows use for their colours.
        		int channelSelection = findCurrentProgramIndex();
            	notifyDataChanged();
            	if(channelSelection >= 0) {
            		// Places the airing programme 100 dp below the top of the list.
            		epgListView.setSelectionFromTop(channelSelection, CommonUtils.dp2px(ActivityLiveChannelDetail.this, 100));
            	}
        	}
        	
        }
        
        private int findCurrentProgramIndex() {
        	if(channelEpg == null) {
        		return -1;
        	}
        	
        	// With today's date, items at 08:00, 09:30 and 11:00 and a clock of 10:15, the item
        	// states are 1, 0 and -1 and the method returns 1.
        	int currentIndex = -1;
        	for(int i = 0; i < channelEpg.items.size(); i++) {
        		MenuItem eachProgram = channelEpg.items.get(i);
                // Each item's time is its start and its end is the next item's start; the
                // last item ends at midnight, "24:00", which every "HH:mm" of the day sorts before.
                String programEndTime = "24:00";
                if(i < channelEpg.items.size() - 1) {
                	programEndTime = channelEpg.items.get(i + 1).time;
                }
                // The comparison result is stored in the item's playState field, which EpgListAdapter
                // reads to pick the text colour.
                eachProgram.playState = compareProgramTime(dateText, eachProgram.time, programEndTime);
                // If several items are airing, the last one wins; with none airing the result
                // stays -1.
                currentIndex = (0 == eachProgram.playState) ? i : currentIndex; 
        	}
        	return currentIndex;
        }
        
        /**
         * Builds one row per guide item from the fragment's channelEpg and shows nothing while it
         * is null.
         */
        private class EpgListAdapter extends BaseAdapter {
    		private List<ProgramViewHolder> viewHolders = new ArrayList<ProgramViewHolder>();
    		private LayoutInflater inflater;

    		public EpgListAdapter(LayoutInflater inflater) {
    			this.inflater = inflater;
    		}

    		@Override
    		public int getCount() {
    			return channelEpg == null ? 0 : channelEpg.items.size();
    		}

    		@Override
    		public Object getItem(int position) {
    			return position;
    		}

    		@Override
    		public long getItemId(int position) {
    			return position;
    		}

    		@Override
    		public View getView(int position, View convertView, ViewGroup parent) {
    			ProgramViewHolder holder = null;
    			// Recycled rows reuse the holder kept in their tag instead of looking the text
    			// view up again.
    			if (convertView == null) {
    				convertView = inflater.inflate(R.layout.live_channel_epg_item, null);
    				holder = new ProgramViewHolder();
    				holder.nameView = (TextView) convertView.findViewById(R.id.epgItemProgramName);
    				convertView.setTag(holder);
    				viewHolders.add(holder);
    			} else {
    				holder = (ProgramViewHolder) convertView.getTag();
    			}

    			holder.position = position;
    			
    			// channelEpg is not null here, because getCount returns 0 while it is null and no
    			// rows are asked for.
    			MenuItem eachProgram = channelEpg.items.get(position);
    			
    			// The start time and the programme name are shown on one line, separated by four
    			// spaces.
    			holder.nameView.setText(eachProgram.time + "    " + eachProgram.name);
    			// Ended programs (playState > 0), the airing one (0) and upcoming ones (< 0) each get
    			// their own colour.
    			int textColor = eachProgram.playState > 0 ? 0xffcdcdcd : eachProgram.playState == 0 ? 0xffff8148 : 0xff949494;
    			holder.nameView.setTextColor(textColor);
    			
    			return convertView;
    		}
    		
    		class ProgramViewHolder {
    			TextView nameView;
    			int position = -1;
    		}
    	}
    }
	@Override
	public void onProgramsLoaded(boolean success) {
	}
	@Override
	public void onMenuLoaded(int channelId, String dateText) {
		try {
			// epgPagerAdapter is created after the listener is registered in onCreate, hence the
			// null check.
			if(epgPagerAdapter != null) {
				// The matching EPG pages of this channel id and date text reload. Any exception is
				// swallowed.
				epgPagerAdapter.refreshForDate(channelId, dateText);
			}
		} catch(Exception e) {
			
		}
	}	
	//为记录选择的频道
	private boolean initChannelSelection() {
		// Example: a requested id absent from a non-empty list selects index 0 and takes that
		// channel's id; an empty list leaves -1, and the method returns false.
		int channelIndex = indexOfChannel(channelId);
		if (channelIndex >= 0) {
			selectedChannelIndex = channelIndex;
		} else if (channels.size() > 0) {
			selectedChannelIndex = 0;
			channelId = channels.get(0).id;
		}
		return selectedChannelIndex >= 0;
	}
	
	/**
	 * Returns the first position whose id matches, or -1 when none matches.
	 */
	private int indexOfChannel(int channelId) {
		for (int index = 0; index < channels.size(); index++) {
			if (channels.get(index).id == channelId) {
				return index;
			}
		}
		return -1;
	}
	
	/**
	 * Refreshes the guide pages for the first channel with this id, leaving the highlight, the
	 * pager page and casting unchanged.
	 */
	private void selectChannelById(int channelId) {
		for (int index = 0; index < channels.size(); index++) {
			if (channelId == channels.get(index).id) {
				refreshEpgForChannel(index);
				break;
			}
		}
	}
	
	/**
	 * Called when the channel pager settles on a page; choosing the page that is already selected
	 * does nothing.
	 */
	void selectChannel(int newIndex) {
		if (newIndex != selectedChannelIndex) {
			if (selectedChannelIndex >= 0 && selectedChannelIndex < channels.size()) {
				// The old button is cleared only when the old index is valid.
				channelGroupLayout.getChildAt(selectedChannelIndex).setSelected(false);
			}
			selectedChannelIndex = newIndex;
			View selectedItemView = channelGroupLayout.getChildAt(selectedChannelIndex);
			selectedItemView.setSelected(true);
			
			// Centres the button on screen: with a screen 1080 wide, a button at left 900 and a
			// width of 200, this gives 360 + 100 = 460.
			int selectedItemLeft = selectedItemView.getLeft()
					- CommonUtils.getScreenWidth()/ 2;
			int scrollPosX = selectedItemLeft + selectedItemView.getWidth() / 2;
			// Buttons near the start would need a negative scroll position, so it is clamped to 0.
			if (scrollPosX < 0) {
				scrollPosX = 0;
			}
			channelScrollView.smoothScrollTo(scrollPosX, 0);
			
			refreshEpgForChannel(selectedChannelIndex);
			
			Program channel = channels.get(selectedChannelIndex);
			// Only casts if the play-at-TV button has been pressed earlier.
			castChannel(channel.id);
		}
	}
	
	private void refreshEpgForChannel(int channelIndex) { //切换频道，改变节目单数据
		if (epgPagerAdapter != null) {
			epgPagerAdapter.refreshForChannel(channelIndex);
		}
	}
	
	class ChannelPagerAdapter extends FragmentStatePagerAdapter {
		
        private ArrayList<ChannelEpgFragment> fragments = new ArrayList<ChannelEpgFragment>();

        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(ChannelEpgFragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        
        public void clearFragments() {
        	fragments.clear();
        }
        
        /**
         * Returns true only when the index names a page; the fragment itself skips the update
         * while it has no view.
         */
        public boolean setFragmentIcon(int index, Bitmap icon) {
        	boolean setted = false;
        	if(index >= 0 && index < fragments.size()) {
        		fragments.get(index).setIcon(icon);	
        		setted = true;
        	}
			
			return setted;
        }
        
        /**
         * Asks each page to drop its icon from the image loader.
         */
        public void releaseAllIcons() {
        	for(int i = 0; i < fragments.size(); i++) {
        		fragments.get(i).releaseIcon();
        	}
        }
        
    }
	
	private void castChannel(int channelId) {
		
		if(!castEnabled) {
			return;
		}
		// Without a configured set-top box the user is shown the TV-switch dialog instead of
		// sending a request.
		if(!MagicSettings.hasStb()) {
			showTvSwitchDialog();
		} else {
			
			switchRequest.submit(ItemInfo.forId(channelId));
		}
	}
	
	private void addChannelButtons(LayoutInflater inflater) {
		// Buttons get 10 dp of padding on the sides and 5 dp above and below.
		int buttonPadding = CommonUtils.dp2px(this, 10);
		
		for (int index = 0; index < channels.size(); index++) {
			Program module = channels.get(index);
			Button channelButton = (Button) inflater.inflate(R.layout.live_channel_group_button, null);
			channelButton.setText(module.name);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
			channelButton.setPadding(buttonPadding, buttonPadding/2, buttonPadding, buttonPadding/2);
			// ChannelGroupClickListener reads this tag back as the channel position.
			channelButton.setTag(index);
			channelButton.setOnClickListener(new ChannelGroupClickListener());

			if(selectedChannelIndex == index) {
				channelButton.setSelected(true);
			}
			channelGroupLayout.addView(channelButton, params);
			
			// The page is made in the same loop as the button, which keeps page and button indices
			// equal.
			ChannelEpgFragment f = new ChannelEpgFragment(index);
			channelPagerAdapter.addFragment(f);
		}
	}
	
	/**
	 * One page per channel; channelIndex here is the position in channels, not a channel id as in
	 * EpgListFragment, and doubles as the ImageLoader key.
	 */
	private class ChannelEpgFragment extends Fragment implements View.OnClickListener {
		private Program channel = null;
		private int channelIndex = -1;
		private ImageView channelIcon = null;
		private TextView channelNameView = null;
		private TextView currentProgramView = null;
		private LinearLayout playAtTvButton = null;
		private LinearLayout playAtPhoneButton = null;
		
		public ChannelEpgFragment() {
        }
        
        public ChannelEpgFragment(int channelIndex) {
        	this.channelIndex = channelIndex;
        }
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        	// The channel is looked up by position when the view is created.
        	channel = channels.get(channelIndex);
        	
        	View pagerLayout = inflater.inflate(R.layout.live_channel_epg_pager, null);
        	channelIcon = (ImageView) pagerLayout.findViewById(R.id.epgPagerChannelIcon);
        	
        	String iconUrl = channel.image;
			if(iconUrl != null) {
				// A cached icon is shown at once; otherwise a load starts and a placeholder is
				// shown until setIcon delivers the bitmap.
				Bitmap icon = imageLoader.getCached(channelIndex,iconUrl);
				if(icon != null) {
					channelIcon.setImageBitmap(icon);
				} else {
					imageLoader.load(channelIndex,iconUrl);
					channelIcon.setImageResource(R.drawable.icon_picture);
				}
			} else {
				channelIcon.setImageResource(R.drawable.icon_picture);
			}
			
        	channelNameView = (TextView) pagerLayout.findViewById(R.id.epgPagerChannelName);
        	
        	channelNameView.setText(channel.name);
        	
        	currentProgramView = (TextView) pagerLayout.findViewById(R.id.epgPagerCurrentProgram);
        	currentProgramView.setText(channel.title);
        	
			playAtTvButton = (LinearLayout) pagerLayout.findViewById(R.id.epgPagerBtnPlayAtTv);
			
			playAtPhoneButton = (LinearLayout) pagerLayout.findViewById(R.id.epgPagerBtnPlayAtPhone);
			
			// Each play button is visible only when the channel is of the matching kind; both get
			// this fragment as their click listener either way.
			if(channel.isPhoneKind()) {
				playAtPhoneButton.setVisibility(View.VISIBLE);
			} else {
				playAtPhoneButton.setVisibility(View.GONE);
			}
			playAtPhoneButton.setOnClickListener(this);
			
			playAtTvButton.setOnClickListener(this);
        	
        	if(channel.isTvKind()) {
        		playAtTvButton.setVisibility(View.VISIBLE);
        	} else {
        		playAtTvButton.setVisibility(View.GONE);
        	}
        		
        	return pagerLayout;
        }
        
        @Override
    	public void onDestroyView() {
        	// Each time the page leaves the pager's kept range, the loader is asked to remove the
        	// bitmap stored under this channel position.
        	releaseIcon();
        	super.onDestroyView();
        }
        
        public void setIcon(Bitmap icon) {
        	if(channelIcon != null) {
        		channelIcon.setImageBitmap(icon);
        	}
        }
        
        public void releaseIcon() {
        	// imageLoader is null after the activity's onDestroy, so late calls do nothing.
        	if(imageLoader != null) {
        		imageLoader.removeBitmap(channelIndex);
        	}
        }

		@Override
		public void onClick(View v) {
			// Pressing play-at-TV turns casting on for this channel and for later channel changes.
			if(v.getId() == playAtTvButton.getId()) {
				castEnabled = true;
				castChannel(channel.id);
			} else if(v.getId() == playAtPhoneButton.getId()) {
				// Playing on the phone turns casting off after the player is started.
				playChannel(channel);
				castEnabled = false;
			}
		}
    }
	
	//比较节目时间：正在播放返回0，未开始返回负数，已结束返回正数
	private int compareProgramTime(String targetDate, String sourceTime, String destTime) {
		// A new formatter is made on each call, so the default time zone and locale apply to both
		// formats.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); 
		Date currentTime = new Date(); 
        String nowDate = df.format(currentTime);  //nowDate 当日日期
        // Zero-padded "yyyy-MM-dd" strings sort in calendar order, so a past target date gives a
        // positive result (ended) and a future one a negative result; only the sign is used later,
        // not the size.
        int dateResult = nowDate.compareTo(targetDate);
        if(dateResult == 0) { //日期相同
        	df = new SimpleDateFormat("HH:mm"); 
            String strDate = df.format(currentTime); //strDate 当前时分
            int sourceResult = strDate.compareTo(sourceTime);
            int destResult = strDate.compareTo(destTime);
            // Example: at 23:10, a programme from 22:00 to "24:00" gives a non-negative start
            // result and a negative end result, so it counts as airing.
            if(sourceResult >= 0 && destResult < 0) {
                return 0;
            } else if (sourceResult < 0) {
            	return -1;
            } else {
            	return 1;
            }
        } else {
        	return dateResult;
        }
	}
	
	private class ChannelPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
        public void onPageScrollStateChanged(int state) {         
        }          
        @Override         
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {         
        }         
        @Override         
        public void onPageSelected(int index) {
        	selectChannel(index);
        }		
	}
	
	private void setChannelPage(int index) {
		if (channelPager != null) {
			channelPager.setCurrentItem(index);
		}	
	}
	
	private void setDatePage(int index) {
		if (epgPager != null) {
			epgPager.setCurrentItem(index);
		}	
	}

	/**
	 * Only the channel id is handed to the player, under the same "CHANNEL_ID" extra this activity
	 * reads.
	 */
	private void playChannel(Program channel) {
		
		// Playback is refused when playing is not allowed; without Wi-Fi it only warns and
		// still starts the player.
		if (!NetworkUtil.getInstance().isPlayAllowed(this)) {
			showWifiTip();
			return;
		}
		
		// Without Wi-Fi the toast only warns; the player still starts.
		if (!NetworkUtil.getInstance().isWifiConnectedCached(this)) {
			MagicToast.showText(this, getResources().getString(R.string.op_wifi_tip2));
		}
		
		Intent intent = new Intent();
		intent.putExtra("CHANNEL_ID", channel.id); 
		intent.setClass(ActivityLiveChannelDetail.this, ActivityLivePlayer.class);
		startActivity(intent);
	}

	/**
	 * Highlights the tapped button, refreshes the guides and casts here; setChannelPage then
	 * reaches selectChannel, which finds the index already selected and returns, so a tap does not
	 * scroll the strip.
	 */
	private class ChannelGroupClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The tag holds the Integer position set in addChannelButtons.
			int channelIndex = (Integer) v.getTag();
			
			if(channelIndex >= 0 && channelIndex < channels.size()) {
				if(selectedChannelIndex >= 0 && selectedChannelIndex < channels.size()) {
					channelGroupLayout.getChildAt(selectedChannelIndex).setSelected(false);	
				}
				
				selectedChannelIndex = channelIndex;
				channelGroupLayout.getChildAt(selectedChannelIndex).setSelected(true);
				setChannelPage(channelIndex);
				
				refreshEpgForChannel(selectedChannelIndex);
				
				Program channel =channels.get(selectedChannelIndex);
				castChannel(channel.id);
			}
		}
	}
	
	private class DateButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// After the state is updated, setDatePage makes DatePageChangeListener repeat the same
			// update for the same index.
			int dateIndex = (Integer) v.getTag();
			if (dateIndex >= 0 && dateIndex < dates.size()) {
				if (selectedDateIndex >= 0 && selectedDateIndex < dates.size()) {
					dateLayout.getChildAt(selectedDateIndex).setSelected(false);
				}
                selectedDate = dates.get(dateIndex).name;
				selectedDateIndex = dateIndex;
				dateLayout.getChildAt(selectedDateIndex).setSelected(true);
				
				setDatePage(selectedDateIndex);
			}
		}
		
	}
	
	private void addDateButtons(LayoutInflater inflater) {
		for (int index = 0; index < dates.size(); index++) {
			Menu date = dates.get(index);
			// Date buttons get 2 dp of padding on the sides and 1 dp above and below.
			int buttonPadding = CommonUtils.dp2px(this, 2);
			Button dateButton = (Button) inflater.inflate(R.layout.live_channel_group_button, null);
			dateButton.setText(date.label);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
			// Weight 1 on every button shares the row's spare width equally among the dates.
			params.weight = 1; 
			dateButton.setPadding(buttonPadding, buttonPadding/2, buttonPadding, buttonPadding/2);
			dateButton.setTag(index);
			dateButton.setOnClickListener(new DateButtonClickListener());
			// The date with current 1 is the initial selection; if several have it, the last one
			// wins.
			if (date.current == 1) {
				dateButton.setSelected(true);
				selectedDate = date.name;
				selectedDateIndex = index;
			}
			dateLayout.addView(dateButton, params);
			// The page is keyed by the date's name, which is also what selectedDate holds; the
			// button shows the label instead.
			EpgListFragment f = new EpgListFragment(date.name);
			epgPagerAdapter.addFragment(f);
		}
	}
	
	/**
	 * The index received is the channel position used when the load was requested; the icon goes
	 * to the handler as a message instead of being set on a view here.
	 */
	private class ImageLoadListener implements ImageLoader.Callback {
		@Override
		public void onImageLoaded(Integer index, Bitmap icon) {
			if(handler != null) {
				Message msg = new Message();
				msg.what = MSG_IMAGE_LOADED;
				msg.arg1 =  index; //channelIndex
				msg.obj = icon;
				handler.sendMessage(msg);
			} else {
				// After onDestroy the handler is null, so the loaded bitmap is recycled.
				icon.recycle();
			}
		}
	}
	
	/**
	 * Set by a field initializer, so the handler exists before onCreate runs; the activity is
	 * passed to LiveDetailHandler.
	 */
	private Handler handler = new LiveDetailHandler(this);
	
	public void scheduleEpgRefresh() {
		// After onDestroy the handler is null, so no message is queued.
		if (this.handler != null) {
			Message msg = new Message();
			msg.what = MSG_SCROLL_EPG;
			handler.sendMessageDelayed(msg, 150);
		}
	}
	
	@Override
	public void onClick(View v) {		
		int buttonId = v.getId();
		// Only the back button's id is handled; clicks from any other view do nothing here.
		if (buttonId == backButton.getId()) {
			finishWithAnimation();
		}
	}
	
	
	private void showWifiTip() {
		// The first call only constructs the dialog; later calls reuse it and call show.
		if (null != wifiTipDialog) {
			wifiTipDialog.show();
		} else {
			wifiTipDialog = new LiveSetDialog(this, this, R.string.op_wifi_tip, R.string.mine_cancel,
					R.string.mine_confirm);
		}
	}
	
	private void showTvSwitchDialog() {
		// As with showWifiTip, the first call constructs the dialog and later calls show the same
		// instance.
		if (null != tvSwitchDialog) {
			tvSwitchDialog.show();
		} else {
			tvSwitchDialog = new LiveTvBoxDialog(this, this, R.string.op_tv_switch_no_connect, R.string.album_doLinkTvTrue,
		            R.string.album_doLinkTvFalse);
		}
	}
}
