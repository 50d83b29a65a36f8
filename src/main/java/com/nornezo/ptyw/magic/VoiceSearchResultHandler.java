/*
 * Shows the search outcome for a recognized phrase, checking the reply string with parseExistFlag.
 * When it reports matches, the result panel shows the phrase, plays a sound and opens
 * ActivitySearch through OpenSearchRunnable after 2000 ms. Otherwise a no-data hint appears, and
 * after 3000 ms the hint screen returns.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.data.ProgramDb;

class VoiceSearchResultHandler extends AsyncMessageHandler {
	
	final ActivityVoiceSearch	activity;
	
	VoiceSearchResultHandler(ActivityVoiceSearch activity, Context context, int requestId) {
		super(context, requestId);
		this.activity = activity;
	}
	
	@Override
	public void handleResult(Message message) {
		final String keyword = (String)message.obj;
		
		if (ProgramDb.parseExistFlag(keyword)) {
			activity.keywordText
					.setText(activity.getResources().getString(R.string.voice_search_want_to_watch)
							+ activity.lastResult);
			activity.resultHintText.setText(R.string.voice_search_hint3);
			activity.recognizingText.setVisibility(View.GONE);
			activity.hintLayout.setVisibility(View.GONE);
			activity.resultLayout.setVisibility(View.VISIBLE);
			// SoundPool.play runs at full volume on both channels with priority 0, no loop and
			// normal rate; soundIds must hold an entry at index 2.
			activity.soundPool.play(activity.soundIds.get(2), 1, 1, 0, 0, 1);
			
			// new Handler() binds to the calling thread's looper, so the delayed runnable runs on
			// the thread that delivered this result.
			new Handler().postDelayed(new OpenSearchRunnable(this, keyword), 2000);
		}
		else {
			activity.keywordText
					.setText(activity.getResources().getString(R.string.voice_search_want_to_watch)
							+ activity.lastResult);
			activity.resultHintText.setText(R.string.voice_search_hint3_nodata);
			activity.recognizingText.setVisibility(View.GONE);
			activity.hintLayout.setVisibility(View.GONE);
			activity.resultLayout.setVisibility(View.VISIBLE);
			
			new Handler().postDelayed(new ShowHintRunnable(this), 3000);
		}
	}
	
	@Override
	public void onError(Message message) {
		activity.resultHintText.setText(R.string.search_error_text);
		activity.recognizingText.setVisibility(View.GONE);
		activity.hintLayout.setVisibility(View.GONE);
		activity.resultLayout.setVisibility(View.VISIBLE);
		activity.hideCaptureWave();
	}
	
}
