package com.nornezo.ptyw.magic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import io.vov.vitamio.MediaPlayer;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.SourceType;
import com.nornezo.ptyw.data.ProgramLoader;
import com.nornezo.ptyw.data.Program;
import com.nornezo.ptyw.data.Setting;
import com.nornezo.ptyw.magic.player.ControlHandler;
import com.nornezo.ptyw.request.RateRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Player for live channels. The channel list comes from ProgramLoader filtered with (2, 0), and
 * currentIndex picks the entry to play and request. It is 0-based and stays within channels once
 * initChannel has run.
 */
public class ActivityLivePlayer extends ActivityBasePlayer {

    private ImageButton backButton = null;

    private Button channelsButton = null;

    private TextView channelTitleView = null;

    private int currentIndex = -1;

    List<Setting> rateList = new ArrayList<Setting>();

    private DataLoader dataLoader = null;

    private RateRequest playRequest = null;

    private ResourceSelectorDialog channelPopup = null;

    private List<Program> channels = new ArrayList<Program>();

    private AsyncMessageHandler playCallback = new LivePlayerHandler(this, this, 0);

    ControlHandler controlHandler = new LivePlayerListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backButton = (ImageButton) this.findViewById(R.id.livePlayerBackBtn);
        backButton.setOnClickListener(this);

        channelsButton = (Button) this.findViewById(R.id.livePlayerBtnChannels);
        CommonUtils.setDrawableRight(this, channelsButton,
                R.drawable.media_player_selector_arrow, 10, 10);
        channelsButton.setOnClickListener(this);

        channelTitleView = (TextView) findViewById(R.id.livePlayerChannelTitle);

        dataLoader = new DataLoader();
        dataLoader.start();

        // The request shares dataLoader, which is started just above, and is built with
        // playCallback. Both must exist before the first send() in startPlayback.
        playRequest = new RateRequest(dataLoader, 0, playCallback);

        // initChannel must run first, since it fills channels and currentIndex, which
        // showChannelTitle and startPlayback read.
        initChannel();
        showChannelTitle();
        controlHandler.showControls();
        startPlayback();

    }

    private void initChannel() {
        // A missing CHANNEL_ID gives -1 and keeps index 0, as does an id not in the list. With no
        // channels loaded yet, showChannelTitle shows none and startPlayback asks for none.
        int channelId = this.getIntent().getIntExtra("CHANNEL_ID", -1);
        currentIndex = 0;
        ProgramLoader programLoader = ProgramLoader.getInstance();
        programLoader.filterPrograms(channels, Program.KIND_PHONE, Program.CATEGORY_ALL);
        if (channelId >= 0) {
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).id == channelId) {
                    currentIndex = i;
                    break;
                }
            }
        } else {
            return;
        }
    }

    public void showChannelTitle() {
        if (currentIndex >= channels.size()) {
            return;
        }
        Program channel = channels.get(currentIndex);

        channelTitleView.setText(channel.name);
    }

    @Override
    protected void onDestroy() {
        // Cancel the request before removing playCallback's messages, so nothing posted before the
        // cancel is still delivered. Null fields after use so a repeated call skips them.
        stopPlayer();

        if (controlHandler != null) {
            controlHandler.removeCallbacksAndMessages(null);
        }

        if (dataLoader != null) {
            dataLoader.stop();
            dataLoader = null;
        }

        if (playRequest != null) {
            playRequest.cancel();
            playRequest = null;
        }
        if (playCallback != null) {
            playCallback.removeCallbacksAndMessages(null);
            playCallback = null;
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == backButton.getId()) {
            finish();
        } else if (view.getId() == channelsButton.getId()) {
            // A second click only clears the selection. onDismissed also clears it when the popup
            // closes by itself.
            if (channelsButton.isSelected()) {
                channelsButton.setSelected(false);
            } else {
                channelsButton.setSelected(true);
                showChannelPopup();
            }
        }
        controlHandler.showControls();
    }

    @Override
    protected void onPause() {
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    private void startPlayback() {
        // Any exception from get() or send() is swallowed, so a bad index makes this a silent
        // no-op.
        try {
            Program channel = channels.get(currentIndex);

            showLoading(fetchingUrlMsg);

            playRequest.setSource(SourceType.sourceLive);
            playRequest.setId(Integer.toString(channel.id));
            playRequest.setRateCode(null);
            playRequest.setSeriesCode(null);
            playRequest.send();
        } catch (Exception e) {
        }
    }

    private void showChannelPopup() {
        // Built once and reused. Titles are copied from channels on first show only, so later
        // changes to channels are not reflected in the popup.
        if (channelPopup == null) {
            channelPopup = new ResourceSelectorDialog(this);

            List<String> titles = new ArrayList<String>();
            for (Program channel : channels) {
                titles.add(channel.name);
            }
            channelPopup.setItems(titles);
            channelPopup.setListener(new ChannelSelectListener());
        }

        // Centre the popup under the button, e.g. popWidth 280px, button left 100px and width 80px
        // give 100 - (280 - 80) / 2 = 0.
        int popWidth = CommonUtils.dp2px(this, 140);
        int left = channelsButton.getLeft();
        left -= (popWidth - channelsButton.getWidth()) / 2;
        // Clamp so that left + popWidth never exceeds the screen's width.
        if (left + popWidth > getResources().getDisplayMetrics().widthPixels) {
            left = getResources().getDisplayMetrics().widthPixels - popWidth;
        }

        channelPopup.showAtSelection(left, CommonUtils.dp2px(this, 48), popWidth, currentIndex);
    }

    final void dismissChannelPopup() {
        if (channelPopup != null) {
            channelPopup.hide();
        }
    }

    @Override
    public boolean isLive() {
        return true;
    }

    @Override
    public ControlHandler getControlPanel() {
        return controlHandler;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        DebugLog.logError("test", "----------------> onCompletion()");
        // When the stream ends, the same channel is requested again.
        startPlayback();
    }

    private class ChannelSelectListener implements ResourceSelectorDialog.ResourceSelectListener {

        @Override
        public void onResourceSelected(int index) {
            // Reselecting the current channel or an out-of-range index is ignored, and the popup
            // then stays open.
            if (currentIndex != index && index >= 0 && index < channels.size()) {
                currentIndex = index;
                startPlayback();
                dismissChannelPopup();
            }
        }

        @Override
        public void onDismissed() {
            if (channelsButton != null) {
                channelsButton.setSelected(false);
            }
        }

    }
}
