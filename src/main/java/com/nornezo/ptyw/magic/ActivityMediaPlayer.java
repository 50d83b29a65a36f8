/*
 * Video playback screen that either plays a direct URL from the launching intent or, for the Video
 * set through setMediaInfo, asks a RateRequest for a play address and then drives the player, the
 * top-bar pickers and the bottom controls. Selection state is three indexes: resourceIndex into
 * mediaInfo.rates, seriesIndex into that rate's items, and rateIndex into rateList. The pickers
 * change one index and restart playback. Saved positions are turned into a percentage seek once in
 * onPrepared. Without a playUrl extra, mediaInfo must be set before launch, since onCreate reads
 * it straight away.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.SourceType;
import com.nornezo.ptyw.data.ChannelInfo;
import com.nornezo.ptyw.data.DbManager;
import com.nornezo.ptyw.data.HistoryItem;
import com.nornezo.ptyw.data.Setting;
import com.nornezo.ptyw.data.TagInfo;
import com.nornezo.ptyw.data.Video;
import com.nornezo.ptyw.magic.player.ControlHandler;
import com.nornezo.ptyw.magic.player.PlaybackController;
import com.nornezo.ptyw.request.PlayRecordRequest;
import com.nornezo.ptyw.request.RateRequest;
import com.nornezo.ptyw.request.VodSeriesRequest;

import io.vov.vitamio.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays either a direct URL passed as the "playUrl" extra, or a Video supplied through
 * setMediaInfo before launch, whose rates and episodes are resolved by requests.
 */
public class ActivityMediaPlayer extends ActivityBasePlayer {
	
	/**
	 * Definitions offered for the current stream, indexed by rateIndex: key is the label shown on
	 * the rate button and value is the URL passed to playUrl.
	 */
	List<Setting> rateList = new ArrayList<Setting>();
	
	private DataLoader dataLoader = null;
	private RateRequest playRequest = null;
	private VodSeriesRequest sourceRequest = null;
	private PlayRecordRequest historyRequest = null;
	/**
	 * Request code handed to PlayRecordRequest when a history record is created.
	 */
	private final int historyRequestCode = 260;

	private ImageButton backButton = null;
	private TextView titleView = null;
	private Button seriesButton = null;
	private Button rateButton = null;
	private Button resourceButton = null;
	RelativeLayout bottomLayout = null;
	private ImageButton pauseButton = null;
	private ImageButton resumeButton = null;
	private ImageButton nextButton = null;
	
	TextView currentTimeView = null;
	TextView durationView = null;
	SeekBar seekBar = null;
	
	/**
	 * Static so a caller can set it before starting the activity; every instance reads the same
	 * Video.
	 */
	static Video mediaInfo = null;
	private String sourceType = null;
	private String videoId = null;
	private String playUrl=null;
	/**
	 * Index into mediaInfo.rates; refreshDisplay, startPlayback and saveHistory all call rates.get
	 * with it, so it must stay in range.
	 */
	int resourceIndex = 0;
	/**
	 * Index into the items of the selected rate; onCreate overwrites it from the SERIES_INDEX
	 * extra, which defaults to 0.
	 */
	int seriesIndex = -1;
	/**
	 * Offset in seconds from the "playTime" extra, applied once in onPrepared and then cleared.
	 */
	private int startPosition = 0;
	int rateIndex = 0;
	
	private ResourceSelectorDialog resourcePopup = null;
	private ResourceSelectorDialog ratePopup = null;
	private ResourceSelectorDialog seriesPopup = null;
	
	int currentPosition = 0; // 当前播放位置（秒）
	private int pendingSeekPosition = 0; //切换资源或清晰度时保持进度

	/**
	 * Callbacks for the play-address request and the per-rate episode request, each created with
	 * this activity.
	 */
	private AsyncMessageHandler playCallback = new MediaPlaylistCallback(this, this, 0);
	private AsyncMessageHandler sourceChangeCallback = new MediaSeriesCallback(this, this, 1);
	
	//控制面板监听者
	ControlHandler controlHandler = new MediaControllerListener(this);
	//快进快退监听器
	PlaybackController playbackController;

	/**
	 * Must be called before the activity is started when no playUrl extra is given.
	 */
	public static void setMediaInfo(final Video mediaInfo) {
		ActivityMediaPlayer.mediaInfo = mediaInfo;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		// The RATE_INDEX extra selects the entry in mediaInfo.rates, not in rateList.
		resourceIndex = intent.getIntExtra("RATE_INDEX", 0);
		seriesIndex = intent.getIntExtra("SERIES_INDEX", 0);
		sourceType = intent.getStringExtra("SOURCE");
		videoId = intent.getStringExtra("VIDEO_ID");
		startPosition = intent.getIntExtra("playTime", 0);
		playUrl=null;
		playUrl= intent.getStringExtra("playUrl");
		backButton = (ImageButton) findViewById(R.id.mediaPlayerBackBtn);
		backButton.setOnClickListener(this);

		// 上方标题栏
		titleView = (TextView) findViewById(R.id.mediaPlayerTitle);
		seriesButton = (Button) findViewById(R.id.mediaPlayerBtnSeries);
		rateButton = (Button) findViewById(R.id.mediaPlayerBtnRate);
		resourceButton = (Button) findViewById(R.id.mediaPlayerBtnResource);
		CommonUtils.setDrawableRight(this, seriesButton, R.drawable.media_player_selector_arrow, 10, 10);
		CommonUtils.setDrawableRight(this, rateButton, R.drawable.media_player_selector_arrow, 10, 10);
		CommonUtils.setDrawableRight(this, resourceButton, R.drawable.media_player_selector_arrow, 10, 10);
		seriesButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);
		resourceButton.setOnClickListener(this);

		// 底部控制器
		bottomLayout = (RelativeLayout) findViewById(R.id.mediaPlayerLayoutBottom);
		pauseButton = (ImageButton) findViewById(R.id.mediaPlayerBtnPause);
		pauseButton.setOnClickListener(this);
		resumeButton = (ImageButton) findViewById(R.id.mediaPlayerBtnResume);
		resumeButton.setOnClickListener(this);
		nextButton = (ImageButton) findViewById(R.id.mediaPlayerBtnPlayNext);
		nextButton.setOnClickListener(this);
		currentTimeView = (TextView) findViewById(R.id.mediaPlayerCurrent);
		durationView = (TextView) findViewById(R.id.mediaPlayerDuration);
		currentTimeView.setText("00:00:00");
		durationView.setText(" / 00:00:00");
		seekBar = (SeekBar) findViewById(R.id.mediaPlayerSeekBarProcess);

		// 获取播放地址
		dataLoader = new DataLoader();
		dataLoader.start();
		// A single request object is reused by every startPlayback call; the loader is started
		// just above so that requests can run.
		playRequest = new RateRequest(dataLoader,
				0, playCallback);
		
		//快进快退监听器
		playbackController = createPlaybackController();

		// 开始播放
		if (playUrl != null && playUrl.length() > 0) {
			// Direct-URL mode has no rate list, so the title shows the VIDEO_ID extra and all
			// three pickers are hidden.
			titleView.setText(videoId);
			seriesButton.setVisibility(View.GONE);
			rateButton.setVisibility(View.GONE);
			resourceButton.setVisibility(View.GONE);
			DebugLog.logError("wapPlayUrl",playUrl);
			DebugLog.logError("mTextTitle",videoId+"===");
			playUrl(playUrl);
			controlHandler.resetHideTimer();

		} else {
			// Reads mediaInfo, so it fails if setMediaInfo was not called first.
			refreshDisplay();
			controlHandler.resetHideTimer();
			startPlayback(fetchingUrlMsg);
		}
	}

	/**
	 * Converts seconds to HH:MM:SS. For example, 3725 gives 3725/3600 = 1 hour, 125/60 = 2 minutes
	 * and 125%60 = 5 seconds, shown as "01:02:05". Hours are not capped, so 100 hours or more
	 * prints three digits.
	 */
	String formatTime(final int duration) {
		return String.format("%02d:%02d:%02d", duration / 3600, duration
				% 3600 / 60, duration % 3600 % 60);
	}

	@Override
	protected void onDestroy() {
		
		// The player is stopped first, then pending handler messages are cleared so that hide and
		// progress callbacks cannot run against a destroyed screen.
		stopPlayer();

		if (this.controlHandler != null) {
			this.controlHandler.removeCallbacksAndMessages(null);
		}

		if (this.dataLoader != null) {
			this.dataLoader.stop();
			this.dataLoader = null;
		}

		if (this.playRequest != null) {
			this.playRequest.cancel();
			this.playRequest = null;
		}
		if (this.sourceRequest != null) {
			this.sourceRequest.cancel();
			this.sourceRequest = null;
		}
		if (this.historyRequest != null) {
			this.historyRequest.cancel();
			this.historyRequest = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(final View view) {
		// Each picker button toggles: the first tap marks it selected and opens its popup, and a
		// second tap only clears the mark. Each popup's onDismissed also clears it.
		if (view.getId() == backButton.getId()) {
			finish();
		} else if (view.getId() == pauseButton.getId()) {
			// setPaused keeps the selected state of pauseButton equal to the paused flag.
			if(pauseButton.isSelected()){
				//暂停状态-->播放
				play();
			}else{
				pausePlayer();
			}
		} else if (view.getId() == resumeButton.getId()) {
			play();
		} else if (view.getId() == nextButton.getId()) {
			// Passing false means a manual next never finishes the activity on a movie or on the
			// last episode. In direct-URL mode it still closes the screen.
			playNextOrFinish(false);
		} else if (view.getId() == seriesButton.getId()) {
			if (seriesButton.isSelected()) {
				seriesButton.setSelected(false);
			} else {
				seriesButton.setSelected(true);
				showSeriesPopup();
			}
		} else if (view.getId() == rateButton.getId()) {
			if (rateButton.isSelected()) {
				rateButton.setSelected(false);
			} else {
				rateButton.setSelected(true);
				showRatePopup();
			}
		} else if (view.getId() == resourceButton.getId()) {
			if (resourceButton.isSelected()) {
				resourceButton.setSelected(false);
			} else {
				resourceButton.setSelected(true);
				showResourcePopup();
			}
		}
		controlHandler.resetHideTimer();
	}

	@Override
	protected void onPause() {
		this.playbackController.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused=false;
		this.playbackController.resume();
	}

	@Override
	public void finish() {
		// The history record is written before the activity closes.
		saveHistory();
		super.finish();
	}

	final void refreshDisplay() {

		// 标题；分集类型时在标题后加上集名
		String title = mediaInfo.title;
		// For index 1 or 3 the episode name is appended. resourceIndex must be a valid rates
		// index.
		if (mediaInfo.cateId == 1
				|| mediaInfo.cateId == 3) {
			ChannelInfo source = mediaInfo.rates.get(resourceIndex);
			if (source != null && seriesIndex >= 0
					&& seriesIndex < source.items.size()) {
				title = new StringBuilder(String.valueOf(title)).append(" ")
						.append(source.items.get(seriesIndex).name).toString();
			}
		}
		titleView.setText(title);

		// 如果是电影，隐藏剧集选择
		if (mediaInfo.isMovie()) {
			seriesButton.setVisibility(View.INVISIBLE);
			findViewById(R.id.mediaPlayerTopLine1).setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
			findViewById(R.id.mediaPlayerBottomLine1).setVisibility(
					View.INVISIBLE);
		}

		// 如果是vod，不显示投放资源
		if (SourceType.sourceVod.equals(sourceType)) {
			// VOD sources hide the resource picker. Other sources label it with the current rate
			// name.
			resourceButton.setVisibility(View.GONE);
			findViewById(R.id.mediaPlayerTopLine3).setVisibility(View.GONE);
		} else {
			resourceButton.setVisibility(View.VISIBLE);
			findViewById(R.id.mediaPlayerTopLine3).setVisibility(View.VISIBLE);

			// 当前资源
			resourceButton.setText(mediaInfo.rates.get(resourceIndex).name);
		}

		// 当前码流
		if (rateList.size() > 0 && rateIndex >= 0 && rateIndex < rateList.size()) {
			// The label waits until rateList has been filled and rateIndex is in range.
			rateButton.setText(rateList.get(rateIndex).key);
		}
	}

	/**
	 * Returns the first index whose key equals the saved definition. Failing that, it returns the
	 * last entry flagged isDefault, or 0 when none is flagged; an empty list also gives 0, and a
	 * null list gives -1. Example: saved "HD" with rates [SD(default), HD] gives 1, while saved
	 * "4K" gives 0.
	 */
	int findDefaultRateIndex(final List<Setting> rates){
		if(rates!=null){
			final String rateName=MagicSettings.getVideoDefinition();
			int value=0;
			for(int i=0; i<rates.size(); i++){
				final Setting rate=rates.get(i);
				if(CommonUtils.isEqual(rateName, rate.key)){
					return i;
				}
				if(rate.isDefault){
					value=i;
				}
			}
			return value;
		}
		return -1;
	}

	final void startPlayback(final String msg) {

		try {
			// Callers that already showed a loading message pass null here.
			if (CommonUtils.isNotEmpty(msg)) {
				showLoading(msg);
			}

			// item stays null when seriesIndex is outside the rate's episodes, and then a null
			// series code is sent.
			TagInfo item = null;
			final ChannelInfo source = mediaInfo.rates.get(resourceIndex);
			if (seriesIndex >= 0
					&& seriesIndex < source.items.size()) {
				item = source.items.get(seriesIndex);
			}

			//重置滚动条
			seekBar.setVisibility(View.GONE);
			
			// 请求播放地址
			playRequest.setSource(sourceType);
			playRequest.setId(videoId);
			playRequest.setRateCode(source.rateCode);
			
			if(item!=null){
				playRequest.setSeriesCode(item.value);
			}else{
				playRequest.setSeriesCode(null);
			}
			
			// Any exception while building or sending the request is caught below and ignored.
			playRequest.send();
			
		} catch (final Exception e) {
		}
	}

	/**
	 * The request is created once and reused. Out-of-range positions are ignored. The callback
	 * index tells the response which rate it fills.
	 */
	private void requestSourceChange(final int position) {

		if (this.sourceRequest == null) {
			this.sourceRequest = new VodSeriesRequest(dataLoader,
					1, sourceType, videoId,
					sourceChangeCallback);
		}

		if (position >= 0 && position < mediaInfo.rates.size()) {
			if (this.sourceRequest != null) {
				final ChannelInfo source = mediaInfo.rates.get(position);
				this.sourceRequest.setRateCode(source.rateCode);
				this.sourceRequest.setFlag(position);
				sourceChangeCallback.setIndex(position);
				this.sourceRequest.send();
			}
		}
	}

	/**
	 * Writes one record per activity: it returns when rateList is empty or when a record request
	 * already exists. The record goes to the server through PlayRecordRequest and is also saved
	 * locally through DbManager.
	 */
	private void saveHistory() {
		if (rateList.isEmpty() == true) {
			return;
		}
		if (this.historyRequest != null) {
			return;

		}
		DebugLog.logTestError("mHistoryAddBuilder is null");
		this.historyRequest = new PlayRecordRequest(this, dataLoader, historyRequestCode);

		final ChannelInfo source = mediaInfo.rates.get(resourceIndex);

		int index = 0;
		String seriesName = "";
		if (seriesIndex >= 0 && seriesIndex < source.items.size()) {
			// Episode number is 1-based, so seriesIndex 2 is stored as 3. It is 0 when no episode
			// is selected.
			index = seriesIndex + 1;
			// The stored series name is the episode code (value), not its display name.
			seriesName = source.items.get(seriesIndex).value;
		}
		final String rateName = rateList.get(rateIndex).key;
		final String rateCode = source.rateCode;

		final HistoryItem item = new HistoryItem(sourceType,
				videoId, mediaInfo.title, rateName, rateCode, seriesName,
				source.icon, mediaInfo.cateId, index, currentPosition);

		this.historyRequest.setRecord(item);
		this.historyRequest.send();

		DbManager.saveVideoHistory(item, this);
	}

	/**
	 * Switching resource keeps the current position in pendingSeekPosition, so that onPrepared can
	 * seek back to it after the new stream loads.
	 */
	private class SourceSelectListener implements
			ResourceSelectorDialog.ResourceSelectListener {

		@Override
		public void onResourceSelected(final int position) {

			if (resourceIndex == position) {
				return;
			}
			if (position < 0 || position >= mediaInfo.rates.size()) {
				return;
			}

			dismissResourcePopup();

			// 切换后保持播放进度
			pendingSeekPosition = currentPosition;
			
			resourceIndex = position;
			// Loading is shown here, so the startPlayback calls below pass null.
			showLoading(switchSourceMsg);
			
			// 电影直接播放
			if (mediaInfo.isMovie()) {
				startPlayback(null);
				return;
			}

			final ChannelInfo source = mediaInfo.rates.get(position);
			// A rate with episodes keeps seriesIndex when it fits, else restarts at 0. A rate
			// without episodes is fetched first.
			if (source.items.size() > 0) {
				// 剧集索引清零
				if (seriesIndex >= source.items.size()) {
					seriesIndex = 0;
				}
				startPlayback(null);
			} else {
				// That response is expected to fill the rate's episodes before playback starts.
				requestSourceChange(resourceIndex);
			}
		}

		@Override
		public void onDismissed() {
			if (resourceButton != null) {
				resourceButton.setSelected(false);
			}
		}
	}

	private void showResourcePopup() {
		// Items are built once, so later changes to rates are not shown.
		if (resourcePopup == null) {
			resourcePopup = new ResourceSelectorDialog(this);
			final List<String> list = new ArrayList<String>();
			for (final ChannelInfo source : mediaInfo.rates) {
				list.add(source.name);
			}
			resourcePopup.setItems(list);
			resourcePopup.setListener(new SourceSelectListener());			
		}
		// The 140dp-wide popup is centered under its button, 48dp from the top. For example, a
		// button at left 300 that is 100 wide, with a width of 280, gives 300 - 90 = 210.
		final int width = CommonUtils.dp2px(this,140);
		resourcePopup.showAtSelection(
				resourceButton.getLeft()-(width-resourceButton.getWidth())/2,CommonUtils.dp2px(
				this,48),width , resourceIndex);
	}

	final void dismissResourcePopup() {
		if (resourcePopup != null) {
			resourcePopup.hide();
		}
	}

	/**
	 * Changing definition plays the chosen URL directly without a new request. The choice is saved
	 * as the preferred definition, so findDefaultRateIndex picks it next time.
	 */
	private class RateSelectListener implements
	ResourceSelectorDialog.ResourceSelectListener {

		@Override
		public void onResourceSelected(final int position) {

			if (rateIndex == position) {
				return;
			}
			if (position < 0 || position >= rateList.size()) {
				return;
			}

			// 保持播放进度
			pendingSeekPosition = currentPosition;
			// 清晰度，直接播放
			rateIndex = position;
			refreshDisplay();
			// Clears the paused state and its buttons before the new URL starts.
			setPaused(false);
			playUrl(rateList.get(rateIndex).value);
			MagicSettings.setVideoDefinition(ActivityMediaPlayer.this,rateList.get(rateIndex).key);
			dismissRatePopup();
		}

		@Override
		public void onDismissed() {
			if (rateButton != null) {
				rateButton.setSelected(false);
			}
		}
	}

	/**
	 * Unlike the resource and episode popups, the rate items are rebuilt on each open, because
	 * rateList can change between openings.
	 */
	private void showRatePopup() {
		if (ratePopup == null) {
			ratePopup = new ResourceSelectorDialog(this);
			ratePopup.setListener(new RateSelectListener());
		}

		final List<String> list = new ArrayList<String>();
		for (final Setting item : rateList) {
			list.add(item.key);
		}
		ratePopup.setItems(list);
		final int width = CommonUtils.dp2px(this,140);
		ratePopup.showAtSelection(
				rateButton.getLeft()-(width-rateButton.getWidth())/2,CommonUtils.dp2px(
				this,48),width, rateIndex);
	}

	final void dismissRatePopup() {
		if (ratePopup != null) {
			ratePopup.hide();
		}
	}

	/**
	 * Choosing a different episode in range shows loading and requests a new address. Any
	 * exception is swallowed.
	 */
	private class SeriesSelectListener implements
	ResourceSelectorDialog.ResourceSelectListener {

		@Override
		public void onResourceSelected(final int position) {

			try{

				final ChannelInfo source = mediaInfo.rates.get(resourceIndex);
				if (seriesIndex == position) {
					return;
				}
				if (position < 0 || position >= source.items.size()) {
					return;
				}

				showLoading(selectEpisodeMsg);
				seriesIndex = position;
				dismissSeriesPopup();
				startPlayback(null);

			}catch(final Exception e){

			}
		}

		@Override
		public void onDismissed() {
			if (seriesButton != null) {
				seriesButton.setSelected(false);
			}
		}
	}

	private void showSeriesPopup() {
		// Episode names come from the rate current at the first open only.
		if (seriesPopup == null) {
			seriesPopup = new ResourceSelectorDialog(this);
			final List<String> list = new ArrayList<String>();
			for (final TagInfo item : mediaInfo.rates
					.get(resourceIndex).items) {
				list.add(item.name);
			}
			seriesPopup.setItems(list);
			seriesPopup.setListener(new SeriesSelectListener());
		}
		final int width = CommonUtils.dp2px(this,140);
		// The centered left edge is pulled back so the popup ends at the screen edge. For example,
		// on a 1080px screen with width 420 and a computed left of 800, left becomes 660.
		int left = seriesButton.getLeft()-(width-seriesButton.getWidth())/2;
		if(left + width > getResources().getDisplayMetrics().widthPixels) {
			left = getResources().getDisplayMetrics().widthPixels -width;
		}
		seriesPopup.showAtSelection(left,CommonUtils.dp2px(this,48),width, seriesIndex);
	}

	final void dismissSeriesPopup() {
		if (seriesPopup != null) {
			seriesPopup.hide();
		}
	}

	@Override
	public boolean isLive() {
		return false;
	}

	@Override
	public ControlHandler getControlPanel() {
		return this.controlHandler;
	}

	@Override
	public PlaybackController getSeekControl() {
		return this.playbackController;
	}

	/**
	 * Beyond the base flag, the pause button's selected state mirrors the paused state, and the
	 * resume button is visible only while paused.
	 */
	@Override
	public void setPaused(final boolean paused) {
		super.setPaused(paused);
		pauseButton.setSelected(paused);
		resumeButton.setVisibility(paused ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onPrepared(final MediaPlayer videoPlayer) {
		
		DebugLog.logTestError("-->onPrepared");
		
		//mediaPlayer值监听
		videoPlayer.setOnSeekCompleteListener(playbackController);
		
		//重置滚动条
		seekBar.setVisibility(View.VISIBLE);
		
		//播放条
		if(bottomLayout.getVisibility()==View.VISIBLE){
			// Progress updates only start when the bottom bar is showing.
			controlHandler.startProgressUpdates();
		}
		
		//跳跃到以前的播放位置
		if (pendingSeekPosition > 0) {
			// Seconds are converted to a whole percent of the duration. For example, 600s of a
			// 3000s video seeks to 20. If both positions are set, both seeks run and startPosition
			// is applied last.
			final int duration = (int) (videoView.getDuration() / 1000);
			controlHandler.seekToPercent(
					pendingSeekPosition * 100 / duration);
		}

		if (startPosition > 0) {
			final int duration = (int) (videoView.getDuration() / 1000);
			controlHandler.seekToPercent(startPosition * 100 / duration);
		}
		// Each position applies to one prepare only.
		pendingSeekPosition = 0;
		startPosition = 0;

	}

	@Override
	public void onCompletion(final MediaPlayer videoPlayer) {
		DebugLog.logTestError("-->player:onCompletion");
		// Natural completion passes true, so reaching the end of the content can close the screen.
		playNextOrFinish(true);
	}

	private void playNextOrFinish(final boolean isFinished) {
		// super.finish skips saveHistory in direct-URL mode.
		if (playUrl != null && playUrl.length() > 0) {
			super.finish();
		}else if (mediaInfo.isMovie()) {
			if(isFinished){
				finish();
			}
		} else {
			final ChannelInfo source = mediaInfo.rates.get(resourceIndex);
			// Advances only when a later episode exists. For example, with 10 items, index 8 moves
			// to 9, while at index 9 the screen finishes only on completion.
			if (seriesIndex >= 0 && seriesIndex < (source.items.size() - 1)) {
				++seriesIndex;
				startPlayback(playNextMsg);
			} else {
				if(isFinished){
					finish();
				}
			}
		}
	}

	//显示滚动条
	public void showBottomBar() {
		// Slides in from 60dp below over 200ms, and does nothing when the bar is already visible.
		// hideBottomBar is the reverse.
		if (bottomLayout != null && bottomLayout.getVisibility() != View.VISIBLE) {
			bottomLayout.setVisibility(View.VISIBLE);
			final TranslateAnimation animation = new TranslateAnimation(0, 0, CommonUtils.dp2px(this, 60), 0);
			animation.setDuration(200);
			bottomLayout.startAnimation(animation);
		}
	}

	//隐藏滚动条
	public void hideBottomBar() {
		if (bottomLayout != null && bottomLayout.getVisibility() != View.GONE) {
			bottomLayout.setVisibility(View.GONE);
			final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, CommonUtils.dp2px(this, 60));
			animation.setDuration(200);
			bottomLayout.startAnimation(animation);
		}
	}
	
	//创建播放控制器
	private PlaybackController createPlaybackController() {
		// Built with the same controlHandler and seekBar that this activity uses, so seek and
		// panel state are shared.
		return new MediaSeekCompleteListener(this, controlHandler, seekBar, videoView);
	}
	
	
}
