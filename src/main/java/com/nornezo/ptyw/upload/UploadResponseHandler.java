/*
 * Routes the callbacks of one upload request to UploadUtil's updates for the queue item at
 * itemIndex: progress to updateProgress, success and failure to the mark methods. Each progress
 * event also polls UploadQueue.isCancelled and, when it is set, cancels instead of reporting.
 */
package com.nornezo.ptyw.upload;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nornezo.ptyw.common.DebugLog;

import org.apache.http.Header;

class UploadResponseHandler extends AsyncHttpResponseHandler {

	private final int itemIndex;

	UploadResponseHandler(int index) {
		itemIndex = index;
	}

	@Override
	protected void postRunnable(Runnable runnable) {
		super.postRunnable(runnable);
	}

	@Override
	public void onCancel() {
		try {
			// Shutting down the connection manager of the shared UploadUtil.client aborts the
			// request in flight; an error here is only logged, so super.onCancel still runs.
			UploadUtil.client.getHttpClient().getConnectionManager().shutdown();
		} catch (Exception e) {
			DebugLog.logError("UploadUtil.post.onCancel", "aa2");
		}
		super.onCancel();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		UploadUtil.markItemFailed(itemIndex);
	}

	@Override
	public void onProgress(int current, int total) {
		if (UploadQueue.isCancelled) {
			onCancel();
		} else {
			UploadUtil.updateProgress(current, itemIndex);
		}
	}

	@Override
	public void onRetry(int retryNo) {
		super.onRetry(retryNo);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		UploadUtil.markItemUploaded(itemIndex);
	}
}
