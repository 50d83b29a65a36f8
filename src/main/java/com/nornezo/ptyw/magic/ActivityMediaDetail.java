/*
 * Detail screen for one video, driven by replies to requests sent through one DataLoader. onCreate
 * binds the views and sends the detail request; once the detail is in, populateView builds one
 * choice per source, selects the first, and fills a pager with its episodes and the description.
 * Choosing another source fetches its episodes once when they are missing, and prices arrive
 * separately into priceMap. Playing on the phone hands the video and selection to the player;
 * playing on the TV may ask for price confirmation once a day, then switches the TV, records
 * history and opens the remote strip.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.ActivityTransitions;
import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.ImageLoaderHelper;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.common.NetworkUtil;
import com.nornezo.ptyw.common.SiteIconMap;
import com.nornezo.ptyw.common.SourceType;
import com.nornezo.ptyw.common.TipDialog;
import com.nornezo.ptyw.common.WaitingDialog;
import com.nornezo.ptyw.data.ChannelInfo;
import com.nornezo.ptyw.data.DbManager;
import com.nornezo.ptyw.data.HistoryItem;
import com.nornezo.ptyw.data.LinkInfo;
import com.nornezo.ptyw.data.TagInfo;
import com.nornezo.ptyw.data.Video;
import com.nornezo.ptyw.magic.base.BaseActivity;
import com.nornezo.ptyw.request.ActionRequest;
import com.nornezo.ptyw.request.PlayRecordRequest;
import com.nornezo.ptyw.request.RateCodeRequest;
import com.nornezo.ptyw.request.VodSeriesRequest;
import com.nornezo.ptyw.request.TvSwitchRequest;
import com.nornezo.ptyw.request.SourceIdRequest;
import com.nornezo.ptyw.request.model.ItemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One video: poster, title, tags and description, its sources (rates) with their prices and
 * episodes, play on the TV through the server or on the phone, and a remote-key strip for the TV.
 * Extras: SOURCE, VIDEO_ID, and the category as CATE_ID or MEDIA_TYPE.
 */
public class ActivityMediaDetail extends BaseActivity implements View.OnClickListener {

	/**
	 * Each request gets its own code, passed both to the request and to its handler, so the values
	 * only need to be distinct.
	 */
	private final int detailRequestCode = 1;
	private final int seriesRequestCode = 2;
	private final int priceRequestCode = 3;
	private final int keyRequestCode = 4;
	private final int switchRequestCode = 5;
	private final int historyRequestCode = 6;

	/** Box name, then video title. */
	String nowPlayingFormat = "%s 正在播放：%s";

	private String source;
	private String videoId;
	private String category;

	/**
	 * Empty until the detail arrives; populateView and the play methods read rates, title and
	 * detail from it.
	 */
	Video videoInfo = new Video();
	/**
	 * Prices keyed by rate code, as updateEpisodePrice and playAtTv look them up; a source with no
	 * entry counts as free.
	 */
	Map<String, LinkInfo> priceMap = new HashMap<String, LinkInfo>();
	/**
	 * Reloaded in every onResume and replaced by recordAndPlay; null when videoId has no saved
	 * record.
	 */
	HistoryItem playHistory;

	/** The selected source (rate) and episode. */
	int currentIndex = 0;
	private int episodeIndex = 0;
	/**
	 * One flag per source, sized in populateView; a flag stays set after its request, so each
	 * source's episodes are asked for at most once.
	 */
	private boolean[] seriesRequested;

	View contentLayout;
	TextView vodPlayText1;
	TextView vodPlayText2;
	TextView playModeText1;
	TextView playModeText2;
	TextView remoteControlText;
	ImageButton remoteMuteButton;
	ImageButton remotePauseButton;
	private View remoteLayout;
	private ImageButton remoteButton;
	private View shareButton;
	private ImageView posterView;
	private LinearLayout tagsLayout;
	private LinearLayout playModeGroup;
	private View resourceLayout;
	private ImageView resourceIcon;
	private TextView resourceName;
	private ImageView resourceArrow;
	private ViewPager viewPager;
	private List<RadioButton> rateButtons = new ArrayList<RadioButton>();
	private IconResourceSelectorDialog resourceDialog;
	private Intent shareIntent;

	/** The remote strip's state: the TV plays this video, it is muted, it is paused. */
	boolean tvPlaying = false;
	boolean tvMuted = false;
	boolean tvPaused = false;
	int remoteActionId;
	TipDialog quitDialog;
	private TipDialog tvSwitchDialog;

	private DataLoader dataLoader;
	private SourceIdRequest detailRequest;
	ActionRequest keyRequest;
	private TvSwitchRequest switchRequest;
	WaitingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_detail);

		Intent intent = getIntent();
		source = intent.getStringExtra("SOURCE");
		videoId = intent.getStringExtra("VIDEO_ID");
		// The list and voice search send the category as CATE_ID, the text search as MEDIA_TYPE.
		category = intent.getStringExtra("CATE_ID");
		if (category == null) {
			category = intent.getStringExtra("MEDIA_TYPE");
		}

		findViewById(R.id.mediaDetailBackBtn).setOnClickListener(this);
		remoteButton = (ImageButton) findViewById(R.id.mediaDetailBtnRemoteControl);
		remoteButton.setOnClickListener(this);
		shareButton = findViewById(R.id.mediaDetailShareBtn);
		shareButton.setOnClickListener(this);
		contentLayout = findViewById(R.id.mediaDetailContent);
		contentLayout.setVisibility(View.GONE);
		posterView = (ImageView) findViewById(R.id.mediaDetailPosterImg);
		tagsLayout = (LinearLayout) findViewById(R.id.mediaDetailTagsLayout);
		findViewById(R.id.mediaDetailBtnPlayAtPhone).setOnClickListener(this);
		findViewById(R.id.mediaDetailBtnPlayAtTv).setOnClickListener(this);
		vodPlayText1 = (TextView) findViewById(R.id.mediaDetailVodPlayText1);
		vodPlayText2 = (TextView) findViewById(R.id.mediaDetailVodPlayText2);
		resourceLayout = findViewById(R.id.mediaDetailTopResource);
		findViewById(R.id.mediaDetailResourceBtn).setOnClickListener(this);
		resourceIcon = (ImageView) findViewById(R.id.mediaDetailResourceIcon);
		resourceName = (TextView) findViewById(R.id.mediaDetailResourceName);
		resourceArrow = (ImageView) findViewById(R.id.mediaDetailResourceArrow);
		playModeGroup = (LinearLayout) findViewById(R.id.mediaDetailPlayModeGroup);
		viewPager = (ViewPager) findViewById(R.id.mediaDetailViewPager);

		remoteLayout = findViewById(R.id.mediaDetailRemoteControl);
		remoteControlText = (TextView) findViewById(R.id.mediaRemoteControlText);
		// One listener serves every remote key; each button carries its key's label string as its
		// tag, set by bindRemoteKey.
		View.OnClickListener keyListener = new RemoteControlClickListener(this);
		bindRemoteKey(R.id.mediaRemoteControlBackword, R.string.remote_backward, keyListener);
		bindRemoteKey(R.id.mediaRemoteControlForword, R.string.remote_forward, keyListener);
		bindRemoteKey(R.id.mediaRemoteControlVolumeDown, R.string.remote_voice_down, keyListener);
		bindRemoteKey(R.id.mediaRemoteControlVolumeUp, R.string.remote_voice_up, keyListener);
		bindRemoteKey(R.id.mediaRemoteControlExit, R.string.remote_exit, keyListener);
		// Mute and pause are kept because their images follow the TV state; recordAndPlay resets
		// the pause image.
		remoteMuteButton = bindRemoteKey(R.id.mediaRemoteControlMute, R.string.remote_voice_off, keyListener);
		remotePauseButton = bindRemoteKey(R.id.mediaRemoteControlPause, R.string.remote_pause, keyListener);
		remoteLayout.setVisibility(View.GONE);

		// The loader must run before any request is built on it; onDestroy stops it after
		// cancelling the requests.
		dataLoader = new DataLoader();
		dataLoader.start();
		keyRequest = new ActionRequest(this, dataLoader, keyRequestCode,
				new OperationResultHandler(this, this, keyRequestCode));
		switchRequest = new TvSwitchRequest(this, dataLoader, switchRequestCode);

		loadingDialog = new WaitingDialog(this);
		// Shown while the detail request runs; onDestroy dismisses it in any case.
		loadingDialog.show();
		detailRequest = new SourceIdRequest(dataLoader, detailRequestCode, source, videoId,
				new MediaDetailHandler(this, this, detailRequestCode));
		detailRequest.send();
	}

	/**
	 * The tag is the resolved string, not the resource id, so the shared listener sees the key's
	 * text.
	 */
	private ImageButton bindRemoteKey(int id, int keyName, View.OnClickListener listener) {
		ImageButton button = (ImageButton) findViewById(id);
		button.setTag(getResources().getString(keyName));
		button.setOnClickListener(listener);
		return button;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The phone player saves its history when it closes.
		playHistory = DbManager.queryVideoHistory(videoId, this);
	}

	@Override
	protected void onDestroy() {
		// Every request is cancelled before the loader it runs on is stopped and cleared.
		if (detailRequest != null) {
			detailRequest.cancel();
		}
		if (keyRequest != null) {
			keyRequest.cancel();
		}
		if (switchRequest != null) {
			switchRequest.cancel();
		}
		if (dataLoader != null) {
			dataLoader.stop();
			dataLoader = null;
		}
		loadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The back button in the layout routes here too, so both leave with the push-right
		// transition.
		finish();
		ActivityTransitions.pushRight(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.mediaDetailBackBtn) {
			onBackPressed();
		} else if (id == R.id.mediaDetailBtnRemoteControl) {
			// Toggles the strip; the now-playing text inside it shows only while tvPlaying, and
			// the button's selected state mirrors the strip.
			boolean show = remoteLayout.getVisibility() != View.VISIBLE;
			remoteLayout.setVisibility(show ? View.VISIBLE : View.GONE);
			remoteControlText.setVisibility(tvPlaying ? View.VISIBLE : View.GONE);
			remoteButton.setSelected(show);
		} else if (id == R.id.mediaDetailShareBtn) {
			// shareIntent stays null until shareContent runs with a title, so the button does
			// nothing before that.
			if (shareIntent != null) {
				startActivity(Intent.createChooser(shareIntent, videoInfo.title));
			}
		} else if (id == R.id.mediaDetailResourceBtn) {
			showResourceDialog();
		} else if (id == R.id.mediaDetailBtnPlayAtPhone) {
			playAtPhone();
		} else if (id == R.id.mediaDetailBtnPlayAtTv) {
			playAtTv();
		}
	}

	/**
	 * Picks the row layout and where prices show: under the play buttons for VOD, beside each
	 * choice otherwise.
	 */
	private boolean isVod() {
		return SourceType.isVodSource(videoInfo.source);
	}

	/**
	 * Fills the header, the source choice and the pages once the detail has arrived.
	 */
	void populateView() {
		((TextView) findViewById(R.id.mediaDetailTitle)).setText(videoInfo.title);
		// The background depends on the category extra, not on videoInfo.
		findViewById(R.id.mediaDetailInfoTopLayout).setBackgroundResource(backgroundOf(category));

		LayoutInflater inflater = LayoutInflater.from(this);
		tagsLayout.removeAllViews();
		for (String tag : videoInfo.tags) {
			// Each tag view is inflated against tagsLayout for its layout params but attached only
			// by addView.
			TextView tagView = (TextView) inflater.inflate(R.layout.media_detail_tag_textview, tagsLayout, false);
			tagView.setText(tag);
			tagsLayout.addView(tagView);
		}

		// Each source is one choice here, with its price beside it once known; a VOD source
		// shows its prices under the play buttons instead.
		seriesRequested = new boolean[videoInfo.rates.size()];
		playModeGroup.removeAllViews();
		rateButtons.clear();
		for (int i = 0; i < videoInfo.rates.size(); i++) {
			View row = inflater.inflate(isVod() ? R.layout.media_detail_definition_radiobutton
					: R.layout.media_detail_playmode_radiobutton_with_price, playModeGroup, false);
			// The VOD layout's root is itself the RadioButton; the other layout holds it as a
			// child.
			RadioButton button = (RadioButton) (isVod() ? row : row.findViewById(R.id.playModeRadioBtn));
			button.setText(videoInfo.rates.get(i).name);
			button.setTag(i);
			button.setOnClickListener(new RateClickListener());
			rateButtons.add(button);
			// Only the first two rows keep their price views, in playModeText1 and playModeText2;
			// only these two are reachable afterwards.
			if (!isVod() && i < 2) {
				TextView priceView = (TextView) row.findViewById(R.id.playModeRadioText);
				if (i == 0) {
					playModeText1 = priceView;
				} else {
					playModeText2 = priceView;
				}
			}
			playModeGroup.addView(row);
		}
		// The VOD price lines start hidden; updateEpisodePrice shows one once its price is known.
		vodPlayText1.setVisibility(View.GONE);
		vodPlayText2.setVisibility(View.GONE);
		resourceLayout.setVisibility(videoInfo.rates.size() > 0 ? View.VISIBLE : View.GONE);

		if (videoInfo.rates.size() > 0) {
			// selectRate(0) sets currentIndex to 0 first, so showEpisode(0, 0) passes its
			// current-source check.
			selectRate(0);
			showEpisode(0, 0);
		} else {
			// With no sources the pager holds only the description.
			showPages(null);
		}
		// A VOD source's episodes come with the detail, so only its prices are still missing.
		if (isVod()) {
			requestEpisodePrices();
		}
	}

	/**
	 * Letter codes and numeric codes select the same backgrounds: "M" and "10" both give the movie
	 * one; null or any other value gives the default.
	 */
	private static int backgroundOf(String category) {
		if ("T".equals(category) || "11".equals(category)) {
			return R.drawable.media_detail_bg_tvplay;
		} else if ("M".equals(category) || "10".equals(category)) {
			return R.drawable.media_detail_bg_movie;
		} else if ("E".equals(category) || "15".equals(category)) {
			return R.drawable.media_detail_bg_variety;
		} else if ("C".equals(category) || "110".equals(category)) {
			return R.drawable.media_detail_bg_cartoon;
		} else if ("D".equals(category) || "111".equals(category)) {
			return R.drawable.media_detail_bg_doc;
		}
		return R.drawable.media_detail_bg;
	}

	void loadPoster() {
		// The detail's "image" is parsed into summary.
		ImageLoaderHelper.getImageLoader(this).displayImage(videoInfo.image, posterView,
				ImageLoaderHelper.createDisplayOptions(R.drawable.default_poster_media_list,
						R.drawable.default_poster_media_list));
	}

	/**
	 * Makes the shared text: the title and the description.
	 */
	void shareContent() {
		// Without a title no intent is made; title T with detail D shares T, a line break and D,
		// and with detail null it shares T alone.
		if (videoInfo.title == null) {
			return;
		}
		shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, videoInfo.title);
		shareIntent.putExtra(Intent.EXTRA_TEXT, videoInfo.title
				+ (videoInfo.detail == null ? "" : "\n" + videoInfo.detail));
	}

	/**
	 * The rows sit in a plain LinearLayout, not a RadioGroup, so this loop is what keeps exactly
	 * one button checked.
	 */
	private void selectRate(int index) {
		currentIndex = index;
		ChannelInfo rate = videoInfo.rates.get(index);
		resourceIcon.setImageResource(SiteIconMap.getSiteIcon(rate.icon));
		resourceName.setText(rate.name);
		for (int i = 0; i < rateButtons.size(); i++) {
			rateButtons.get(i).setChecked(i == index);
		}
	}

	/**
	 * Selects source index and shows its episodes, fetching them first when the detail came
	 * without them.
	 */
	void loadEpisodeInfo(int index) {
		// Guards indices from the dialog and the row tags alike.
		if (index < 0 || index >= videoInfo.rates.size()) {
			return;
		}
		selectRate(index);
		ChannelInfo rate = videoInfo.rates.get(index);
		// Only a non-movie source with no episodes needs a request; tapping it twice before the
		// reply sends one, because of seriesRequested.
		if (rate.items.isEmpty() && !videoInfo.isMovie()) {
			if (!seriesRequested[index]) {
				seriesRequested[index] = true;
				VodSeriesRequest request = new VodSeriesRequest(dataLoader, seriesRequestCode, source, videoId,
						new SeriesHandler(this, this, seriesRequestCode));
				request.setRateCode(rate.rateCode);
				request.setFlag(index);
				request.send();
			}
		} else {
			// Episodes already known: show them from the first one.
			showEpisode(0, index);
		}
	}

	/**
	 * Shows the episodes of source rateIndex, with episode position selected, if that source is
	 * still the chosen one.
	 */
	void showEpisode(int position, int rateIndex) {
		// Drops results for a source no longer chosen: a series reply for source 1 arriving after
		// the user switched to 2 changes nothing.
		if (rateIndex != currentIndex || rateIndex >= videoInfo.rates.size()) {
			return;
		}
		List<TagInfo> episodes = videoInfo.rates.get(rateIndex).items;
		// An out-of-range position falls back to the first episode.
		episodeIndex = position < episodes.size() ? position : 0;
		// A movie, or a source without episodes, gets only the description page.
		showPages(videoInfo.isMovie() || episodes.isEmpty() ? null : episodes);
	}

	/**
	 * The pager holds the episodes, when there are any, and the description.
	 */
	private void showPages(final List<TagInfo> episodes) {
		// The description page is always last, after the episode page when there is one.
		final List<View> pages = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		if (episodes != null) {
			// Series and cartoons number their episodes in a grid; other kinds list them by name.
			boolean numbered = videoInfo.cateId == 1 || videoInfo.cateId == 3;
			AbsListView episodeView = (AbsListView) inflater.inflate(numbered ? R.layout.media_detail_serise_gridview
					: R.layout.media_detail_serise_listview, viewPager, false);
			final EpisodeAdapter adapter = new EpisodeAdapter(episodes,
					numbered ? R.layout.media_detail_serise_gridview_item : R.layout.media_detail_serise_listview_item);
			episodeView.setAdapter(adapter);
			// A tap only moves the highlight; the play buttons read episodeIndex when pressed.
			episodeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					episodeIndex = position;
					adapter.notifyDataSetChanged();
				}
			});
			pages.add(episodeView);
		}
		TextView description = (TextView) inflater.inflate(R.layout.media_detail_description_textview, viewPager, false);
		description.setText(videoInfo.detail);
		pages.add(description);

		// A fresh adapter each call replaces all pages; the views are made once here and handed
		// out as their own keys, which isViewFromObject relies on.
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	/**
	 * Highlights the row at episodeIndex; setSelected runs on every bind, so recycled rows lose a
	 * stale highlight.
	 */
	private class EpisodeAdapter extends BaseAdapter {
		private final List<TagInfo> episodes;
		private final int layoutId;

		EpisodeAdapter(List<TagInfo> episodes, int layoutId) {
			this.episodes = episodes;
			this.layoutId = layoutId;
		}

		@Override
		public int getCount() {
			return episodes.size();
		}

		@Override
		public Object getItem(int position) {
			return episodes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ActivityMediaDetail.this).inflate(layoutId, parent, false);
			}
			TextView nameView = (TextView) convertView.findViewById(R.id.item_textview);
			nameView.setText(episodes.get(position).name);
			nameView.setSelected(position == episodeIndex);
			return convertView;
		}
	}

	private class RateClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Unboxes the Integer source index that populateView set as the tag.
			loadEpisodeInfo((Integer) v.getTag());
		}
	}

	private void showResourceDialog() {
		// Built once from the sources at first open; later opens reuse it with the same names and
		// icons.
		if (resourceDialog == null) {
			resourceDialog = new IconResourceSelectorDialog(this);
			List<String> names = new ArrayList<String>();
			List<Integer> icons = new ArrayList<Integer>();
			for (ChannelInfo rate : videoInfo.rates) {
				names.add(rate.name);
				icons.add(SiteIconMap.getSiteIcon(rate.icon));
			}
			resourceDialog.setItemsWithIcons(names, icons);
			resourceDialog.setListener(new IconResourceSelectorDialog.SelectListener() {
				@Override
				public void onItemSelected(int index) {
					resourceDialog.hide();
					loadEpisodeInfo(index);
				}

				@Override
				public void onDismissed() {
					resourceArrow.setImageResource(R.drawable.media_detail_arrow_down);
				}
			});
		}
		View button = findViewById(R.id.mediaDetailResourceBtn);
		int[] location = new int[2];
		button.getLocationInWindow(location);
		// The arrow points up while the dialog is open; onDismissed turns it back down.
		resourceArrow.setImageResource(R.drawable.media_detail_arrow_up);
		// Placed just under the button: its window x, and its window y plus its height.
		resourceDialog.showAt(location[0], location[1] + button.getHeight());
	}

	/**
	 * Asks for the prices of every source; PriceHandler shows those of the first two.
	 */
	void requestEpisodePrices() {
		// One request carries every source's rate code.
		RateCodeRequest request = new RateCodeRequest(dataLoader, priceRequestCode, videoId,
				new PriceHandler(this, this, priceRequestCode));
		for (ChannelInfo rate : videoInfo.rates) {
			request.addRateCode(rate.rateCode);
		}
		request.send();
	}

	/**
	 * Shows the price of rate in view, or hides view while the rate has none.
	 */
	static void updateEpisodePrice(ActivityMediaDetail owner, ChannelInfo rate, TextView view, boolean isVod) {
		LinkInfo price = owner.priceMap.get(rate.rateCode);
		if (view == null) {
			return;
		}
		// A missing or empty price hides the view; for VOD with source name HD and price 5 the
		// text is HD 5, animated, otherwise just 5.
		if (price == null || !CommonUtils.isNotEmpty(price.price)) {
			view.setVisibility(View.GONE);
			return;
		}
		view.setVisibility(View.VISIBLE);
		if (isVod) {
			view.setText(rate.name + " " + price.price);
			view.startAnimation(AnimationUtils.loadAnimation(owner, R.anim.detail_vod_play_text));
		} else {
			view.setText(price.price);
		}
	}

	/**
	 * Null when the source has no episodes or episodeIndex is out of range for it.
	 */
	private TagInfo currentEpisode(ChannelInfo rate) {
		return episodeIndex >= 0 && episodeIndex < rate.items.size() ? rate.items.get(episodeIndex) : null;
	}

	private void playAtPhone() {
		if (videoInfo.rates.isEmpty()) {
			return;
		}
		// Play not allowed on this network: warn and stop; allowed but not on Wi-Fi: warn and go
		// on.
		if (!NetworkUtil.getInstance().isPlayAllowed(this)) {
			MagicToast.showText(this, R.string.op_wifi_tip);
			return;
		}
		if (!NetworkUtil.getInstance().isWifiConnectedCached(this)) {
			MagicToast.showText(this, getResources().getString(R.string.op_wifi_tip2));
		}
		ChannelInfo rate = videoInfo.rates.get(currentIndex);
		// The saved position applies when the same source and episode play again.
		int playTime = 0;
		// History stores episodes 1-based and 0 for none: episodeIndex 2 matches seriesIndex 3 and
		// a movie matches 0; the source is matched by its icon.
		if (playHistory != null && CommonUtils.isEqual(playHistory.icon, rate.icon)
				&& playHistory.seriesIndex == (currentEpisode(rate) == null ? 0 : episodeIndex + 1)) {
			playTime = playHistory.playTime;
		}
		// The video goes to the player through a static setter, so it is set before startActivity.
		ActivityMediaPlayer.setMediaInfo(videoInfo);
		Intent intent = new Intent(this, ActivityMediaPlayer.class);
		intent.putExtra("RATE_INDEX", currentIndex);
		intent.putExtra("SERIES_INDEX", episodeIndex);
		intent.putExtra("SOURCE", source);
		intent.putExtra("VIDEO_ID", videoId);
		intent.putExtra("playTime", playTime);
		startActivity(intent);
	}

	private void playAtTv() {
		if (videoInfo.rates.isEmpty()) {
			return;
		}
		if (!MagicSettings.hasStb()) {
			// Without a box, the first tap creates the prompt and later taps show the same one
			// again.
			if (tvSwitchDialog != null) {
				tvSwitchDialog.show();
			} else {
				tvSwitchDialog = new MediaTvBoxPromptDialog(this, this, R.string.op_tv_switch_no_connect,
						R.string.album_doLinkTvTrue, R.string.album_doLinkTvFalse);
			}
			return;
		}
		ChannelInfo rate = videoInfo.rates.get(currentIndex);
		TagInfo episode = currentEpisode(rate);
		ItemInfo item = new ItemInfo();
		item.id = videoId;
		item.source = source;
		item.rateCode = rate.rateCode;
		// A source without episodes sends no series code.
		item.seriesCode = episode == null ? null : episode.value;

		// A charged source is confirmed once a day before it plays.
		LinkInfo price = priceMap.get(rate.rateCode);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// An empty price or "0" counts as free; a charged play prompts only if today's yyyy-MM-dd
		// string differs from the stored warn date.
		if (price != null && CommonUtils.isNotEmpty(price.price) && !"0".equals(price.price)
				&& !today.equals(MagicSettings.getPriceWarnDate())) {
			// The date is stored before the user answers, so a cancelled prompt still counts for
			// the day.
			MagicSettings.setPriceWarnDate(this, today);
			// The prompt prefers the price's description and falls back to the price itself; a
			// jump url selects MediaActionTask over MediaPlayTask.
			String message = CommonUtils.isNotEmpty(price.description) ? price.description : price.price;
			if (CommonUtils.isNotEmpty(price.jumpUrl)) {
				new MediaActionTask(this, this, message, R.string.mine_confirm, R.string.mine_cancel, "",
						price.jumpUrl, item, rate);
			} else {
				new MediaPlayTask(this, this, message, R.string.mine_confirm, R.string.mine_cancel, "", item, rate);
			}
			return;
		}
		recordAndPlay(item, rate);
	}

	/**
	 * Has the TV play item and keeps it in the play history, here and on the server.
	 */
	void recordAndPlay(ItemInfo item, ChannelInfo rate) {
		switchRequest.submit(item);

		// Same 1-based numbering that playAtPhone compares against, e.g. episodeIndex 0 gives 1.
		int seriesIndex = item.seriesCode == null ? 0 : episodeIndex + 1;
		// The record starts at play time 0, so a phone play afterwards of the same source and
		// episode starts from the beginning.
		HistoryItem record = new HistoryItem(source, videoId, videoInfo.title, rate.name, rate.rateCode,
				item.seriesCode, rate.icon, videoInfo.cateId, seriesIndex, 0);
		PlayRecordRequest recordRequest = new PlayRecordRequest(this, dataLoader, historyRequestCode);
		recordRequest.setRecord(record);
		recordRequest.send();
		DbManager.saveVideoHistory(record, this);
		playHistory = record;

		// The strip opens in the playing state: not paused, pause image, now-playing text with box
		// name and title.
		tvPlaying = true;
		tvPaused = false;
		remotePauseButton.setImageResource(R.drawable.media_remotecontrol_pause);
		remoteLayout.setVisibility(View.VISIBLE);
		remoteControlText.setText(String.format(nowPlayingFormat, MagicSettings.getStbName(), videoInfo.title));
		remoteControlText.setVisibility(View.VISIBLE);
		remoteButton.setSelected(true);
	}

	void showQuitDialog() {
		// Same pattern as the TV prompt: created on first use, shown again later.
		if (quitDialog != null) {
			quitDialog.show();
		} else {
			quitDialog = new RemoteExitDialog(this, this, R.string.op_remote_quit, R.string.mine_confirm,
					R.string.mine_cancel);
		}
	}
}
