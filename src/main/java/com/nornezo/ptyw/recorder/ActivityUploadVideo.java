/*
 * Records a short video with the system capture app, plays it back here and uploads it to the file
 * server. onCreate launches capture at once, and onActivityResult reads the recorded file's path
 * into videoPath and starts playback. The back key, lifecycle callbacks and the playback listeners
 * switch the play icon, bottom bar and upload overlay. beginUpload starts an UploadThread that
 * checks the network and server; uploadVideo then asks UploadUtil.checkUpload for a status and
 * either posts the file with a blocking SyncHttpClient or sends code 3. Outcomes reach
 * UploadResultHandler as message codes on the main thread, which shows toasts, offers a retry or
 * finishes.
 */
package com.nornezo.ptyw.recorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.common.AppUtils;
import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.magic.MagicTypes;
import com.nornezo.ptyw.magic.R;
import com.nornezo.ptyw.upload.FileChecksum;
import com.nornezo.ptyw.upload.UploadUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ActivityUploadVideo extends Activity {
	VideoView videoView = null;
	private Button retryButton = null;
	private Button uploadButton = null;

	ImageView playIcon = null;
	RelativeLayout bottomBar = null;
	LinearLayout uploadingStatus = null;

	/**
	 * Empty until onActivityResult reads a path from the media provider; uploads, retries and file
	 * deletion all read it at the moment they run.
	 */
	String videoPath = "";
	/**
	 * Created while the activity is constructed, so it binds to the main thread's looper and
	 * UploadThread can post result codes to it from the background.
	 */
	Handler uploadHandler = new UploadResultHandler(this);
	Handler messageHandler = new UploadProgressHandler(this);
	/**
	 * Filled from UploadUtil.uploadId only when the check reports UPLOADING; message 4 finishes
	 * the activity only when this is non-empty.
	 */
	String uploadId = "";
	/**
	 * Static, so it is shared by every instance and replaced by a new client on each upload
	 * attempt.
	 */
	public static SyncHttpClient httpClient;
	CustomProgress progressBar = null;

	/**
	 * onKeyDown reads this to choose which exit dialog to show.
	 */
	public boolean uploading = false;
	public boolean enabled = true;
	/**
	 * Set by VideoErrorListener and cleared by VideoCompletionListener, so the play icon stays
	 * hidden after a failed playback.
	 */
	public boolean playbackError = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploadvideo);

		progressBar = (CustomProgress) findViewById(R.id.customProgress);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		uploadingStatus = (LinearLayout) findViewById(R.id.uploadingStat);

		videoView = (VideoView) findViewById(R.id.mVideoView);
		videoView.setBackgroundColor(Color.BLACK);

		playIcon = (ImageView) findViewById(R.id.playIcon);
		playIcon.setVisibility(View.GONE);

		uploading = false;
		enabled = true;

		playIcon.setOnClickListener(new PlayClickListener(this));
		uploadButton = (Button) findViewById(R.id.uploadBt);
		uploadButton.setOnClickListener(new UploadClickListener(this));

		retryButton = (Button) findViewById(R.id.recorder_retry_bt);
		retryButton.setOnClickListener(new StartUploadListener(this));

		// The capture app starts as soon as the screen is created; its result comes back through
		// onActivityResult.
		startVideoCapture();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the VideoView hidden whenever the upload overlay or the play icon is showing, and
		// visible otherwise.
		if (uploadingStatus.getVisibility() == View.VISIBLE
				|| playIcon.getVisibility() == View.VISIBLE) {
			videoView.setVisibility(View.GONE);
		} else {
			videoView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		videoView.pause();
		// Pausing brings up the play icon so playback can be resumed, except while the upload
		// overlay is showing.
		if (uploadingStatus.getVisibility() != View.VISIBLE) {
			playIcon.setVisibility(View.VISIBLE);
		}
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The message and the positive-button listener differ by whether an upload is running;
			// both negative buttons use NoOpDialogListener.
			if (uploading) {
				// 提示框
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示").setMessage("正在上传视频，是否退出？")
						.setPositiveButton("确定", new UploadCancelExitListener(this))
						.setNegativeButton("取消", new NoOpDialogListener(this)).show();
			} else {
				// 提示框
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示").setMessage("视频还未上传，是否退出？")
						.setPositiveButton("确定", new ExitUploadListener(this))
						.setNegativeButton("取消", new NoOpDialogListener(this)).show();
			}
			// the dialog decides whether to leave
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void deleteVideoFile(String videoPath) {
		// Null or empty paths are ignored; the file is deleted on a separate thread so the caller
		// does not wait on disk I/O.
		if (videoPath != null && !videoPath.equals("")) {
			File videoFile = new File(videoPath);
			new UploadFileDeleteThread(this, videoFile).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Log.e("test", "onActivityResult() requestCode:" + requestCode
				+ ",resultCode:" + resultCode + ",data:" + intent);
		// Any result other than RESULT_OK, such as a cancelled capture, opens the web view with
		// flag 0 and closes this screen.
		if (resultCode != Activity.RESULT_OK) {
			AppUtils.openWebView(this, RecorderConfig.webUrl, RecorderConfig.webTitle,
					0, null,false);
			finish();
		} else {
			if (intent != null) {
				Uri uri = intent.getData();
				if (uri != null) {
					// The DATA column of the returned URI gives a filesystem path; only the first
					// row is read.
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uri, proj, null,
							null, null);
					// A null or empty cursor leaves videoPath as it was and nothing plays.
					if (cursor != null && cursor.moveToFirst()) {
						videoView.setBackgroundColor(Color.TRANSPARENT);
						videoPath = "";
						videoPath = cursor.getString(0);
						cursor.close();
						Log.d("test", videoPath);
						if (videoPath != null && !videoPath.equals("")
								&& videoPath.length() >= 1) {
							Log.e("test00000filepath", videoPath);
							videoView.requestFocus();
							// The path is parsed as a URI for playback; the play icon is hidden
							// while the clip runs, and the completion and error listeners share
							// playbackError to decide whether it comes back.
							videoView.setVideoURI(Uri.parse(videoPath));
							videoView.start();
							playIcon.setVisibility(View.GONE);
							videoView
									.setOnCompletionListener(new VideoCompletionListener(
											this));
							videoView.setOnErrorListener(new VideoErrorListener(
									this));							
						}
					}
				}
			} else {
				// An OK result with no intent keeps the black background and no play icon.
				videoView.setBackgroundColor(Color.BLACK);
				playIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 上传视频到文件服务器
	 */
	public void uploadVideo(String path) {
		// Runs on UploadThread and blocks it: the CRC32 checksum, byte length and user id go to
		// checkUpload before any file data is posted.
		File file = new File(path);
		String cksum = FileChecksum.computeCrc32(file.getPath());
		// Stays "unknow" if the file cannot be opened or its length read.
		String fileLength = "unknow";
		String user_id = String.valueOf(MagicSettings.getOutUserId());

		FileInputStream fin;
		try {
			fin = new FileInputStream(file);
			try {
				// The length is taken from available() on a freshly opened stream.
				fileLength = String.valueOf(fin.available());
				fin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		// Only an UPLOADING status leads to the post. Any other status ends as a failed upload.
		String checkResult = UploadUtil.checkUpload(file, cksum, fileLength,
				user_id, "1");

		if (MagicTypes.codeOf(checkResult) == MagicTypes.TaskStatus.UPLOADING.code) {
			try {
				// The upload id and server path are read from UploadUtil's static fields right
				// after the check.
				uploadId = UploadUtil.uploadId;
				String server = UploadUtil.serverPath;
				// Each text field is sent as a part with an empty stream whose file name carries
				// the value, e.g. the crc part's name is the checksum string.
				ByteArrayInputStream nilByteSource = new ByteArrayInputStream(
						"".getBytes());
				String fileUrl = ApiUrls.uploadFileUrl();
				if (path != null && path.length() > 0) {
					// SyncHttpClient runs the request on this thread, so post returns only after
					// UploadResponseHandler has been called.
					httpClient = new SyncHttpClient();
					RequestParams params = new RequestParams();

					params.put("crc", nilByteSource, cksum,
							"application/octet-stream");
					params.put("magicTag", nilByteSource, "true",
							"application/octet-stream");
					params.put("uploadId", nilByteSource, uploadId,
							"application/octet-stream");
					params.put("server", nilByteSource, server,
							"application/octet-stream");
					params.put("type", nilByteSource, "1",
							"application/octet-stream");
					params.put("filename", file);
					httpClient.post(this, fileUrl, params,
							new UploadResponseHandler(this));
				} else {
					DebugLog.logError("POSTERROR", "AsyncHttpClient出错");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// Any status other than UPLOADING ends here with code 3, which makes
			// UploadResultHandler build an UploadFailDialog.
			uploadHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * 启动系统录像机
	 */
	public void startVideoCapture() {
		Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// The duration limit is in seconds, so a capture stops at 8 seconds.
		takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 8);
		// value - integer ranging from 0-1.		
		takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
		// maximum file size in bytes
		takeVideoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 16474560L);		
		// If no app handles the capture intent, nothing is launched and the screen stays without a
		// video.
		if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(takeVideoIntent, 1);
		}
	}

	/**
	 * Pauses playback, styles the progress bar, swaps the bottom bar and play icon for the upload
	 * overlay and starts UploadThread on the current videoPath; UploadFailDialog.onConfirm repeats
	 * these steps for a retry.
	 */
	public void beginUpload() {

		videoView.pause();
		progressBar.setMaximumPercentage(1F);
		progressBar.setCornerRadius(30.0f);
		progressBar.setProgressColor(getResources().getColor(R.color.red_500));
		progressBar.setProgressBackgroundColor(getResources().getColor(
				R.color.red_200));
		progressBar.setShowingPercentage(true);
		progressBar.refreshView();
		bottomBar.setVisibility(View.GONE);
		playIcon.setVisibility(View.GONE);
		uploadingStatus.setVisibility(View.VISIBLE);
		new UploadThread(videoPath).start();
	}

	public class UploadThread extends Thread {
		/**
		 * Copied at construction, so a later change to videoPath does not affect a running upload.
		 */
		String path;

		public UploadThread(String videoPath) {
			this.path = videoPath;
		}

		@Override
		public void run() {
			super.run();
			NetworkChecker checker = new NetworkChecker(ActivityUploadVideo.this);
			// Checks run in order: network, then reachability of the check URL, then the upload;
			// the first failure sends code 1 or 2 and stops.
			if (checker.isNetworkAvailable()) {
				if (checker.isUrlReachable(ApiUrls.checkFileUrl())) {
					uploadVideo(path);
				} else {
					uploadHandler.sendEmptyMessage(2);
				}
			} else {
				uploadHandler.sendEmptyMessage(1);
			}
		}
	}

}
