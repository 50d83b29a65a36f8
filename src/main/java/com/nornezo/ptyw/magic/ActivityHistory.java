/*
 * Lists the user's play records in three labelled sections and opens a media detail screen for a
 * chosen row. onCreate starts a DataLoader, sends a HistoryListRequest through it with request
 * code 3, and shows a loading dialog. It then builds the layout and hides the guide when a user id
 * is stored. Results return through HistoryRequestCallback and HistoryHandler. refreshItems
 * flattens the static historyCache into items, a list of string maps that HistoryAdapter draws,
 * with header rows marked by id "noId"; onDestroy stops the loader and cancels the request.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornezo.ptyw.album.BaseActivity;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.WaitingDialog;
import com.nornezo.ptyw.data.PlaylistStore;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.request.BaseRequest;
import com.nornezo.ptyw.request.HistoryListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityHistory extends BaseActivity {
    /**
     * Static, so every instance of this screen shares it; refreshItems reads its favorites,
     * history and recent lists and needs it non-null when called.
     */
    static PlaylistStore historyCache = null;

    private WaitingDialog loadingDialog = null;
    private boolean hasUser = false;

    /**
     * The adapter reads items directly and getCount dereferences it, so refreshItems must run
     * before the adapter is asked for its size.
     */
    HistoryAdapter adapter = new HistoryAdapter();
    ArrayList<Map<String, String>> items;
    private DataLoader dataLoader = null;

    /**
     * The same code is given to both the request and its callback.
     */
    private final int historyRequestCode = 3;

    private BaseRequest historyRequest = null;
    /**
     * Built in a field initializer, so it exists before onCreate passes it to the request.
     */
    private AsyncMessageHandler historyCallback = new HistoryRequestCallback(this, ActivityHistory.this, historyRequestCode);

    Handler handler = new HistoryHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loader is started before the request that is built on it is sent.
        dataLoader = new DataLoader();
        dataLoader.start();
        historyRequest = new HistoryListRequest(this, dataLoader, historyRequestCode, historyCallback);

        // The request is sent before setContentView(). Results arrive through historyCallback and
        // handler.
        historyRequest.send();
        loadingDialog = new WaitingDialog(this);
        // Shown before the layout exists; within this class only hideLoading dismisses it.
        showLoading();

        //存在用户ID时不显示引导
        if (MagicSettings.getStbId() != null && MagicSettings.getStbId().length() > 0 && !MagicSettings.getStbId().equals("0")) {
            hasUser = true;
        }

        setContentView(R.layout.activity_history);

        Button link = (Button) findViewById(R.id.linkTv);
        link.setOnClickListener(new HistoryLinkListener(ActivityHistory.this));

        ImageButton closeButton = (ImageButton) findViewById(R.id.historyGoback);
        closeButton.setOnClickListener(new FinishClickListener(ActivityHistory.this));

        // The guide stays visible when no user id is stored.
        if (hasUser) {
            RelativeLayout guide = (RelativeLayout) findViewById(R.id.guide);
            guide.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the loader and cancels the request, then drops both references, before handing
        // over to super.onDestroy().
        if (dataLoader != null) {
            dataLoader.stop();
            dataLoader = null;
        }
        if (historyRequest != null) {
            historyRequest.cancel();
            historyRequest = null;
        }

        super.onDestroy();
    }

    final void openDetail(int position) {
        Intent intent = new Intent();
        // Passes the row's "id" and "source" values as the VIDEO_ID and SOURCE extras; header rows
        // carry id "noId" and no source.
        intent.putExtra("VIDEO_ID", items.get(position).get("id"));
        intent.putExtra("SOURCE", items.get(position).get("source"));

        intent.setClass(this, ActivityMediaDetail.class);
        startActivity(intent);
        // overridePendingTransition applies the push-left animation pair only when called right
        // after startActivity.
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void showLoading() {
        if (loadingDialog != null) loadingDialog.show();
    }

    final void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Turns a count of seconds into hour/minute/second text, dropping leading zero units but
     * keeping inner ones: 3725 gives "1小时2分5秒", 3605 gives "1小时0分5秒", 3600 gives "1小时0分0秒", 125
     * gives "2分5秒", 59 gives "59秒" and 0 gives "0秒".
     */
    public static String formatDuration(int duration) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        String dura = "";

        // Seconds past whole hours, read only when duration is at least 3600; for 3725 it is 125,
        // split into 2 minutes and 5 seconds.
        int remains = duration % 3600;
        if (duration >= 3600) {
            hour = duration / 3600;
            if (remains != 0) {
                if (remains >= 60) {
                    minute = remains / 60;
                    if (remains % 60 != 0) {
                        second = remains % 60;
                    }
                } else {
                    second = remains;
                }
            }
        } else {
            // Under an hour: 125 gives minute 2 and second 5; a negative input such as -30 gives
            // minute 0 and second -30, since Java's % keeps the sign, so the text is "-30秒".
            minute = duration / 60;
            if (duration % 60 != 0) {
                second = duration % 60;
            }
        }
        if (hour > 0) {
            dura = hour + "小时" + minute + "分" + second + "秒";
        } else if (minute > 0) {
            dura = minute + "分" + second + "秒";
        } else {
            dura = second + "秒";
        }
        return dura;
    }

    final void refreshItems() {
        // A new list replaces items on every call, so earlier rows are discarded and everything is
        // rebuilt from historyCache.
        items = new ArrayList<Map<String, String>>();
        items.clear();

        // Each non-empty list becomes a section: a header row (img "-1", id "noId", title the
        // label) followed by one row per record. The order is favorites under "今天", history under
        // "昨天" and recent under "更早"; a null or empty list adds neither header nor rows.
        if (historyCache.favorites != null && historyCache.favorites.size() > 0) {
            Map<String, String> tmp = new HashMap<String, String>();
            tmp.put("img", "-1");
            tmp.put("title", "今天");
            tmp.put("id", "noId");
            items.add(tmp);

            for (int i = 0; i < historyCache.favorites.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                int image = historyCache.favorites.get(i).cateId;
                String duration = formatDuration(historyCache.favorites.get(i).playTime);
                // Row text is title, episode and formatted play time joined by spaces, so a record
                // with playTime 125 ends in "2分5秒".
                String rate = historyCache.favorites.get(i).title + " " + historyCache.favorites.get(i).playEpisode + " " + duration;
                //按类型选择图标，值为drawable资源id
                switch (image) {
                    case 0:
                        map.put("img", String.valueOf(R.drawable.icon_history_video));
                        break;
                    case 1:
                        map.put("img", String.valueOf(R.drawable.icon_history_soap));
                        break;
                    case 2:
                        map.put("img", String.valueOf(R.drawable.icon_history_variety));
                        break;
                    case 3:
                        map.put("img", String.valueOf(R.drawable.icon_history_comic));
                        break;
                    case 4:
                        map.put("img", String.valueOf(R.drawable.icon_history_record));
                        break;
                    // Any cateId outside 0 to 4 falls back to the video icon, the same as 0.
                    default:
                        map.put("img", String.valueOf(R.drawable.icon_history_video));
                        break;
                }
                map.put("title", rate);
                map.put("id", historyCache.favorites.get(i).id);
                map.put("source", historyCache.favorites.get(i).source);
                items.add(map);
            }
        }

        // Same row building as the first section, under the "昨天" header.
        if (historyCache.history != null && historyCache.history.size() > 0) {
            Map<String, String> tmp = new HashMap<String, String>();
            tmp.put("img", "-1");
            tmp.put("title", "昨天");
            tmp.put("id", "noId");
            items.add(tmp);

            for (int i = 0; i < historyCache.history.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                int image = historyCache.history.get(i).cateId;
                String duration = formatDuration(historyCache.history.get(i).playTime);
                String rate = historyCache.history.get(i).title + " " + historyCache.history.get(i).playEpisode + " " + duration;

                switch (image) {
                    case 0:
                        map.put("img", String.valueOf(R.drawable.icon_history_video));
                        break;
                    case 1:
                        map.put("img", String.valueOf(R.drawable.icon_history_soap));
                        break;
                    case 2:
                        map.put("img", String.valueOf(R.drawable.icon_history_variety));
                        break;
                    case 3:
                        map.put("img", String.valueOf(R.drawable.icon_history_comic));
                        break;
                    case 4:
                        map.put("img", String.valueOf(R.drawable.icon_history_record));
                        break;
                    default:
                        map.put("img", String.valueOf(R.drawable.icon_history_video));
                        break;
                }
                map.put("title", rate);
                map.put("id", historyCache.history.get(i).id);
                map.put("source", historyCache.history.get(i).source);
                items.add(map);
            }
        }

        // Last section, under the "更早" header, built the same way.
        if (historyCache.recent != null && historyCache.recent.size() > 0) {
            Map<String, String> tmp = new HashMap<String, String>();
            tmp.put("img", "-1");
            tmp.put("title", "更早");
            tmp.put("id", "noId");
            items.add(tmp);

            for (int i = 0; i < historyCache.recent.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                int image = historyCache.recent.get(i).cateId;
                String duration = formatDuration(historyCache.recent.get(i).playTime);
                String rate = historyCache.recent.get(i).title + " " + historyCache.recent.get(i).playEpisode + " " + duration;

                switch (image) {
                    case 0:
                        map.put("img", String.valueOf(R.drawable.icon_history_video));
                        break;
                    case 1:
                        map.put("img", String.valueOf(R.drawable.icon_history_soap));
                        break;
                    case 2:
                        map.put("img", String.valueOf(R.drawable.icon_history_variety));
                        break;
                    case 3:
                        map.put("img", String.valueOf(R.drawable.icon_history_comic));
                        break;
                    case 4:
                        map.put("img", String.valueOf(R.drawable.icon_history_record));
                        break;
                    default:
                        map.put("img", String.valueOf(R.drawable.icon_history_video));
                        break;
                }
                map.put("title", rate);
                map.put("id", historyCache.recent.get(i).id);
                map.put("source", historyCache.recent.get(i).source);
                items.add(map);
            }
        }
    }

    public class HistoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates item_history only when there is no view to recycle, and caches its two
            // child views in a ViewHolder tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_history, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.img);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String id = items.get(position).get("id");
            // Any row whose id is "noId" is drawn as a section header; both branches reset icon
            // visibility, colour and bold, since a recycled view may last have shown the other
            // kind.
            if (id.equals("noId")) {
                holder.icon.setVisibility(View.GONE);
                holder.titleView.setTextColor(getResources().getColor(R.color.pic_pager_view_dark));
                holder.titleView.getPaint().setFakeBoldText(true);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(getResources().getColor(R.color.media_gray));
                holder.titleView.getPaint().setFakeBoldText(false);
                // img holds a drawable resource id written as a decimal string by refreshItems,
                // and parseInt turns it back into that id.
                holder.icon.setBackgroundResource(Integer.parseInt(items.get(position).get("img")));
            }

            holder.titleView.setText(items.get(position).get("title"));
            return convertView;
        }

        public final class ViewHolder {
            public ImageView icon;
            public TextView titleView;
        }
    }

}
