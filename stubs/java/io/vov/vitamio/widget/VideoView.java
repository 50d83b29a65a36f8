/*
 * Stand-in for the Vitamio player library's io.vov.vitamio.widget.VideoView. It plays the given
 * path or URL with Android's own android.media.MediaPlayer on this SurfaceView and reports to the
 * Vitamio listener types. A path starts playing once prepared unless pause() came after it.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback,
		android.media.MediaPlayer.OnPreparedListener, android.media.MediaPlayer.OnCompletionListener,
		android.media.MediaPlayer.OnErrorListener, android.media.MediaPlayer.OnInfoListener,
		android.media.MediaPlayer.OnBufferingUpdateListener {

	private android.media.MediaPlayer mp;
	private MediaPlayer player;
	private SurfaceHolder surface;
	private boolean prepared;
	private boolean playWhenPrepared;

	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnInfoListener infoListener;
	private MediaPlayer.OnBufferingUpdateListener bufferingListener;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		infoListener = listener;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		bufferingListener = listener;
	}

	/**
	 * The surface fills this view and the player scales the picture to it, which is the stretch
	 * layout (2), the only one the app asks for.
	 */
	public void setVideoLayout(int layout, float aspectRatio) {
	}

	/**
	 * Android's player sizes its own network buffer.
	 */
	public void setBufferSize(int bytes) {
	}

	public void setVideoPath(String path) {
		stopPlayback();
		mp = new android.media.MediaPlayer();
		player = new MediaPlayer(mp);
		// Unlike Vitamio's VideoView, which plays only after start(), a new path plays on its own
		// once prepared.
		playWhenPrepared = true;
		mp.setOnPreparedListener(this);
		mp.setOnCompletionListener(this);
		mp.setOnErrorListener(this);
		mp.setOnInfoListener(this);
		mp.setOnBufferingUpdateListener(this);
		try {
			mp.setDataSource(getContext(), Uri.parse(path));
			if (surface != null) {
				mp.setDisplay(surface);
			}
			mp.setScreenOnWhilePlaying(true);
			mp.prepareAsync();
		} catch (Exception e) {
			onError(mp, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void start() {
		playWhenPrepared = true;
		if (prepared) {
			mp.start();
		}
	}

	public void pause() {
		playWhenPrepared = false;
		if (prepared && mp.isPlaying()) {
			mp.pause();
		}
	}

	public boolean isPlaying() {
		return prepared && mp.isPlaying();
	}

	public void seekTo(long ms) {
		// A seek before preparing is dropped; Vitamio's VideoView keeps it and applies it once
		// prepared.
		if (prepared) {
			mp.seekTo((int) ms);
		}
	}

	/** Milliseconds; 0 until prepared. */
	public long getDuration() {
		return prepared ? mp.getDuration() : 0;
	}

	/** Milliseconds; 0 until prepared. */
	public long getCurrentPosition() {
		return prepared ? mp.getCurrentPosition() : 0;
	}

	public void stopPlayback() {
		if (mp != null) {
			mp.release();
			mp = null;
			player = null;
		}
		prepared = false;
		playWhenPrepared = false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surface = holder;
		if (mp != null) {
			mp.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surface = null;
		if (mp != null) {
			mp.setDisplay(null);
		}
	}

	@Override
	public void onPrepared(android.media.MediaPlayer mp) {
		prepared = true;
		if (preparedListener != null) {
			preparedListener.onPrepared(player);
		}
		if (playWhenPrepared && this.mp == mp) {
			mp.start();
		}
	}

	@Override
	public void onCompletion(android.media.MediaPlayer mp) {
		if (completionListener != null) {
			completionListener.onCompletion(player);
		}
	}

	@Override
	public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
		// Nothing is shown when no listener handles the error; Vitamio's VideoView shows its own
		// error dialog in that case.
		return errorListener != null && errorListener.onError(player, what, extra);
	}

	@Override
	public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
		return infoListener != null && infoListener.onInfo(player, what, extra);
	}

	@Override
	public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
		if (bufferingListener != null) {
			bufferingListener.onBufferingUpdate(player, percent);
		}
	}
}
