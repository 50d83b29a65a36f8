/*
 * Shows the camera preview and asks for one preview frame at a time through a one-shot callback.
 * Each frame goes to the decode thread, and its result comes back to the main-thread handler,
 * which either asks for the next frame or sends the decoded text with QrCodeRequest. After a send,
 * no frame is asked for until the restart message fires. The camera opens in onResume or
 * surfaceCreated, whichever has a ready surface, and closes in onPause. The decode thread, sound
 * pool and loader live from onCreate to onDestroy.
 */
package com.nornezo.ptyw.plugins.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.AppUtils;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.common.VibratorUtil;
import com.nornezo.ptyw.magic.ActivityTvBoxInput;
import com.nornezo.ptyw.magic.R;
import com.nornezo.ptyw.magic.base.BaseActivity;
import com.nornezo.ptyw.request.QrCodeRequest;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫描电视盒子二维码. Camera preview frames are decoded one at a time on a worker thread; a decoded
 * code is sent as a box-add request, whose handler stores the box and finishes this screen. When no
 * answer finishes it, scanning starts again after a pause. The manual-input link opens the code
 * input screen instead.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/**
	 * Milliseconds between sending a code and asking for the next frame; without it the same code
	 * in view would be decoded and sent again on every frame.
	 */
	private static final long RESTART_DELAY = 3000;

	private SurfaceView preview;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; it tells onResume whether the camera
	 * can be opened at once.
	 */
	private boolean hasSurface = false;
	private Camera camera;
	private boolean fromWebview = false;
	/**
	 * -1 means the intent gave no value, and MagicSettings supplies it instead. The flag goes with
	 * every send and to the input screen.
	 */
	private int codeShowFlag = -1;
	private DataLoader dataLoader;
	private QrCodeRequest qrCodeRequest;
	private SoundPool soundPool;
	private int beepId;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();

	/**
	 * Decode results come back here: decode_succeeded sends the code, decode_failed asks for the
	 * next frame. Results that arrive after the camera closed are dropped.
	 */
	private final Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			if (camera == null) {
				return true;
			}
			if (msg.what == R.id.decode_succeeded) {
				onCodeDecoded((String) msg.obj);
			} else if (msg.what == R.id.decode_failed || msg.what == R.id.restart_preview) {
				requestFrame();
			}
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_capture);
		Intent intent = getIntent();
		fromWebview = intent.getBooleanExtra("from_webview", false);
		codeShowFlag = intent.getIntExtra("codeShowFlag", -1);
		if (codeShowFlag == -1) {
			codeShowFlag = MagicSettings.getCodeShowFlag();
		}
		preview = (SurfaceView) findViewById(R.id.capturePreview);
		findViewById(R.id.mineGobackCapyure).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.mineManager).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppUtils.openHelp(CaptureActivity.this, null);
			}
		});
		findViewById(R.id.captureLink).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openInput();
			}
		});
		// Same choice of tip as the input screen: 1 and 0 pick a string, other values keep the layout's.
		TextView tip = (TextView) findViewById(R.id.captureTip);
		if (codeShowFlag == 1) {
			tip.setText(R.string.capture_free_tip1_unact);
		} else if (codeShowFlag == 0) {
			tip.setText(R.string.capture_free_tip1);
		}

		// Only QR codes are tried. The hints are set before the decode thread starts, so that
		// thread sees them.
		Map<DecodeHintType, Object> hints = Collections.<DecodeHintType, Object>singletonMap(
				DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		reader.setHints(hints);
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Loading is asynchronous, so a code decoded before the sound has loaded plays no beep.
		beepId = soundPool.load(this, R.raw.beep, 1);
		dataLoader = new DataLoader();
		dataLoader.start();
		qrCodeRequest = new QrCodeRequest(this, dataLoader, 1);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		// Messages on this handler run on the decode thread, which keeps decoding off the main
		// thread; arg1 and arg2 carry the frame size.
		decodeHandler = new Handler(decodeThread.getLooper(), new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasSurface) {
			openCamera(preview.getHolder());
		} else {
			// Without a surface, the camera waits for surfaceCreated.
			preview.getHolder().addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		// Drops a pending restart or decode result, so no frame is asked for while paused.
		handler.removeCallbacksAndMessages(null);
		closeCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Quitting drops any frame still queued for decoding.
		decodeThread.quit();
		soundPool.release();
		if (qrCodeRequest != null) {
			qrCodeRequest.cancel();
			qrCodeRequest = null;
		}
		if (dataLoader != null) {
			dataLoader.stop();
			dataLoader = null;
		}
		super.onDestroy();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera itself is closed in onPause, not here.
		hasSurface = false;
	}

	/** A camera that cannot be opened ends the screen with the capture_error toast. */
	private void openCamera(SurfaceHolder holder) {
		// Both onResume and surfaceCreated call this, so a camera that is already open is left as
		// it is.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			// Continuous focus is set only where the camera lists it; otherwise the default
			// parameters stay.
			if (parameters.getSupportedFocusModes() != null
					&& parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			// Turns only the shown picture; the frame bytes stay in the sensor's orientation.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			// Releases a camera that opened but then failed later in setup.
			closeCamera();
			MagicToast.showText(this, R.string.capture_error);
			finish();
			return;
		}
		requestFrame();
	}

	private void closeCamera() {
		if (camera != null) {
			// Clears any pending one-shot callback before the camera is released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void requestFrame() {
		if (camera != null) {
			// A one-shot callback delivers a single frame, so at most one frame is in flight until
			// the handler asks again.
			camera.setOneShotPreviewCallback(this);
		}
	}

	public void onPreviewFrame(byte[] data, Camera camera) {
		// The size is read per frame and sent as arg1 and arg2, since the byte array alone does
		// not give the dimensions.
		Camera.Size size = camera.getParameters().getPreviewSize();
		decodeHandler.obtainMessage(R.id.decode, size.width, size.height, data).sendToTarget();
	}

	/** Runs on the decode thread: the whole NV21 frame is searched for a QR code. */
	private void decode(byte[] data, int width, int height) {
		Result result = null;
		try {
			// The whole frame is used as the crop area, unmirrored.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (Exception e) {
			// no code in this frame
		} finally {
			// Clears the reader's state from this frame, whether or not a code was found.
			reader.reset();
		}
		if (result != null) {
			handler.obtainMessage(R.id.decode_succeeded, result.getText()).sendToTarget();
		} else {
			handler.sendEmptyMessage(R.id.decode_failed);
		}
	}

	private void onCodeDecoded(String code) {
		soundPool.play(beepId, 1, 1, 0, 0, 1);
		VibratorUtil.vibrate(this, 200L);
		qrCodeRequest.send(code, true, codeShowFlag);
		// No frame is asked for until this fires after RESTART_DELAY, unless the screen pauses
		// first and drops it.
		handler.sendEmptyMessageDelayed(R.id.restart_preview, RESTART_DELAY);
	}

	private void openInput() {
		Intent intent = new Intent(this, ActivityTvBoxInput.class);
		intent.putExtra("from_webview", fromWebview);
		// The input screen gets codeShowFlag under the "isInteractUser" key, and this screen
		// closes so it is not left underneath.
		intent.putExtra("isInteractUser", codeShowFlag);
		startActivity(intent);
		finish();
	}
}
