/*
 * Stand-in for the Vitamio player library's io.vov.vitamio.MediaPlayer: the listener types and
 * constants the app uses, over one android.media.MediaPlayer that widget.VideoView creates.
 */
package io.vov.vitamio;

public class MediaPlayer implements android.media.MediaPlayer.OnSeekCompleteListener {

	public static final int MEDIA_INFO_BUFFERING_START = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
	public static final int MEDIA_INFO_BUFFERING_END = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END;

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(MediaPlayer mp);
	}

	private OnSeekCompleteListener seekCompleteListener;

	/**
	 * Only forwards seek completion; Vitamio's MediaPlayer is itself the player, with playback
	 * methods that this class lacks.
	 */
	public MediaPlayer(android.media.MediaPlayer player) {
		player.setOnSeekCompleteListener(this);
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		seekCompleteListener = listener;
	}

	@Override
	public void onSeekComplete(android.media.MediaPlayer mp) {
		if (seekCompleteListener != null) {
			seekCompleteListener.onSeekComplete(this);
		}
	}
}
