/*
 * Runs the media search screen: it reads a keyword from the text field, the saved history list or
 * a voice intent, sends it for a chosen source, and shows the parsed hits as a paged list or a
 * recommendation grid. A typed search flows through submitSearch, saveSearchHistory, searchKeyword
 * and requestSearchResults, which reuses one SearchRequest on a background DataLoader.
 * loadSearchResults turns a response string into entries of resultItems, the one list both
 * adapters read, and decides which layouts are visible. Paging is driven by the list's trailing
 * "more" row, which bumps pageNumber and posts LOAD_MORE_MESSAGE to messageHandler. The flags
 * loading, allLoaded and sourceChanged are shared state that ties the request, the adapter and the
 * parse step together.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.cache.ImageLoader;
import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.SourceType;
import com.nornezo.ptyw.common.TipDialog;
import com.nornezo.ptyw.common.WaitingDialog;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.data.GroupInfo;
import com.nornezo.ptyw.data.GroupList;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.data.VideoInfo;
import com.nornezo.ptyw.magic.base.BaseActivity;
import com.nornezo.ptyw.request.SearchRequest;
import com.nornezo.ptyw.request.TvSwitchRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySearch extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageLoader.Callback {
	/**
	 * Used both as the name of the preferences file and as the key inside it; the value is a
	 * comma-terminated list of at most six keywords, newest first.
	 */
	public static final String SEARCH_HISTORY_KEY = "search_history";
	/**
	 * Preferences file holding the last chosen source under "mySource", written by onClick and
	 * read back in onCreate.
	 */
	public static final String RADIO_PREFS_NAME = "radiobuttonPick";
	private final int DEFAULT_SOURCE_TYPE = 0;
	/**
	 * What-codes for messageHandler: LOAD_MORE_MESSAGE is posted by the list's footer row,
	 * IMAGE_LOADED_MESSAGE by onImageLoaded with the row position in arg1 and the bitmap in obj.
	 */
	private final int LOAD_MORE_MESSAGE = 0x100;
	private final int IMAGE_LOADED_MESSAGE = 0x101;
	/**
	 * Number of results asked for per page; pageNumber counts these pages from 1.
	 */
	private final int PAGE_SIZE = 20;
	private Button cancelButton = null;
	private ImageButton voiceButton = null;
	private ImageButton voiceButtonBottom = null;
	ClearEditText searchEditText = null;
	private ResourceSelectorDialog taskHelper = null;
	private DataLoader dataLoader = null;
	private SearchRequest searchLoader = null;
	private ImageLoader bitmapCache = null;
	/**
	 * One-based page index sent with each request; searchKeyword resets it to 1 and the footer row
	 * increments it before asking for the next page.
	 */
	private int pageNumber = 1;
	/**
	 * Set by loadSearchResults once the total is reached, the server reports the end, or nothing
	 * came back; it removes the footer row and turns requestSearchResults into a no-op.
	 */
	private boolean allLoaded = false;
	/**
	 * True from the moment a page is requested until loadSearchResults finishes, so repeated draws
	 * of the footer row cannot count extra pages.
	 */
	boolean loading = false;
	/**
	 * Set when a source button is clicked, so the next list result scrolls back to its first row;
	 * loadSearchResults clears it after doing so.
	 */
	boolean sourceChanged = false;
	private WaitingDialog loadingDialog = null;
	static int counter = 0;
	static int selectedChannelId;
	
	private LinearLayout resultLayout = null;
	private ListView resultList = null;
	ResultListAdapter resultAdapter = null;
	private RelativeLayout noDataLayout = null;
	private RecommendGridAdapter recommendAdapter = null;
	private GridView recommendGrid = null;
	private String defaultSource = SourceType.sourceVod;
	/**
	 * Source sent with each request and used to pick the row layout; null until restored from
	 * preferences or clicked, and overwritten by a "source" value in a response.
	 */
	String currentSource = null;
	private String currentKeyword = null;
	/**
	 * Shared by ResultListAdapter and RecommendGridAdapter; cleared before a new search and handed
	 * to ProgramDb.parseSearchResult to be filled.
	 */
	private List<VideoInfo> resultItems = new ArrayList<VideoInfo>();
	/**
	 * Cover size in pixels, set by updateCoverSize from the current source.
	 */
	private int coverWidth = 0;
	private int coverHeight = 0;
	private RadioButton sourceRadioButton0;
	private RadioButton sourceRadioButton1;
	private RadioButton sourceRadioButton2;
	private RadioButton sourceRadioButton3;
	private RadioButton sourceRadioButton4;
	private RadioButton sourceRadioButton5;
	private RadioGroup sourceRadioGroup;
	LinearLayout selectTabLayout;
	LinearLayout historyLayout;
	ArrayList<String> historyKeywords = new ArrayList<String>();
	private ListView keywordListView;
	private TipDialog tipDialog;
	SearchHistoryAdapter keywordAdapter;
	DisplayImageOptions imageOptions;
	TvSwitchRequest switchRequest = null;
	private final int suggestionMode = 2;
	public String savedSource = null;
	private GroupList sourceRepository;
	List<GroupInfo> sourceList;
	/**
	 * Singleton of the universal image loader, used only by the recommendation grid; list covers
	 * go through bitmapCache instead.
	 */
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    /**
     * The voice branch comes after every view, adapter and dialog exists, because
     * handleVoiceSearch fills the text field, shows the waiting dialog and lays out results
     * straight away.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the source chosen on an earlier visit; without one, currentSource stays null.
        SharedPreferences settings = getSharedPreferences(RADIO_PREFS_NAME, Context.MODE_PRIVATE);
        savedSource = settings.getString("mySource", null);
        if(savedSource != null)
        	currentSource = savedSource;
        setContentView(R.layout.activity_search);
                
        selectTabLayout = (LinearLayout) findViewById(R.id.select_tab);
        historyLayout = (LinearLayout) findViewById(R.id.searchLayoutHistory);
        // A stored entry is at least one character plus its trailing comma, so a length above 1
        // means at least one keyword is saved and the history panel is shown; the source tabs stay
        // hidden either way until loadSearchResults makes them visible.
        SharedPreferences historyPreferences = getSharedPreferences(SEARCH_HISTORY_KEY, Context.MODE_PRIVATE);
        String history = historyPreferences.getString(SEARCH_HISTORY_KEY, "");
        if(history.length()>1){
	        historyLayout.setVisibility(View.VISIBLE);
	        selectTabLayout.setVisibility(View.GONE);
	        //clear history button
	        Button clearHistoryButton = (Button) findViewById(R.id.searchHistoryClearBtn);
	        clearHistoryButton.setOnClickListener(new SearchClearHistoryListener(this,historyPreferences));
	        setupKeywordList();
	        updateCoverSize();
        }else{
			historyLayout.setVisibility(View.GONE);
			selectTabLayout.setVisibility(View.GONE);
        }
        
        cancelButton = (Button) findViewById(R.id.searchCancel);
        cancelButton.setOnClickListener(this);
        voiceButton = (ImageButton) findViewById(R.id.searchVoiceBtn);
        voiceButton.setOnClickListener(this);
        voiceButtonBottom = (ImageButton) findViewById(R.id.searchVoiceBtnBottom);
        voiceButtonBottom.setOnClickListener(this);
        voiceButtonBottom.bringToFront();

        // The configured groups decide how many source buttons appear and what source id each one
        // sends.
        sourceRepository = AppData.getInstance().getConfig();
		sourceList = sourceRepository.groups;
        
        searchEditText = (ClearEditText) findViewById(R.id.searchEditText);
        searchEditText.setOnKeyListener(new SearchKeyListener());
        
        resultLayout = (LinearLayout) findViewById(R.id.searchVodResultLayout);
        resultList = (ListView) findViewById(R.id.searchVodResultList);
        resultAdapter = new ResultListAdapter();
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(this);
        
        sourceRadioGroup = (RadioGroup)findViewById(R.id.mRadioGroup);
        sourceRadioButton0 = (RadioButton)findViewById(R.id.RadioButton0);
        sourceRadioButton1 = (RadioButton)findViewById(R.id.RadioButton1);
        sourceRadioButton2 = (RadioButton)findViewById(R.id.RadioButton2);
        sourceRadioButton3 = (RadioButton)findViewById(R.id.RadioButton3);
        sourceRadioButton4 = (RadioButton)findViewById(R.id.RadioButton4);
        sourceRadioButton5 = (RadioButton)findViewById(R.id.RadioButton5);
        
		// The last group always goes to RadioButton5 and the others fill RadioButton0 upward in
		// order; for example three groups bind buttons 0, 1 and 5. With no groups or more than
		// six, no button is bound, and unbound buttons keep their layout visibility and have no
		// tag.
		if (sourceList.size() == 1) {
			bindSourceButton(sourceRadioButton0, sourceList.get(0));
		} else if (sourceList.size() == 2) {
			bindSourceButton(sourceRadioButton0, sourceList.get(0));
			bindSourceButton(sourceRadioButton5, sourceList.get(1));
		} else if (sourceList.size() == 3) {
			bindSourceButton(sourceRadioButton0, sourceList.get(0));
			bindSourceButton(sourceRadioButton1, sourceList.get(1));
			bindSourceButton(sourceRadioButton5, sourceList.get(2));
		} else if (sourceList.size() == 4) {
			bindSourceButton(sourceRadioButton0, sourceList.get(0));
			bindSourceButton(sourceRadioButton1, sourceList.get(1));
			bindSourceButton(sourceRadioButton2, sourceList.get(2));
			bindSourceButton(sourceRadioButton5, sourceList.get(3));
		} else if (sourceList.size() == 5) {
			bindSourceButton(sourceRadioButton0, sourceList.get(0));
			bindSourceButton(sourceRadioButton1, sourceList.get(1));
			bindSourceButton(sourceRadioButton2, sourceList.get(2));
			bindSourceButton(sourceRadioButton3, sourceList.get(3));
			bindSourceButton(sourceRadioButton5, sourceList.get(4));
		}else if (sourceList.size() == 6) {
			bindSourceButton(sourceRadioButton0, sourceList.get(0));
			bindSourceButton(sourceRadioButton1, sourceList.get(1));
			bindSourceButton(sourceRadioButton2, sourceList.get(2));
			bindSourceButton(sourceRadioButton3, sourceList.get(3));
			bindSourceButton(sourceRadioButton4, sourceList.get(4));
			bindSourceButton(sourceRadioButton5, sourceList.get(5));
		}
		 
	    sourceRadioButton0.setOnClickListener(this);
		sourceRadioButton1.setOnClickListener(this);
		sourceRadioButton2.setOnClickListener(this);
		sourceRadioButton3.setOnClickListener(this);
		sourceRadioButton4.setOnClickListener(this);
		sourceRadioButton5.setOnClickListener(this);
		
        noDataLayout = (RelativeLayout) findViewById(R.id.nodata);
		recommendAdapter = new RecommendGridAdapter();
		recommendGrid = (GridView) findViewById(R.id.recommend_data_gridview);
		recommendGrid.setAdapter(recommendAdapter);
		recommendGrid.setOnItemClickListener(this);
		
        //Image Loader
				imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_error)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		
        // The loader thread is started here and stopped in onDestroy; both SearchRequest and
        // TvSwitchRequest queue their work on it.
        dataLoader = new DataLoader();
		dataLoader.start();

        // Covers loaded here come back through onImageLoaded, keyed by list position.
        bitmapCache = new ImageLoader(this, 2);
        bitmapCache.setCallback(this);

        loadingDialog = new WaitingDialog(this);
        // With a "voicekeyword" extra the screen opens already searched: handleVoiceSearch shows
        // the keyword and parses the result that came with the intent instead of sending a
        // request.
        String voiceKeyword = getIntent().getStringExtra("voicekeyword");
        searchLoader = new SearchRequest(dataLoader, 0, searchCallback);
        if(voiceKeyword != null){
            handleVoiceSearch();
			RelativeLayout relative = (RelativeLayout)findViewById(R.id.topLayout);
			relative.setFocusable(true);
			relative.setFocusableInTouchMode(true);
        }
		switchRequest = new TvSwitchRequest(this, dataLoader, 2);
    }
    
    
    /**
     * Both extras come from the launching intent: "voicekeyword" is shown in the field and saved
     * to history, while "voiceResult" is an already fetched response handed to loadSearchResults.
     * A failure while saving history is only logged, and an empty or missing result leaves the
     * screen as built; the waiting dialog shown here is dismissed at the end of loadSearchResults.
     */
    public void handleVoiceSearch(){
    	Intent intent = this.getIntent();
    	String voiceResult = intent.getStringExtra("voiceResult");
    	String voiceKeyword = intent.getStringExtra("voicekeyword");
		currentKeyword = voiceKeyword;
		try {
			searchEditText.setText(currentKeyword);
			this.saveSearchHistory(currentKeyword);
		} catch (Exception e) {
			DebugLog.logError("saveSearchHistory", e.toString());
		}
    	if (voiceResult != null && voiceResult.length() > 0) {
    		showLoading();
     		resultItems.clear();
     		loadSearchResults(voiceResult);
	    }
    }
    
    protected void onResume() {
    	super.onResume();
    }

    /**
     * Cancels the pending request before stopping the loader thread it runs on, then frees cached
     * bitmaps; nulling searchLoader also makes any later searchKeyword call do nothing.
     */
    protected void onDestroy() {
    	super.onDestroy();
    	if (searchLoader != null) {
    		searchLoader.cancel();
    		searchLoader = null;
    	}
    	if (dataLoader != null) {
    		dataLoader.stop();
    		dataLoader = null;
    	}
    	if (bitmapCache != null) {
    		bitmapCache.release();
    		bitmapCache = null;
    	}
    	
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
    	case KeyEvent.KEYCODE_BACK:
    		exitSearch();
    		break;
		default:
			break;
    	}
    	return super.onKeyDown(keyCode, event);
    }

    public void onBackPressed() {
    	exitSearch();
    }
    private void exitSearch() {
		finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }
    
	/**
	 * Each bound source button carries its group's source id as its tag.
	 */
	public void onClick(View v) {
		if (v.getId() == cancelButton.getId()) {
			exitSearch();
		} else if (v.getId() == voiceButton.getId() || v.getId() == voiceButtonBottom.getId()) {
			startVoiceSearch();
		}else if(v.getId() == sourceRadioButton0.getId() ||v.getId() == sourceRadioButton1.getId() || v.getId() == sourceRadioButton2.getId() || 
					v.getId() == sourceRadioButton3.getId() || v.getId() == sourceRadioButton4.getId() ||v.getId() == sourceRadioButton5.getId()){
			// The choice is committed to preferences at once so the next onCreate restores it, and
			// the current text is searched again under the new source.
			currentSource = v.getTag().toString();
			SharedPreferences settings = getSharedPreferences(RADIO_PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
	        editor.putString("mySource", currentSource);
			editor.commit();
			sourceChanged = true;
			submitSearch();
		}
	}
	/**
	 * Finishes this screen, so the voice screen replaces it rather than stacking on it.
	 */
	private void startVoiceSearch() {
		Intent intent = new Intent();
		intent.setClass(this, ActivityVoiceSearch.class);
		startActivity(intent);
		this.finish();
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_up_out);
	}
    private boolean isTaskRunning() {
    	// False when no selector dialog has been created.
    	return taskHelper == null ? false : taskHelper.isShowing();
    }
    private void focusSearchEditText() {
		searchEditText.requestFocus();
    }
    /**
     * History is saved before the empty check, which is harmless because saveSearchHistory ignores
     * empty text; empty input only moves focus back to the field.
     */
    private void submitSearch() {
		String search = searchEditText.getText().toString().trim();
		saveSearchHistory(search);
		if (TextUtils.isEmpty(search)) {
			focusSearchEditText();
		} else {
			searchKeyword(search);
		}
	}
	/**
	 * Resets paging for a fresh search and requests page 1; nothing happens for an empty key or
	 * after onDestroy has dropped searchLoader.
	 */
	final void searchKeyword(String key) {
    	if (CommonUtils.isNotEmpty(key)
    			&& searchLoader != null) {
    		resultItems.clear();
    		pageNumber = 1;
    		currentKeyword = key;
    		allLoaded = false;
    		requestSearchResults();
    	}
	}
	private void showLoading() {
    	if (loadingDialog != null) {
    		loadingDialog.show();
    	}
    }
    final void hideLoading() {
    	if (loadingDialog != null) {
    		loadingDialog.dismiss();
    	}
    }

	/**
	 * The one SearchRequest is reused for every page and source, so every parameter is set again
	 * before each send; voice is 0 for typed searches.
	 */
	final void requestSearchResults() {
    	if (!allLoaded) {
    		loading = true;
    		showLoading();
    		searchLoader.setSource(currentSource);
    		searchLoader.setKeyWord(currentKeyword);
    		searchLoader.setPageNo(pageNumber);
    		searchLoader.setPageSize(PAGE_SIZE);
    		searchLoader.setVoice(0);
    		searchLoader.send();
    	}
    }
	/**
	 * Only touches the layout when the size differs; the view must sit in a RelativeLayout,
	 * otherwise the cast throws ClassCastException.
	 */
	private void setViewSize(View view, int width, int height) {
    	if (view.getWidth() != width || view.getHeight() != height) {
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)view.getLayoutParams();
			rl.width = width;
			rl.height = height;
			view.setLayoutParams(rl);
    	}
    }
    /**
     * Live sources get a 100 x 60 dp cover and all other sources 100 x 140 dp, converted to pixels
     * for the current screen.
     */
    private void updateCoverSize() {
    	if (SourceType.sourceLive.equals(currentSource)) {
    		coverWidth = CommonUtils.dp2px(this, 100.0F);
    		coverHeight = CommonUtils.dp2px(this, 60.0F);
    	} else {
    		coverWidth = CommonUtils.dp2px(this, 100.0F);
    		coverHeight = CommonUtils.dp2px(this, 140.0F);
    	}
    }
	// Hands a loaded thumbnail over to the message handler, or frees it when there is none.
	@Override
	public void onImageLoaded(Integer index, Bitmap bitmap) {
		if (messageHandler != null) {
			Message msg = new Message();
			msg.what = IMAGE_LOADED_MESSAGE;
			// The index is the list position that getView used as the load key.
			msg.arg1 = index;
			msg.obj = bitmap;
			messageHandler.sendMessage(msg);
		} else {
			bitmap.recycle();
		}
	}
	/**
	 * Both the list and the grid index into resultItems, and the bounds check drops the footer
	 * row, whose position equals resultItems.size().
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	if ((parent.getId() == resultList.getId() 
    			|| parent.getId() == recommendGrid.getId())
    			&& position >= 0 && position < resultItems.size()) {
			try {
				if (SourceType.sourceLive.equals(resultItems.get(position).source)) {
					// A live item's id must parse as an int channel id; if it does not, parseInt
					// throws, the catch below takes it and the click does nothing.
					openLiveChannel(0, 0, Integer.parseInt(resultItems.get(position).id));
				} else {
					openMediaDetail(resultItems.get(position));
				}
			} catch (Exception ex) {
				
			}
    	}
	}
	private void openMediaDetail(VideoInfo item) {
		Intent intent = new Intent();
		intent.setClass(this, ActivityMediaDetail.class);
		intent.putExtra("SOURCE", item.source);
		intent.putExtra("VIDEO_ID", item.id);
		intent.putExtra("MEDIA_TYPE", item.type);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	/**
	 * Called from the list with play mode 0 and channel type 0.
	 */
	private void openLiveChannel(int playMode, int channelType, int channelID) {
		Intent livePlayDetail = new Intent();
		livePlayDetail.setClass(this, ActivityLiveChannelDetail.class);
		livePlayDetail.putExtra("CHANNEL_ID", channelID);
		livePlayDetail.putExtra("CHANNEL_TYPE", channelType);
		livePlayDetail.putExtra("CHANNEL_PLAYMODE", playMode);
		startActivity(livePlayDetail);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

    
    /**
     * Every holder it creates is kept in holders, so setBitmapForPosition can find the rows
     * currently bound to a position.
     */
    class ResultListAdapter extends BaseAdapter {
		final ActivitySearch search = ActivitySearch.this;
		private LayoutInflater inflater = LayoutInflater.from(ActivitySearch.this);
    	private List<ResultViewHolder> holders = new ArrayList<ResultViewHolder>();

    	private ResultListAdapter() {
    	}

    	/**
    	 * Returns true when at least one kept holder is bound to the position and received the
    	 * bitmap; a null bitmap changes nothing and returns false.
    	 */
    	public boolean setBitmapForPosition(int position, Bitmap bitmap) {
    		boolean exists = false;
    		if (bitmap != null) {
        		int count = 0;
    			for (ResultViewHolder holder : holders) {
    				if (holder.position == position) {
    					holder.coverImage.setImageBitmap(bitmap);
    					count++;
    				}
    			}
    			exists = count > 0;
    		}
    		return exists;
    	}
		public int getCount() {
			// Adds one footer row while more pages may exist; for example 20 loaded items with
			// allLoaded false give 21 rows, the last being the "more" row.
			return allLoaded ? resultItems.size() : resultItems.size() + 1;
		}
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (position < resultItems.size()) {
				ResultViewHolder holder = convertView == null ? null : (ResultViewHolder)convertView.getTag();
				// A new row is inflated when there is nothing to reuse, when the recycled view is
				// a footer whose tag is null, or when its holder was built for another source,
				// because live rows use a layout with extra play buttons.
				if (convertView == null || holder == null
						|| holder.sourceTag == null || !holder.sourceTag.equals(currentSource)) {
					holder = new ResultViewHolder();
					if (currentSource != null && currentSource.equals(SourceType.sourceLive)) {
						convertView = inflater.inflate(R.layout.media_search_result_list_item_live, null);
						holder.playMobileButton = (ImageView)convertView.findViewById(R.id.playMobile);
						holder.showToTvButton = (ImageView)convertView.findViewById(R.id.showToTv);
					} else {
						convertView = inflater.inflate(R.layout.media_search_result_list_item, null);
					}
					holder.coverImage = (ImageView)convertView.findViewById(R.id.imageView_listMediaPic_searchShow);
					holder.titleText = (TextView)convertView.findViewById(R.id.textView_listMediaTitle_searchShow);
					holder.tagsLayout = (LinearLayout)convertView.findViewById(R.id.layout_listMediaTags_searchShow);
					holder.sourceTag = currentSource;
					convertView.setTag(holder);
					holders.add(holder);
					view = convertView;
				} else {
					view = convertView;
					holder = (ResultViewHolder)convertView.getTag();
					// A reused row moving to another position gets the placeholder back and its
					// old pending load cancelled, so a late bitmap is not shown on the wrong item;
					// holders last bound to position 0 or never bound (-1) skip this step.
					if (holder.position != position && holder.position > 0) {
						holder.coverImage.setImageResource(R.drawable.default_poster_media_list);
						bitmapCache.cancel(holder.position);
					}
				}
				holder.position = position;
				VideoInfo item = resultItems.get(position);
				if (CommonUtils.isNotEmpty(item.image)) {
					// The position doubles as the load key, so onImageLoaded can find the row
					// that asked for the image.
					Bitmap bitmap = bitmapCache.getCached(position, item.image);
					if (bitmap == null) {
						bitmapCache.load(position, item.image);
						holder.coverImage.setImageResource(R.drawable.default_poster_media_list);
					} else {
						holder.coverImage.setImageBitmap(bitmap);
					}
				} else {
					holder.coverImage.setImageResource(R.drawable.default_poster_media_list);
				}
				
				// Tag views are cleared and rebuilt on every bind, since a reused row may still
				// hold the previous item's tags.
				holder.titleText.setText(item.title);
				holder.tagsLayout.removeAllViews();
				for (String tag : item.tags) {
					TextView textView = (TextView)inflater.inflate(R.layout.media_detail_tag_textview, null);
					textView.setText(tag);
					textView.setTextColor(-8355712);
					holder.tagsLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
				// Listeners are replaced on each bind so they act on the item now shown in this
				// row.
				if(holder.sourceTag != null && holder.sourceTag.equals(SourceType.sourceLive)){
					
					holder.playMobileButton.setOnClickListener(new SearchChannelPlayClickListener(this, item));
					holder.showToTvButton.setOnClickListener(new SearchTvBoxClickListener(this, item));
					// mode "0" shows both buttons, "1" only the TV button and "2" only the
					// mobile button. Any other value keeps whatever visibility a reused view
					// already had.
					if(item.mode.equals("0")){
						holder.playMobileButton.setVisibility(View.VISIBLE);
						holder.showToTvButton.setVisibility(View.VISIBLE);	
					}else if(item.mode.equals("1")){
						holder.playMobileButton.setVisibility(View.GONE);
						holder.showToTvButton.setVisibility(View.VISIBLE);
					}else if(item.mode.equals("2")){
						holder.playMobileButton.setVisibility(View.VISIBLE);
						holder.showToTvButton.setVisibility(View.GONE);
					}
				}
			} else {
				view = inflater.inflate(R.layout.media_search_result_more, null);
				view.setTag(null);
				// Asks for the next page 100 ms later. Marking it as loading keeps a second draw of
				// this row from counting the page again, and removing pending messages first keeps
				// at most one load-more message queued.
				if (!allLoaded && !loading) {
					pageNumber++;
					loading = true;
					messageHandler.removeMessages(LOAD_MORE_MESSAGE);
					messageHandler.sendEmptyMessageDelayed(LOAD_MORE_MESSAGE, 100);
				}
			}
			return view;
		}
		private class ResultViewHolder {
			private LinearLayout tagsLayout;
			private ImageView coverImage;
			private ImageView playMobileButton;
			private ImageView showToTvButton;
			private TextView titleText;
			int position = -1;
			private String sourceTag;
		}
    }
    
	/**
	 * Shows the same resultItems as the list, used when a response is flagged as a recommendation
	 * rather than a direct hit.
	 */
	public class RecommendGridAdapter extends BaseAdapter {
		public Map<String, String> extras = new HashMap<String, String>();
		
		public int getCount() {
			// No footer row here, so scrolling the grid never asks for another page.
			return resultItems.size();
		}
		public Object getItem(int index) {
			return null;
		}

		public long getItemId(int index) {
			return index;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			RecommendViewHolder holder;
	        if (convertView == null) {
	            convertView = getLayoutInflater().inflate(R.layout.item_grid_search_recom, parent, false);
	            holder = new RecommendViewHolder();
	            assert convertView != null;
	            holder.coverImage = (ImageView) convertView.findViewById(R.id.recomm_image);
	            holder.titleText = (TextView) convertView.findViewById(R.id.recomm_title);
	            convertView.setTag(holder);
	        } else {
	            holder = (RecommendViewHolder) convertView.getTag();
	        }
			// The universal image loader handles caching and reuse of the ImageView itself, using
			// the stub and error drawables set in onCreate.
			imageLoader.displayImage(resultItems.get(position).image, holder.coverImage, imageOptions, new SearchImageLoadingAdapter(this), new SearchImageProgressListener(this));
	        holder.titleText.setText(resultItems.get(position).title);
			return convertView;
		}
	}
	private void showResultList() {
		resultLayout.setVisibility(View.VISIBLE);
	}
	private void hideResultList() {
		resultLayout.setVisibility(View.GONE);
	}
    private void showNoData() {
    	noDataLayout.setVisibility(View.VISIBLE);
    }
    private void hideNoData() {
    	noDataLayout.setVisibility(View.GONE);
    }
    private boolean isResultListVisible() {
    	return resultLayout.getVisibility() == View.VISIBLE;
    }
    private boolean isRecommendVisible() {
    	return recommendGrid.getVisibility() == View.VISIBLE;
    }

	
    static class RecommendViewHolder {
    	ImageView coverImage;
    	TextView titleText;
    }
	
	/**
	 * Acts only on the Enter key-down; that event is consumed, while other keys and Enter key-up
	 * pass on to the field.
	 */
	private class SearchKeyListener implements View.OnKeyListener {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean consume = false;
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				consume = true;
				String key = searchEditText.getText().toString().trim();
				if (key.length() <= 0) {
					focusSearchEditText();
					return consume;
				}
				submitSearch();
			}
			return consume;
		}
	}
	/**
	 * Built only when onCreate finds saved history.
	 */
	private void setupKeywordList() {
		keywordAdapter = new SearchHistoryAdapter(this,-1,this);
		keywordListView = (ListView) findViewById(R.id.keywordListView);
		keywordListView.setAdapter(keywordAdapter);
		keywordListView.setOnTouchListener(new SearchTouchListener(this));
		keywordListView.setOnItemClickListener(new SearchItemClickListener(this));
	}
    /** Shows the soft keyboard for the search field, then hides it from the window again. */
    final void toggleKeyboard() {
    	((InputMethodManager)searchEditText.getContext().getSystemService(
    			Context.INPUT_METHOD_SERVICE)).showSoftInput(searchEditText, 0);
    	((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
    		.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }
    /** Handler for load-more and loaded-thumbnail messages. */
    private Handler messageHandler = new SearchMessageHandler(this);
    /** Callback handed to the search request. */
	private AsyncMessageHandler searchCallback = new SearchRequestCallback(this, this, 0);
    /**
     * Keeps at most six keywords of up to 15 characters, newest first, as one comma-terminated
     * string. For example, stored "a,b,c,d,e,f," plus "g" gives "g,a,b,c,d,e,", while saving "c"
     * moves it to the front: "c,a,b,d,e,f,". A keyword that contains a comma is read back later as
     * several entries.
     */
    final void saveSearchHistory(String str){
    	if(str.length() > 15){
    		str = str.substring(0, 15);
    	}
    	if(str.length() < 1){//empty
    		return;
    	}
    	SharedPreferences historyPreferences = getSharedPreferences(SEARCH_HISTORY_KEY, Context.MODE_PRIVATE);
        String history = historyPreferences.getString(SEARCH_HISTORY_KEY,  null);
        String[] schHistory = null;
        if(history != null){
        	// String.split drops trailing empty strings, so the final comma does not create an
        	// empty entry.
        	schHistory = history.split(",");
        }
        ArrayList old = null;
        boolean save2add = true;
        if(history != null){
	        old = new ArrayList<String>(Arrays.asList(schHistory));
	        //历史关键字是否有保存，
	        for(int i=0;i<old.size();i++){
	        	if(str.equals(old.get(i))){
	        		//有历史记录，直接放到最前面
	        		old.remove(i);
	        		save2add = false;
	        		break;
	        	}
	        }
	        if(save2add){
	        	if(old.size() >= 6)
	        		old.remove(old.size()-1);//去掉一个最后记录
	        }
	        old.add(0, str);//放到前面
        }
        // old is non-empty whenever something was stored, so the else branch runs only for the
        // very first saved keyword, which is stored as "x,".
        if(old != null && old.size() > 0){
        	String tmp="";
	        for(int i=0;i<old.size();i++){
	        	tmp+=old.get(i)+",";//必须加，在取历史值时才有记录。
	        }
	        historyPreferences.edit().putString(SEARCH_HISTORY_KEY, tmp).commit();
        }else{
        	str += ",";
        	historyPreferences.edit().putString(SEARCH_HISTORY_KEY, str).commit();
        }
    }
	final void showWifiTip() {
    	if (tipDialog != null) {
    		tipDialog.show();
    	} else {
    		tipDialog = new SearchSetDialog(this, this, R.string.op_wifi_tip, R.string.mine_cancel, R.string.mine_confirm);
    	}
    }
	/**
	 * Checks the first button whose tag equals the source; a null source or no match leaves the
	 * group's selection unchanged.
	 */
	public void checkSourceRadio(String source){
		if (source != null) {
			for(int i=0;i<sourceRadioGroup.getChildCount();i++){
				if(sourceRadioGroup.getChildAt(i).getTag() != null && sourceRadioGroup.getChildAt(i).getTag().equals(source)){
					sourceRadioGroup.check(sourceRadioGroup.getChildAt(i).getId());
					break;
				}
			}
		} 
	}
	
	/**
	 * The tag holds the source id that onClick sends and checkSourceRadio matches on.
	 */
	public void bindSourceButton(RadioButton btn, GroupInfo source) {
		btn.setVisibility(View.VISIBLE);
		btn.setTag(source.source);
		btn.setText(source.name);
	}
	
	/**
	 * parseSearchResult must return Integer values under "total", "isRecommend" and "isEnd", since
	 * they are unboxed here. With hits, allLoaded is set once the items reach the total or isEnd
	 * is 1; for example a total of 45 in pages of 20 ends after the third page brings the count to
	 * 45. isRecommend 1 shows the grid inside the no-data panel, otherwise the result list; an
	 * empty result shows the error text and stops paging.
	 */
	public void loadSearchResults(String searchResult){
   		Map<String, Object> results = ProgramDb.parseSearchResult(searchResult, resultItems, currentSource);
   		int total = (Integer)results.get("total");
   		int isRecommend = (Integer)results.get("isRecommend");
   		int isEnd = (Integer)results.get("isEnd");
   		
   		if(results.get("source") != null){
   			// A source named by the response replaces the current one, so the radio check and
   			// cover size below follow it.
   			currentSource = (String)results.get("source");
   		}
   		if(total > 0 && resultItems.size() > 0){
   			if(resultItems.size() >= total || isEnd == 1)
   				allLoaded = true;
   			if(isRecommend == 1){
   				TextView recommendText = (TextView)findViewById(R.id.recommend_text);
   				recommendText.setText(getString(R.string.search_recommend_text));
   				recommendAdapter.notifyDataSetChanged();
   				resultLayout.setVisibility(View.GONE);
   				historyLayout.setVisibility(View.GONE);
   				selectTabLayout.setVisibility(View.VISIBLE);
   				voiceButtonBottom.setVisibility(View.GONE);
   				noDataLayout.setVisibility(View.VISIBLE);
   				showNoData();
   			}else{
   				resultAdapter.notifyDataSetChanged();
   				voiceButtonBottom.setVisibility(View.GONE);
   				noDataLayout.setVisibility(View.GONE);
   				historyLayout.setVisibility(View.GONE);
   				selectTabLayout.setVisibility(View.VISIBLE);
   				showResultList();
   				// scroll back to the first line after the source changed
   				if (sourceChanged) {
   					resultList.setSelection(0);
   					sourceChanged = false;
   				}
   			}
   		}else{
			allLoaded = true;
			TextView recommendText = (TextView)findViewById(R.id.recommend_text);
			recommendText.setText(getString(R.string.search_error_text));
			resultLayout.setVisibility(View.GONE);
			historyLayout.setVisibility(View.GONE);
			selectTabLayout.setVisibility(View.VISIBLE);
			voiceButtonBottom.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		}
   		// Runs on every path, so the next footer draw may request again, the checked button
   		// matches the source now in use and the waiting dialog is always dismissed.
   		loading = false;
		checkSourceRadio(currentSource);
		updateCoverSize();
    	hideLoading();
    }
}
