/*
 * Shows a category's media items as a paged poster grid and opens a detail or search screen from
 * it. Pages are fetched through a ConditionRequest driven by a DataLoader, and binding the last
 * grid cell schedules the next page through the handler. startLoad, reload and getView share the
 * page counter and the loading and requesting flags, which keep at most one request out at a time.
 * For non-VOD sources, filter and order selector rows are built from conditionData. Tapping one of
 * their buttons stores the new selection and reloads from the first page.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.ActivityTransitions;
import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.ImageLoaderHelper;
import com.nornezo.ptyw.common.SourceType;
import com.nornezo.ptyw.common.WaitingDialog;
import com.nornezo.ptyw.data.Banner;
import com.nornezo.ptyw.data.Catalog;
import com.nornezo.ptyw.magic.base.BaseActivity;
import com.nornezo.ptyw.magic.pullrefresh.RefreshableGridView;
import com.nornezo.ptyw.request.ConditionRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen activity that handles the back, search and condition buttons itself and opens the detail
 * screen for a tapped grid cell.
 */
public class ActivityMediaList extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ImageButton backButton = null;
    private ImageButton searchButton = null;
    private TextView titleView = null;
    private GridView gridView = null;
    MediaListAdapter adapter = null;
    private Button conditionButton = null;
    /**
     * Toggled by each tap on the condition button and mirrored in that button's selected state.
     */
    private boolean conditionExpanded = false;
    /**
     * Filter groups plus a defaultGroup holding the sort orders. applyRequestParams reads the
     * selected index of each, and buildConditions turns them into button rows.
     */
    Catalog conditionData = new Catalog();
    /**
     * When true, the request is sent with getCondition 0, otherwise 1.
     */
    boolean useDefaultSort = false;
    private LinearLayout conditionLayout = null;
    /**
     * Button rows, one per conditionData group, in group order, so index i here matches
     * conditionData.groups index i used by ConditionSelectorListener.
     */
    private List<LinearLayout> selectorLayouts = new ArrayList<LinearLayout>();
    /**
     * Holds only the order row, which OrderSelectorListener reads at index 0.
     */
    private List<LinearLayout> orderSelectorLayouts = new ArrayList<LinearLayout>();
    RefreshableGridView refreshableGrid = null;

    private String categoryName = null;
    private String categoryId = null;
    private String source = null;
    /**
     * Zero-based page counter; the server page is page + 1. Zero also selects the full waiting
     * dialog instead of the footer spinner.
     */
    int page = 0;
    /**
     * Set by reload to the page reached before it resets page to 0.
     */
    int lastPage = -1;
    /**
     * Items asked for per request.
     */
    private final int pageSize = 21;

    boolean loading = false;
    /**
     * True from startLoad until the request is finished or reload clears it; while set, startLoad
     * and getView start no further load.
     */
    boolean requesting = false;
    boolean finished = false;
    private DataLoader dataLoader = null;
    private ConditionRequest mediaLoader = null;
    /**
     * Message code the handler receives to load the next page.
     */
    private final int loadMoreMessage = 256;
    private final int refreshMessage = 258;
    private LinearLayout moreLoadingView = null;
    private WaitingDialog loadingHelper = null;
    /**
     * Backing list for the adapter; reload clears it and pages are appended to it.
     */
    List<Banner> mediaItems = new ArrayList<Banner>();

    private ImageLoader imageLoader = null;
    private DisplayImageOptions posterOptions = null;

    Handler handler = new MediaListHandler(this);

    /**
     * "0" marks the all-categories listing, for which getView hides the tip line of each cell.
     */
    private boolean isAllCategory() {
        return "0".equals(categoryId);
    }

    /**
     * Views of one grid cell. position is the item index the cell was last bound to, and stays -1
     * until its first bind.
     */
    private class ViewHolder {
        ImageView posterView;
        TextView titleView;
        TextView tipView;
        int position = -1;
    }

    class MediaListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Every holder ever created, one per inflated cell, so applyPoster can find the cells now
         * showing a given item.
         */
        private List<ViewHolder> holders = new ArrayList<ViewHolder>();

        public MediaListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mediaItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mediaItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Sets bmp on each cell currently bound to position. It returns true only when bmp is
         * non-null and at least one cell matched. A recycled cell rebound from item 2 to item 9 no
         * longer matches position 2, so a late bitmap for item 2 is not drawn there.
         */
        public boolean applyPoster(int position, Bitmap bmp) {
            boolean ret = false;
            if (null != bmp) {
                int count = 0;
                for (ViewHolder h : holders) {
                    if (h.position == position) {
                        h.posterView.setImageBitmap(bmp);
                        count++;
                    }
                }
                if (count > 0) {
                    ret = true;
                }
            }
            return ret;
        }

        @Override
        public View getView(int position, View existView, ViewGroup viewGroup) {
            // A new cell is inflated only when the grid offers none to reuse. Reused cells carry
            // their holder in the view tag.
            ViewHolder holder;
            if (existView == null) {
                View view;
                if (isHorizontalPoster()) {
                    view = inflater.inflate(R.layout.media_list_grid_view_item_hor_poster, null);
                } else {
                    view = inflater.inflate(R.layout.media_list_grid_view_item, null);
                }
                holder = new ViewHolder();
                holder.posterView = (ImageView) view.findViewById(R.id.item_imageView);
                holder.titleView = (TextView) view.findViewById(R.id.item_textView);
                holder.tipView = (TextView) view.findViewById(R.id.item_textView_tip);
                view.setTag(holder);
                holders.add(holder);
                existView = view;
            } else {
                holder = (ViewHolder) existView.getTag();
            }
            // Updated on every bind so applyPoster matches the item the cell shows now, not the
            // one it was created for.
            holder.position = position;
            Banner item = mediaItems.get(position);
            holder.titleView.setText(item.title);
            if (isAllCategory()) {
                holder.tipView.setVisibility(View.INVISIBLE);
            } else {
                holder.tipView.setVisibility(View.VISIBLE);
                holder.tipView.setText(item.caption);
            }

            // Cells without an image URL get the default poster directly; otherwise the loader
            // fills the view and posterOptions supplies the same default as placeholder.
            if (CommonUtils.isNotEmpty(item.image)) {
                imageLoader.displayImage(item.image, holder.posterView, posterOptions, null, null);
            } else {
                holder.posterView.setImageResource(R.drawable.default_poster_media_list);
            }

            // last item shown: request the next page
            if (!loading && !requesting && position >= mediaItems.size() - 1) {
                // The page counter moves here, before the load runs, so applyRequestParams asks
                // for page + 1. After the first page (page 0, server page 1), reaching the end
                // bumps page to 1 and requests server page 2. Only the bind that schedules the
                // message moves it, so repeated binds before the load ask for one page.
                if (!handler.hasMessages(loadMoreMessage)) {
                    ++page;
                }
                // Removing and re-sending debounces the load: each further bind of the last cell
                // within 200 ms pushes the message back, so one load runs once binding settles.
                handler.removeMessages(loadMoreMessage);
                handler.sendEmptyMessageDelayed(loadMoreMessage, 200);
            }

            return existView;
        }
    }

    /**
     * Reply handler passed to the ConditionRequest. It is created at field initialisation, before
     * onCreate runs.
     */
    private AsyncMessageHandler itemCallback = new MediaListCallback(this, this, 0);

    /**
     * Reads the NAME, SOURCE and CATE_ID extras, wires the views and starts the first load. The
     * DataLoader must be created and started before the request and startLoad, since startLoad
     * refuses to run while dataLoader is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        categoryName = intent.getStringExtra("NAME");
        source = intent.getStringExtra("SOURCE");
        categoryId = intent.getStringExtra("CATE_ID");

        setContentView(R.layout.activity_media_list);

        backButton = (ImageButton) findViewById(R.id.mediaListBackBtn);
        backButton.setOnClickListener(this);

        searchButton = (ImageButton) findViewById(R.id.mediaListSearchBtn);
        searchButton.setOnClickListener(this);

        conditionButton = (Button) findViewById(R.id.mediaConditionBtn);
        // VOD sources hide the condition button, so showConditions can never be reached for them.
        if (SourceType.isVodSource(source)) {
            conditionButton.setVisibility(View.GONE);
        } else {
            CommonUtils.setDrawableRight(this, conditionButton, R.drawable.media_icon_condition,
                    20, 20);
            conditionButton.setOnClickListener(this);
        }

        titleView = (TextView) findViewById(R.id.mediaListTitle);
        titleView.setText(categoryName);

        gridView = (GridView) findViewById(R.id.mediaItemListGrid);
        adapter = new MediaListAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        refreshableGrid = (RefreshableGridView) findViewById(R.id.refreshableView);
        refreshableGrid.setOnRefreshListener(new MediaListRefreshListener(this), 1);

        // The default poster doubles as the image shown while a URL loads.
        posterOptions = ImageLoaderHelper.createDisplayOptions(
                R.drawable.default_poster_media_list, 0);
        imageLoader = ImageLoaderHelper.getImageLoader(this);

        moreLoadingView = (LinearLayout) findViewById(R.id.mediaItemListMoreDowning);
        loadingHelper = new WaitingDialog(this);

        dataLoader = new DataLoader();
        dataLoader.start();

        mediaLoader = new ConditionRequest(dataLoader, 0, itemCallback);

        // page is 0 here, so this first load shows the waiting dialog and asks for server page 1.
        startLoad();
    }

    /**
     * Pending handler messages are removed first so no queued load-more fires after the loader
     * stops. With dataLoader null, any later startLoad returns false.
     */
    @Override
    protected void onDestroy() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (null != dataLoader) {
            dataLoader.stop();
            dataLoader = null;
        }

        if (null != mediaLoader) {
            mediaLoader.cancel();
            mediaLoader = null;
        }

        ImageLoaderHelper.clearCache();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops cached images whenever the screen leaves the foreground.
        ImageLoaderHelper.clearCache();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Shared by the back key and the back button so both finish with the same push-right
     * transition.
     */
    private void goBack() {
        this.finish();
        ActivityTransitions.pushRight(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == backButton.getId()) {
            goBack();
        } else if (view.getId() == conditionButton.getId()) {
            // Each tap flips between expanding and collapsing the condition panel.
            conditionExpanded = !conditionExpanded;
            conditionButton.setSelected(conditionExpanded);
            if (conditionExpanded) {
                showConditions();
            } else {
                hideConditions();
            }
        } else if (view.getId() == searchButton.getId()) {
            openSearch();
        }
    }

    /**
     * Returns true only when a request was actually sent. It refuses while loading or requesting
     * is set, or after onDestroy has cleared dataLoader. The indicator is shown before the request
     * goes out, and it reads page to choose between dialog and footer.
     */
    final boolean startLoad() {
        boolean ret = false;
        if (loading) {
        } else if (null == dataLoader) {
        } else if (requesting) {
        } else {
            // Set before send so calls from getView while the request is out are refused.
            requesting = true;
            showLoadingIndicator();
            applyRequestParams();
            mediaLoader.send();
            ret = true;
        }
        return ret;
    }

    /**
     * Copies the current paging and filter state into the request. page 0 becomes pageNo 1, page 2
     * becomes pageNo 3, always with pageSize 21.
     */
    private void applyRequestParams() {
        mediaLoader.setSource(source);
        mediaLoader.setCategoryId(categoryId);
        mediaLoader.setPageNo(page + 1);
        mediaLoader.setPageSize(pageSize);
        mediaLoader.setGetCondition(useDefaultSort ? 0 : 1);

        // One entry per filter group, keyed by group name, valued with the id of the item at
        // group.selectedIndex. Two groups with the same name leave only the later one.
        // group.selectedIndex must be a valid index into group.items.
        if (conditionData.hasGroups()) {
            // A new map per call, so a group removed from conditionData sends no stale value.
            Map<String, String> params = new HashMap<String, String>();
            for (int i = 0; i < conditionData.groups.size(); ++i) {
                Catalog.CatalogGroup group = conditionData.groups.get(i);
                params.put(group.name, group.items.get(group.selectedIndex).id);
            }

            mediaLoader.setConditions(params);
        }

        // The order comes from the item selected in defaultGroup, independent of the filter groups
        // above.
        if (conditionData.hasItems()) {
            mediaLoader.setOrder(conditionData.defaultGroup.items
                    .get(conditionData.defaultGroup.selectedIndex).id);
        }
    }

    /**
     * Restarts the list from the first page with the current filters. cancelAll and
     * removeCallbacksAndMessages drop any reply or queued load-more from the old query, so no old
     * page is appended after mediaItems is cleared.
     */
    final void reload() {
        dataLoader.cancelAll();
        handler.removeCallbacksAndMessages(null);
        mediaItems.clear();
        adapter.notifyDataSetInvalidated();
        ImageLoaderHelper.clearCache();

        // With page back at 0, the next request asks for server page 1 and shows the waiting
        // dialog rather than the footer.
        lastPage = page;
        page = 0;
        // Cleared so startLoad does not refuse the new request: cancelAll drops the pending
        // reply, whose onFinish would have cleared requesting.
        loading = false;
        requesting = false;
        startLoad();
    }

    /**
     * page 0 means a fresh list, so the blocking dialog is used. Later pages show the footer view
     * under the grid instead.
     */
    private void showLoadingIndicator() {
        if (0 == page) {
            if (null != loadingHelper) {
                loadingHelper.show();
            }
        } else {
            if (moreLoadingView.getVisibility() != View.VISIBLE) {
                moreLoadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides both indicators whichever one was shown, so one call suits first and later pages
     * alike.
     */
    final void hideLoadingIndicator() {
        if (moreLoadingView.getVisibility() != View.GONE) {
            moreLoadingView.setVisibility(View.GONE);
        }

        if (null != loadingHelper) {
            loadingHelper.dismiss();
        }
    }

    /**
     * Always false, so getView inflates only the standard poster layout.
     */
    private boolean isHorizontalPoster() {
        return false;
    }

    /**
     * Built once: a non-null conditionLayout marks the rows as already added, so later changes to
     * conditionData do not rebuild them. Each filter group gets a listener carrying its index i,
     * then the order row is added last with its title and full-width line.
     */
    private void buildConditions() {
        if (null == conditionLayout) {
            conditionLayout = (LinearLayout) findViewById(R.id.mediaConditionLayout);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < conditionData.groups.size(); ++i) {
                Catalog.CatalogGroup group = conditionData.groups.get(i);
                ConditionSelectorListener listener = new ConditionSelectorListener();
                listener.setPosition(i);
                addConditionGroup(inflater, group, false, false, null, listener, selectorLayouts);
            }

            String title = getResources().getString(R.string.vod_condition_order);
            addConditionGroup(inflater, conditionData.defaultGroup, true, true, title,
                    new OrderSelectorListener(), orderSelectorLayouts);
        }
    }

    /**
     * Adds two children to conditionLayout, a 48 dp row and a divider, then fills the row with one
     * button per group item. layoutList receives the button container, so its order follows the
     * order of calls.
     */
    private void addConditionGroup(LayoutInflater inflater, Catalog.CatalogGroup group,
            boolean isBottom, boolean showTitle, String title, View.OnClickListener onClickListener,
            List<LinearLayout> layoutList) {
        // group layout
        View view = inflater.inflate(R.layout.media_condition_selector_group, null);
        TextView groupTitle = (TextView) view.findViewById(R.id.selectorGroupTitle);
        // A given title wins over the group name. Only the order row passes one, and only it sets
        // showTitle.
        if (null != title) {
            groupTitle.setText(title);
        } else {
            groupTitle.setText(group.name);
        }

        if (showTitle) {
            groupTitle.setVisibility(View.VISIBLE);
        } else {
            groupTitle.setVisibility(View.GONE);
        }

        // 20 dp narrower than the screen, with 10 dp margins on each side, so the row sits
        // centred.
        int vGroupWidth = CommonUtils.getScreenWidth() - CommonUtils.dp2px(this, 20);
        int vGroupHeight = CommonUtils.dp2px(this, 48);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vGroupWidth, vGroupHeight);
        params.leftMargin = CommonUtils.dp2px(this, 10);
        params.rightMargin = CommonUtils.dp2px(this, 10);
        conditionLayout.addView(view, params);

        // line
        View line = new View(this);
        line.setBackgroundColor(0xFFD7D7D7);
        // The bottom divider spans the full screen width; the others are inset by the same 10 dp
        // as the rows.
        int vLineWidth = CommonUtils.getScreenWidth() - (isBottom ? 0 : CommonUtils.dp2px(this, 20));
        int vLineHeight = CommonUtils.dp2px(this, 0.5f);
        params = new LinearLayout.LayoutParams(vLineWidth, vLineHeight);
        if (!isBottom) {
            params.leftMargin = CommonUtils.dp2px(this, 10);
            params.rightMargin = CommonUtils.dp2px(this, 10);
        }

        conditionLayout.addView(line, params);

        // buttons
        LinearLayout btnLayout = (LinearLayout) view.findViewById(R.id.selectorGroupArea);
        // 10 dp horizontal and 5 dp vertical padding on every button.
        final int sidePadding = CommonUtils.dp2px(this, 10);
        final int verticalPadding = sidePadding / 2;
        for (int i = 0; i < group.items.size(); ++i) {
            Catalog.CatalogItem item = group.items.get(i);
            Button button = (Button) inflater.inflate(R.layout.media_condition_selector_button,
                    null);
            button.setText(item.name);

            // params
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            button.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding);
            btnLayout.addView(button, params);
            // Only the button at group.selectedIndex starts selected.
            if (i == group.selectedIndex) {
                button.setSelected(true);
            } else {
                button.setSelected(false);
            }

            // The tag holds the item index. The selector listeners cast it to Integer and store it
            // as group.selectedIndex.
            button.setTag(i);
            button.setOnClickListener(onClickListener);
        }

        // Kept so the listeners can reach this row's buttons and move the selection later.
        layoutList.add(btnLayout);
    }

    /**
     * Lays the panel out on first use, fades it in when it was hidden, and pushes the grid down
     * below it. Each of the groups plus the order row gets 49 dp, so three groups give a top
     * margin of 4 × 49 = 196 dp.
     */
    private void showConditions() {
        if (conditionData.hasGroups()) {
            buildConditions();
            if (conditionLayout.getVisibility() != View.VISIBLE) {
                conditionLayout.setVisibility(View.VISIBLE);
                AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
                aa.setDuration(180);
                conditionLayout.startAnimation(aa);
            }

            int topOffset = CommonUtils.dp2px(this, (conditionData.groups.size() + 1)
                    * (48 + 1));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView
                    .getLayoutParams();
            params.topMargin = topOffset;
            gridView.setLayoutParams(params);

            // Starts the grid topOffset above its new margin, which is where it sat before, so it
            // appears to slide down to its new place.
            TranslateAnimation ta = new TranslateAnimation(0.0f, 0.0f, -topOffset, 0.0f);
            ta.setDuration(180);
            gridView.startAnimation(ta);
        }
    }

    /**
     * Fades the panel out, returns the grid's top margin to 0 and slides the grid up from its old
     * offset. The null check covers a panel that was never built.
     */
    private void hideConditions() {
        if (conditionData.hasGroups()) {
            if (null != conditionLayout && conditionLayout.getVisibility() != View.GONE) {
                conditionLayout.setVisibility(View.GONE);
                AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
                aa.setDuration(180);
                conditionLayout.startAnimation(aa);
            }

            int topOffset = CommonUtils.dp2px(this, (conditionData.groups.size() + 1)
                    * (48 + 1));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView
                    .getLayoutParams();
            params.topMargin = 0;
            gridView.setLayoutParams(params);

            TranslateAnimation ta = new TranslateAnimation(0.0f, 0.0f, topOffset, 0.0f);
            ta.setDuration(180);
            gridView.startAnimation(ta);
        }
    }

    /**
     * Passes the list's source and category along with the tapped item's videoId.
     */
    private void openDetail(Banner item) {
        Intent intent = new Intent();
        intent.setClass(this, ActivityMediaDetail.class);
        intent.putExtra("SOURCE", source);
        intent.putExtra("CATE_ID", categoryId);
        intent.putExtra("VIDEO_ID", item.videoId);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Search receives the same source and category, so it can search within this listing.
     */
    private void openSearch() {
        Intent intent = new Intent();
        intent.setClass(this, ActivitySearch.class);
        intent.putExtra("SOURCE", source);
        intent.putExtra("CATE_ID", categoryId);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside mediaItems, as after reload has emptied it, open nothing.
        if (position >= 0 && position < mediaItems.size()) {
            openDetail(mediaItems.get(position));
        }
    }

    /**
     * Handles a filter button in the row at position. It moves the selection to the tapped button,
     * stores its index in group.selectedIndex and reloads from the first page.
     */
    private class ConditionSelectorListener implements View.OnClickListener {
        /**
         * Index into conditionData.groups and selectorLayouts; -1 until setPosition, and onClick
         * ignores any value out of range.
         */
        private int position = -1;

        public void setPosition(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View view) {
            if (position >= 0 && position < selectorLayouts.size()) {
                // Any exception in the block, such as a failed cast of the tag, is caught and
                // dropped, so the click ends without a reload.
                try {
                    LinearLayout ll = selectorLayouts.get(position);
                    Catalog.CatalogGroup group = conditionData.groups.get(position);
                    // getChildAt(group.selectedIndex) works because buttons were added in item order.
                    ll.getChildAt(group.selectedIndex).setSelected(false);
                    group.selectedIndex = (Integer) view.getTag();
                    ll.getChildAt(group.selectedIndex).setSelected(true);
                    // A new filter changes the whole result set, so the list restarts from the
                    // first page.
                    reload();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Handles a tap on a sort button: it moves the selection in the single order row to the tapped
     * index, stores that index in defaultGroup.selectedIndex and reloads from the first page. Any
     * exception is caught and the click is dropped without a reload.
     */
    private class OrderSelectorListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                int sort = (Integer) view.getTag();
                LinearLayout ll = orderSelectorLayouts.get(0);
                Catalog.CatalogGroup group = conditionData.defaultGroup;
                ll.getChildAt(group.selectedIndex).setSelected(false);
                group.selectedIndex = sort;
                ll.getChildAt(group.selectedIndex).setSelected(true);
                reload();
            } catch (Exception exception) {
            }
        }
    }
}
