/*
 * Runs a voice search screen. On open it plays a start sound, checks connectivity, creates a
 * speech recognizer and a SearchRequest on its own DataLoader, and starts listening at once if a
 * network is present. Pressing the capture button starts listening again. Recognizer events go to
 * VoiceRecognizerListener, timed UI steps go to VoiceSearchHandler and search replies go to
 * VoiceSearchResultHandler; these share the package-visible fields such as listening, searchText,
 * lastResult and results. startSearch sends one voice-flagged page of up to 20 results, openResult
 * opens either a live channel or a media detail screen for a result, and onDestroy releases
 * everything the activity owns.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.cache.ImageLoader;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.common.SourceType;
import com.nornezo.ptyw.common.VoiceWaveView;
import com.nornezo.ptyw.data.VideoInfo;
import com.nornezo.ptyw.magic.base.BaseActivity;
import com.nornezo.ptyw.request.SearchRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ActivityVoiceSearch extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, ImageLoader.Callback, ResourceSelectorDialog.ResourceSelectListener {
	private final String tag = "ActivityVoiceSearch";
	
	/**
	 * soundIds maps key 1 to the start sample and key 2 to the success sample; the values are the
	 * sample ids the pool returned in onCreate.
	 */
	SoundPool soundPool;
	Map<Integer, Integer> soundIds;
	
	public static final String PREFS_NAME = "radiobuttonPick";
	
	private ImageButton closeButton = null;
	private ImageButton captureButton = null;
	@SuppressWarnings("unused")
	private VoiceWaveView captureWave = null;
	LinearLayout hintLayout = null;
	TextView recognizingText = null;
	LinearLayout resultLayout = null;
	TextView keywordText = null;
	TextView resultHintText = null;
	@SuppressWarnings("unused")
	private String keyword = null;
	private SpeechRecognizer recognizer = null;
	String searchText = "";
	String lastResult = null;

	private final int MSG_PREPARE = 0x100;
	@SuppressWarnings("unused")
	private final int MSG_BEGIN = 0x101;
	private final int MSG_RESULT = 0x102;
	@SuppressWarnings("unused")
	private final int MSG_ERROR = 0x103;
	@SuppressWarnings("unused")
	private final int MSG_CANCEL = 0x104;
	private final int MSG_TIMEOUT = 0x105;
	
	private SearchRequest searchRequest = null;
	private DataLoader dataLoader = null;
	List<VideoInfo> results = new ArrayList<VideoInfo>();
	
	private int retryCount = 3;
	boolean listening = false;
	private boolean networkAvailable = false;
	
	/**
	 * Created at field initialisation with page type 0, so it already exists when onCreate passes
	 * it to the SearchRequest.
	 */
	private AsyncMessageHandler callback = new VoiceSearchResultHandler(this, this, 0);
	
	/**
	 * onDestroy drops all of its pending messages and then sets it to null.
	 */
	Handler handler = new VoiceSearchHandler(this);
	
	private InitListener initListener = new RecognizerInitListener(this);
	
	private RecognizerListener recognizerListener = new VoiceRecognizerListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_search);
		
		// Allows at most two streams playing at once, on the music stream; the last argument is
		// the source quality.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundIds = new HashMap<Integer, Integer>();
		soundIds.put(1, soundPool.load(this, R.raw.voice_start, 1));
		soundIds.put(2, soundPool.load(this, R.raw.voice_success, 1));
		// Loading is asynchronous, so the start sound plays once its sample is ready.
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
				// Only the start sample is played from here; the success sample is loaded but this
				// listener never plays it.
				if (sampleId == soundIds.get(1)) {
					// Plays at full volume on both channels, with priority 0, no looping and
					// normal rate.
					pool.play(sampleId, 1, 1, 0, 0, 1);
				}
			}
		});
		ConnectivityManager cManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cManager.getActiveNetworkInfo();
		// A null active network means there is no connection at all. The toast only warns the
		// user: setup still completes, but listening is not started automatically.
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {
			networkAvailable = true;
		} else {
			networkAvailable = false;
			MagicToast.showText(this, "\u65e0\u7f51\u7edc\u8fde\u63a5\uff0c\u65e0\u6cd5\u8fdb\u884c\u8bed\u97f3\u8bc6\u522b");
		}
		
		closeButton = (ImageButton)findViewById(R.id.voiceSearchCloseBtn);
		closeButton.setOnClickListener(this);
		captureButton = (ImageButton)findViewById(R.id.voiceSearchCapture);
		captureButton.setOnTouchListener(new VoiceTouchListener());
		captureWave = (VoiceWaveView)findViewById(R.id.voiceSearchCaptureBg);
		hintLayout = (LinearLayout)findViewById(R.id.voiceSearchHint);
		recognizingText = (TextView)findViewById(R.id.voiceSearchRecognizing);
		resultLayout =(LinearLayout)findViewById(R.id.voiceSearchResult);
		keywordText = (TextView)findViewById(R.id.voiceSearchKeyword);
		resultHintText = (TextView)findViewById(R.id.voiceSearchResultHint);
		
		// Readiness is reported through initListener; every later use of recognizer is
		// null-checked, since onDestroy clears it.
		recognizer = SpeechRecognizer.createRecognizer(this, initListener);
		this.dataLoader = new DataLoader();
		this.dataLoader.start();
		// Uses page type 0, the same as the callback, and the loader started on the line before.
		this.searchRequest = new SearchRequest(this.dataLoader, 0, callback);
		this.showHint();
		// start listening right away when the network is available
		if (this.networkAvailable)
			this.beginVoiceInput();
	}
	
	@SuppressWarnings("unused")
	private void openLiveChannel(int pageType, int type, int channelId) {
		Intent intent = new Intent();
		intent.setClass(this, ActivityLiveChannelDetail.class);
		intent.putExtra("CHANNEL_ID", channelId);
		intent.putExtra("CHANNEL_TYPE", type);
		intent.putExtra("CHANNEL_PLAYMODE", pageType);
		startActivity(intent);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	/**
	 * Sets listening before showing the wave and starting the recognizer; the touch listener
	 * repeats the same three steps.
	 */
	private void beginVoiceInput() {
		this.listening = true;
		this.showCaptureWave();
		this.startRecognizer();
	}
	
	private class VoiceTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Listening starts on finger down. Returning false leaves the event unconsumed, so the
			// button's own touch handling still runs.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				listening = true;
				showCaptureWave();
				startRecognizer();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				
			}
			return false;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Cancels before destroying so any running session ends. Each reference is then nulled,
		// which keeps the null checks in the other methods valid.
		if (this.recognizer != null) {
			this.recognizer.cancel();
			this.recognizer.destroy();
			this.recognizer = null;
		}
		if (this.searchRequest != null) {
			this.searchRequest.cancel();
			this.searchRequest = null;
		}
		if (this.dataLoader != null) {
			this.dataLoader.stop();
			this.dataLoader = null;
		}
		this.soundPool.release();
		if (this.handler != null) {
			// A null token removes every pending callback and message, so no delayed step touches
			// the views after teardown.
			this.handler.removeCallbacksAndMessages(null);
			this.handler = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.showHint();
	}
	
	@Override
	public void onBackPressed() {
		this.exitVoiceSearch();
	}
	
	private void exitVoiceSearch() {
		this.finish();
		this.overridePendingTransition(-1, R.anim.push_bottom_out);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == this.closeButton.getId()) 
			this.exitVoiceSearch();
	}

	private void showCaptureWave() {
		this.captureWave.setVisibility(View.VISIBLE);
	}
	
	final void hideCaptureWave() {
		this.captureWave.setVisibility(View.GONE);
	}
	
	final void showRecognizing() {
		this.recognizingText.setVisibility(View.VISIBLE);
		this.hintLayout.setVisibility(View.GONE);
		this.resultLayout.setVisibility(View.GONE);
	}
	
	/**
	 * The resting state: hint shown, with the recognizing text, the results and the capture wave
	 * all hidden.
	 */
	final void showHint() {
		this.recognizingText.setVisibility(View.GONE);
		this.hintLayout.setVisibility(View.VISIBLE);
		this.resultLayout.setVisibility(View.GONE);
		this.hideCaptureWave();
	}
	
	final void startSearch(String key) {
		// Old results are cleared before the request goes out, so they cannot mix with the new
		// reply.
		this.results.clear();
		SharedPreferences preferences = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// The source saved under "mySource", or null if nothing was stored; it is passed to the
		// request unchanged.
		String mySource = preferences.getString("mySource",null);
		this.searchRequest.setSource(mySource);
		this.searchRequest.setKeyWord(key);
		// Always asks for the first page, page 0, with a page size of 20, and sets the voice flag
		// to 1.
		this.searchRequest.setPageNo(0);
		this.searchRequest.setPageSize(20);
		this.searchRequest.setVoice(1);
		this.searchRequest.send();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	void openResult(VideoInfo info) {
    	// Putting the constant first means a null source takes the else branch. A live id must
    	// parse as a decimal integer, or parseInt throws NumberFormatException.
    	if (SourceType.sourceLive.equals(info.source)) {
    		this.openLiveChannel(0, 0, Integer.parseInt(info.id));
    	} else {
    		Intent intent = new Intent();
    		intent.setClass(this, ActivityMediaDetail.class);
    		intent.putExtra("SOURCE", info.source);
    		intent.putExtra("VIDEO_ID", info.id);
            intent.putExtra("CATE_ID", info.type);
    		this.startActivity(intent);
    	}
    	this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
	
	// joins the first candidate word of every "ws" entry in a recognizer result
	public static String parseIatResult(String json) {
        // Example: {"ws":[{"cw":[{"w":"ab"}]},{"cw":[{"w":"c"}]}]} yields "ab" then "c", giving
        // "abc"; any later candidates in each cw array are ignored.
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONObject obj = words.getJSONObject(i);
                JSONArray items = obj.getJSONArray("cw");
                obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return ret.toString();
    }
	
	/**
	 * Reapplied before every session, since startRecognizer calls it each time; all values are
	 * passed as strings.
	 */
	public void applyRecognizerParams() {
		if (this.recognizer != null) {
			this.recognizer.setParameter("language", "zh_cn");
			this.recognizer.setParameter("accent", "zh_cn");
			this.recognizer.setParameter("timeout", "8000");
			this.recognizer.setParameter("vad_bos", "2000");
			this.recognizer.setParameter("vad_eos", "2000");
			this.recognizer.setParameter("asr_ptt", "0");
			this.recognizer.setParameter("asr_audio_path", "/sdcard/iflytek/wavaudio.pcm");
		}
	}
	
	private boolean startRecognizer() {
		boolean success = false;
		if (this.recognizer != null) {
			this.applyRecognizerParams();
			// A return code of 0 counts as success; any other code, or a null recognizer, gives
			// false.
			success = this.recognizer.startListening(this.recognizerListener) == 0;
		}
		return success;
	}
	
	final void stopRecognition() {
		if (this.recognizer != null) {
			this.recognizer.stopListening();
		}
	}

	@Override
	public void onImageLoaded(Integer id,
			Bitmap bitmap) {
		
	}

	@Override
	public void onResourceSelected(int id) {
		
	}

	@Override
	public void onDismissed() {
		
	}
}
