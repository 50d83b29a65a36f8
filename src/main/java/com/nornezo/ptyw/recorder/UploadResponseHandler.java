/*
 * Callbacks for the video upload request. Progress becomes a percentage posted to messageHandler,
 * and success posts a final 100. Success then reads the server's check header and posts 0 or 3 to
 * uploadHandler, while failure posts 3. The uploading flag is set at start and cleared on success.
 * Messages go to uploadHandler only while enabled is set.
 */
package com.nornezo.ptyw.recorder;

import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nornezo.ptyw.common.DebugLog;

import org.apache.http.Header;

/**
 * 上传完成后操作
 *
 */
class UploadResponseHandler extends AsyncHttpResponseHandler {

    final ActivityUploadVideo activity;

    UploadResponseHandler(ActivityUploadVideo activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRetry(int retryNo) {
        super.onRetry(retryNo);
    }

    @Override
    protected void postRunnable(Runnable runnable) {
        super.postRunnable(runnable);
    }

    @Override
    public void onCancel() {
        try {
            // Cancelling closes every connection of the shared client; a failure there is only
            // logged, and the superclass cancel still runs.
            ActivityUploadVideo.httpClient.getHttpClient().getConnectionManager().shutdown();
        } catch (Exception e) {
            DebugLog.logError("onCancel", "取消");
        }

        super.onCancel();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (activity.enabled) {
            activity.uploadHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        Message msg = new Message();
        msg.what = 1;
        // Multiplying by 1.0 first makes the arithmetic double, so bytesWritten * 100 cannot
        // overflow an int on large files; 512000 of 2048000 bytes gives 25.
        msg.arg1 = (int) (bytesWritten * 1.0 * 100 / totalSize);
        activity.messageHandler.sendMessage(msg);
    }

    @Override
    public void onStart() {
        activity.uploading = true;
    }

    @Override
    public void onSuccess(int statusCode, Header[] header, byte[] responseBody) {
        activity.uploading = false;
        // Drops queued progress messages, so a stale what 1 cannot be handled after the final
        // width of 100.
        activity.messageHandler.removeMessages(1);
        Message uploadMessage = new Message();
        uploadMessage.what = 2; // 完成
        uploadMessage.arg1 = 100;
        activity.messageHandler.sendMessage(uploadMessage);

        // The check header, wherever it stands among the response headers: "check: true" sends 0
        // and "check: false" sends 3; no such header, another value, or a disabled activity shows
        // the toast.
        String check = "";
        for (Header h : header) {
            // The name match ignores case but the value comparison below is exact, so "True" falls
            // through to the toast; with repeated check headers the last one wins.
            if (h.getName().equalsIgnoreCase("check")) {
                check = h.getValue();
            }
        }
        if (check.equals("true") && activity.enabled) {
            activity.uploadHandler.sendEmptyMessage(0);
        } else if (check.equals("false") && activity.enabled) {
            activity.uploadHandler.sendEmptyMessage(3);
        } else {
            // The synchronous client calls this on the upload thread, so the toast goes to the UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast t = Toast.makeText(activity, "服务器无响应", Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }
            });
        }
    }
}
