package com.nornezo.ptyw.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Base of the reply handlers. DataLoader posts each reply to it on the main looper: msg.obj is the
 * reply text (or, for a download's progress, the percent), msg.arg2 the request's flag. A success
 * or a failure is passed to each of the callback names that subclasses override, then to each
 * finish name; progress goes to onProgress alone.
 */
public class AsyncMessageHandler extends Handler {
	public static final int MSG_SUCCESS = 1;
	public static final int MSG_FAILURE = 2;
	public static final int MSG_PROGRESS = 3;

	protected Context context;
	protected int type;
	protected int index;

	/**
	 * @param context may be null
	 * @param type the owner's kind of request
	 */
	public AsyncMessageHandler(Context context, int type) {
		super(Looper.getMainLooper());
		this.context = context;
		this.type = type;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_SUCCESS:
			onSuccess(msg);
			handleSuccess(msg);
			handleResult(msg);
			break;
		case MSG_FAILURE:
			onFailure(msg);
			handleFailure(msg);
			onError(msg);
			break;
		case MSG_PROGRESS:
			onProgress(msg);
			return;
		default:
			return;
		}
		onFinish(msg);
		handleFinish(msg);
		onComplete(msg);
		handleComplete(msg);
	}

	public void onSuccess(Message msg) {
	}

	public void handleSuccess(Message msg) {
	}

	public void handleResult(Message msg) {
	}

	public void onFailure(Message msg) {
	}

	public void handleFailure(Message msg) {
	}

	public void onError(Message msg) {
	}

	public void onFinish(Message msg) {
	}

	public void handleFinish(Message msg) {
	}

	public void onComplete(Message msg) {
	}

	public void handleComplete(Message msg) {
	}

	public void onProgress(Message msg) {
	}
}
