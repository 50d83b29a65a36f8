/*
 * Stand-in for the iFlytek MSC speech SDK's dictation recogniser (the SDK and its cloud are not
 * available). It hands on to Android's own android.speech.SpeechRecognizer and turns the best
 * recognised text into the SDK's dictation JSON. "language" and "vad_eos" are passed on; the other
 * parameters are kept but have no counterpart. Create and use it on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;

import java.util.ArrayList;

import org.json.JSONObject;

public class SpeechRecognizer {
	private final Context context;
	private final Bundle params = new Bundle();
	private android.speech.SpeechRecognizer recognizer;

	private SpeechRecognizer(Context context) {
		this.context = context;
	}

	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					// Always 0 (ready); the iFlytek SDK passes a nonzero code here when its set-up
					// fails.
					listener.onInit(0);
				}
			});
		}
		return new SpeechRecognizer(context);
	}

	public boolean setParameter(String key, String value) {
		params.putString(key, value);
		return true;
	}

	/** Returns 0 once listening has started. */
	public int startListening(final RecognizerListener listener) {
		if (recognizer == null) {
			recognizer = android.speech.SpeechRecognizer.createSpeechRecognizer(context);
		}
		recognizer.setRecognitionListener(new RecognitionListener() {
			public void onReadyForSpeech(Bundle bundle) {
			}

			public void onBeginningOfSpeech() {
				listener.onBeginOfSpeech();
			}

			public void onRmsChanged(float rmsdB) {
				listener.onVolumeChanged(Math.max(0, Math.min(30, (int) rmsdB)));
			}

			public void onBufferReceived(byte[] buffer) {
			}

			public void onEndOfSpeech() {
				listener.onEndOfSpeech();
			}

			public void onError(int error) {
				listener.onError(new SpeechError(error));
			}

			public void onResults(Bundle results) {
				ArrayList<String> texts = results.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
				// One result per session, always marked last; the iFlytek SDK may send several
				// results before the one with isLast true.
				listener.onResult(new RecognizerResult(toJson(texts == null || texts.isEmpty() ? "" : texts.get(0))), true);
			}

			// Android's partial texts repeat the whole phrase so far, so only the final one is handed on.
			public void onPartialResults(Bundle partialResults) {
			}

			public void onEvent(int eventType, Bundle bundle) {
				listener.onEvent(eventType, 0, 0, bundle);
			}
		});
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, params.getString("language", "zh_cn").replace('_', '-'));
		if (params.containsKey("vad_eos")) {
			intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS,
					Long.parseLong(params.getString("vad_eos")));
		}
		recognizer.startListening(intent);
		// Always 0; the iFlytek SDK returns an error code when listening cannot start.
		return 0;
	}

	public void stopListening() {
		if (recognizer != null) {
			recognizer.stopListening();
		}
	}

	public void cancel() {
		if (recognizer != null) {
			recognizer.cancel();
		}
	}

	public boolean destroy() {
		if (recognizer != null) {
			recognizer.destroy();
			recognizer = null;
		}
		return true;
	}

	/** The text as one dictation word: {"ws":[{"cw":[{"w":text}]}]}. */
	private static String toJson(String text) {
		return "{\"ws\":[{\"cw\":[{\"w\":" + JSONObject.quote(text) + "}]}]}";
	}
}
