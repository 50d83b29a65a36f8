/*
 * Base full-screen player screen that wires a Vitamio VideoView, touch gestures, a volume bar and
 * a loading dialog, leaving isLive() and getControlPanel() to subclasses. onCreate picks the live
 * or on-demand layout from isLive(), finds the matching layout, top bar and video view, then
 * registers this class for the player's error, prepared, completion, buffering and info events and
 * builds the volume bar. Touches on the player layout go through a GestureDetector. Horizontal
 * drags step the seek control, vertical drags step the volume, and taps toggle the control panel.
 * Player events drive the loading dialog: buffering progress shows it, and buffering end and
 * errors dismiss it.
 */
package com.nornezo.ptyw.magic;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.common.Throttle;
import com.nornezo.ptyw.common.VerticalSeekBar;
import com.nornezo.ptyw.common.WaitingDialog;
import com.nornezo.ptyw.magic.base.BaseActivity;
import com.nornezo.ptyw.magic.player.ControlHandler;
import com.nornezo.ptyw.magic.player.PlaybackController;
import com.nornezo.ptyw.magic.player.VolumeBar;
import com.nornezo.ptyw.magic.player.VolumeControl;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

/**
 * 播放界面的基类：VideoView、手势、音量及加载提示
 */
abstract public class ActivityBasePlayer extends BaseActivity implements View.OnClickListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
    //播放失败提示语
    public String playFailedMsg = "播放失败！";
    public String urlFailedMsg = "获取播放地址失败！";
    public String noUrlMsg = "没有可用的播放地址！";

    //播放器加载的提示语
    public String loadingMsg = "加载中...";

    //播放器缓冲中的提示语
    public String bufferingMsg = "缓冲中... %d%%";

    public String fetchingUrlMsg = "播放地址获取中...";
    public String playNextMsg = "播放下一集中...";
    public String switchSourceMsg = "切换来源中...";
    public String selectEpisodeMsg = "选择剧集中...";

    //播放控制、操作处理组件
    public VideoView videoView;
    public VolumeControl volumeControl;

    private GestureDetector gestureDetector;
    private WaitingDialog loadingDialog;
    private RelativeLayout topBar;
    private RelativeLayout playerLayout;

    /**
     * Last buffering percent reported; it starts at -1 so the first report, even 0%, is never
     * treated as a repeat.
     */
    private int bufferPercent=-1;

    public boolean paused = false;

    /**
     * 快进、快退控制，默认没有
     */
    public PlaybackController getSeekControl() {
        return null;
    }

    /**
     * 播放界面的控制栏
     */
    abstract public ControlHandler getControlPanel();
    /**
     * 是否直播界面
     */
    abstract public boolean isLive();

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    // 手势
    private class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Forwards each touch on the player layout to the GestureDetector built in onCreate,
            // which calls back into GestureListener.
            return gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * Per-gesture state: scrollX and scrollY hold scroll distance not yet turned into a seek or
     * volume step, and scrollAxis locks the gesture to one direction once chosen.
     */
    private class GestureListener implements GestureDetector.OnGestureListener {
        int scrollX = 0;
        int scrollY = 0;
        // -1: 未确定，1: 横向，2: 纵向
        int scrollAxis = -1;

        @Override
        public boolean onDown(MotionEvent e) {
            DebugLog.logTestError("onDown:" + e.getAction() + "|" + MotionEvent.ACTION_DOWN);
            // A new touch clears the leftovers and the axis lock, so each drag chooses its
            // direction afresh.
            scrollX = 0;
            scrollY = 0;
            scrollAxis = -1;

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            DebugLog.logTestError("onScroll:" + "x1=" + e1.getX()
                    + ",x2=" + e2.getX()
                    + ",y1=" + e1.getY()
                    + ",y2=" + e2.getY()
                    + ",distanceX=" + distanceX + ",distanceY=" + distanceY);

            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;

            // These are distances from where the gesture began (e1), not from the previous event,
            // so they decide both the axis and the 30 px threshold.
            float diffX = Math.abs(e1.getX() - e2.getX());
            float diffY = Math.abs(e1.getY() - e2.getY());

            // GestureDetector reports distance as previous minus current position, so dragging
            // left or up makes these positive; the compound assignment truncates the float into
            // the int accumulator.
            scrollX += distanceX;
            scrollY += distanceY;

            //操作的方向不明显，直到移动超过30px，才确定primary由x或者y操作引起的
            if (scrollAxis == -1 && diffX >= 30) scrollAxis = 1;
            // Horizontal is tested first, so if both reach 30 px in the same event the gesture
            // becomes horizontal; once set, the axis holds until the next onDown.
            if (scrollAxis == -1 && diffY >= 30) scrollAxis = 2;

            if (scrollAxis == 1) {
                // Live screens ignore horizontal drags but still consume them by returning true.
                if (isLive()) {
                    return true;
                }

                if (diffX >= 30) {
                    //滑动占屏幕宽度的1%，就进行一次videoView的前进，或者后退
                    int move = scrollX * 100 / screenWidth;
                    if (move >= 1) {
                        scrollX -= screenWidth * 1 / 100;
                        getSeekControl().seekForward();
                    } else if (move <= -1) {
                        scrollX += screenWidth * 1 / 100;
                        getSeekControl().seekBackward();
                    }
                }
            }
            if (scrollAxis == 2 && diffY >= 30) {
                //滑动占屏幕的2%，就调整一便音量大小
                int move = scrollY * 100 / screenHeight;
                if (move >= 2) {
                    scrollY -= screenHeight * 2 / 100;
                    volumeControl.volumeUp();
                } else if (move <= -2) {
                    scrollY += screenHeight * 2 / 100;
                    volumeControl.volumeDown();
                }
            }

            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            DebugLog.logTestError("onShowPress:" + e.getAction() + "|" + MotionEvent.ACTION_DOWN);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            DebugLog.logTestError("onSingleTapUp:" + e.getAction() + "|" + MotionEvent.ACTION_DOWN);
            // The top bar's visibility serves as the record of whether the controls are shown, so
            // a tap flips between hide and show.
            if (isTopBarVisible()) {
                getControlPanel().hideControls();
            } else {
                getControlPanel().showControls();
            }

            return true;
        }

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        DebugLog.logTestError("-->onPrepared:");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // isLive() picks both the layout and, below, the matching view ids, so a subclass must
        // answer it consistently from the start of onCreate.
        setContentView(isLive() ? R.layout.activity_live_player : R.layout.activity_media_player);

        // Created before the touch listener is attached, because TouchListener reads it on every
        // event.
        gestureDetector = new GestureDetector(this, new GestureListener());

        if (isLive()) {
            playerLayout = (RelativeLayout) findViewById(R.id.livePlayerLayout);
            topBar = (RelativeLayout) findViewById(R.id.livePlayerTopBar);
            videoView = (VideoView) findViewById(R.id.livePlayerVideoView);
        } else {
            playerLayout = (RelativeLayout) findViewById(R.id.mediaPlayerLayout);
            topBar = (RelativeLayout) findViewById(R.id.mediaPlayerTopBar);
            videoView = (VideoView) findViewById(R.id.mediaPlayerVideoView);
        }

        playerLayout.setOnTouchListener(new TouchListener());

        loadingDialog = new WaitingDialog(this);
        loadingDialog.bindKeyListener();

        // initVolume calls getControlPanel(), so the subclass must be able to return its control
        // panel while this base onCreate is still running.
        initVideoView();
        initVolume();
    }

    private void initVideoView() {
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnInfoListener(this);

        //直播：设置画面布局和缓冲区大小
        if (isLive()) {
            videoView.setVideoLayout(2, 0);
            // Live streams get a 256 KiB buffer (256 * 1024 bytes).
            videoView.setBufferSize(256 * 1024);
        }
    }

    private void initVolume() {
        if (isLive()) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.livePlayerVolumeLayout);
            VerticalSeekBar seekBar = (VerticalSeekBar) findViewById(R.id.livePlayerSeekBarVolume);
            volumeControl = new VolumeBar(this, getControlPanel(), seekBar, linearLayout);
        } else {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.mediaPlayerVolumeLayout);
            VerticalSeekBar seekBar = (VerticalSeekBar) findViewById(R.id.mediaPlayerSeekBarVolume);
            volumeControl = new VolumeBar(this, getControlPanel(), seekBar, linearLayout);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        DebugLog.logTestError("onInfo:" + what);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:// 701
                //缓冲开始时暂停播放
                videoView.pause();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:// 702
                //缓冲结束，继续播放并隐藏加载提示
                play();
                hideLoading();

                break;
            default:
                break;
        }
        // Returns false in every case, reporting the info as not handled here.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Identical repeats return early; a new value is stored first, so the next repeat is
        // caught even when this one is throttled.
        if (percent != bufferPercent) {
            bufferPercent = percent;
        } else {
            return;
        }

        // The message is shown only when Throttle.isThrottled returns false for the "buffer" key
        // with 100; otherwise the percent is stored but not displayed.
        if (!Throttle.isThrottled("buffer", 100)){
            // The format's %% prints a literal percent sign, so 45 shows as "缓冲中... 45%".
            showLoading(String.format(bufferingMsg, percent));
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        DebugLog.logTestError("-->onError");
        MagicToast.showText(this, playFailedMsg);

        hideLoading();
        // Returning true reports the error as handled by this listener.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        DebugLog.logTestError("-->onKeyDown:keyCode=" + keyCode + "，RepeatCount=" + event.getRepeatCount());
        //处理返回键和音量键
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume keys go to the player's volume bar and are consumed (flag stays true)
                // instead of reaching the default handler.
                volumeControl.volumeDown();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                volumeControl.volumeUp();
                break;
            case KeyEvent.KEYCODE_BACK://Return键
                // Only the first back press (repeat count 0) stops playback and hands back
                // handling to the control panel; held-down repeats fall through to default because
                // the break sits inside the if.
                if (event.getRepeatCount() == 0) {
                    stopPlayer();
                    getControlPanel().handleBack();
                    break;
                }
                //重复按下时交给默认处理
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        DebugLog.logTestError("-->onBackPressed");
        // super.onBackPressed() is not called; the screen is finished directly.
        this.finish();
    }

    public void showLoading(String tip) {
        // The null checks cover calls made before onCreate has created the dialog.
        if (loadingDialog != null) loadingDialog.showMessage(tip);
    }

    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    public boolean isTopBarVisible() {
        return topBar != null && topBar.getVisibility() == View.VISIBLE;
    }

    public void showTopBar() {
        // Runs only when the bar is not already VISIBLE; it slides in from 48 dp above its place
        // over 200 ms.
        if (topBar != null && !isTopBarVisible()) {
            topBar.setVisibility(View.VISIBLE);

            TranslateAnimation animation = new TranslateAnimation(0, 0, -CommonUtils.dp2px(this, 48), 0);
            animation.setDuration(200);
            topBar.startAnimation(animation);
        }
    }

    public void hideTopBar() {
        // Any state but GONE, including INVISIBLE, is hidden; the view is set GONE before the 200
        // ms slide up by 48 dp starts.
        if (topBar != null && topBar.getVisibility() != View.GONE) {
            topBar.setVisibility(View.GONE);

            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -CommonUtils.dp2px(this, 48));
            animation.setDuration(200);

            topBar.startAnimation(animation);
        }
    }

    public void play() {
        try {
            // The flag is set before the VideoView call, and any exception from the call is caught
            // and ignored, so paused can change even if start fails.
            setPaused(false);
            videoView.start();
        } catch (Exception e) {
        }
    }

    public void pausePlayer() {
        try {
            // Same pattern as play(): the flag is set first and exceptions from pause are ignored.
            setPaused(true);
            videoView.pause();
        } catch (Exception e) {
        }
    }

    public void stopPlayer() {
        if (videoView != null) {
            // Null-checked, unlike play() and pausePlayer(), which rely on catching exceptions
            // instead.
            videoView.stopPlayback();
        }
    }

    public void playUrl(String url) {
        try {
            // A URL that CommonUtils.isNotEmpty rejects shows the failure toast and leaves current
            // playback untouched.
            if (!CommonUtils.isNotEmpty(url)) {
                MagicToast.showText(this, playFailedMsg);
                return;
            }
            showLoading(loadingMsg);

            // The current stream is stopped before the new path is set; the loading message above
            // stays until buffering ends or an error arrives.
            videoView.stopPlayback();
            videoView.setVideoPath(url);
        } catch (Exception e) {
        }
    }


}
