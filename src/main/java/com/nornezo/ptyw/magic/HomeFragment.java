/*
 * Shows the home screen: a swipeable ad pager with a row of indicator dots, above a list of
 * recommended groups, each drawn as a two-column image grid built from the catalog in AppData.
 * Images come from two ImageLoaders whose callbacks post messages to HomeHandler, which routes
 * each bitmap back to its ad page or grid cell by id. A pull-to-refresh calls fetchHomeData
 * through HomeRefreshListener; HomeLoadHandler then stores the new catalog, reassigns homeData and
 * calls rebuildAds and rebuildHotMedia. Scrolling hides or shows the activity's bottom bar, and
 * tapping an ad or grid cell goes through openMedia.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.cache.ImageLoader;
import com.nornezo.ptyw.common.AppUtils;
import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.MScrollView;
import com.nornezo.ptyw.common.SourceType;
import com.nornezo.ptyw.data.Banner;
import com.nornezo.ptyw.data.ChannelData;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.data.ListGroup;
import com.nornezo.ptyw.magic.base.BaseFragment;
import com.nornezo.ptyw.magic.pullrefresh.RefreshableScrollView;
import com.nornezo.ptyw.request.ServerRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeFragment extends BaseFragment implements MScrollView.OnScrollChangedListener {

    /**
     * Message codes for loaded bitmaps; HomeHandler switches on the same literal values 0x100 and
     * 0x101, so both places must stay in step.
     */
    private final int MSG_AD_IMAGE  = 0x100;
    private final int MSG_HOT_IMAGE = 0x101;

    /**
     * Request type given both to the load handler and to the ServerRequest.
     */
    private final int DEFAULT_TYPE = 1;

    /**
     * Started in onCreateView and handed to the ServerRequest that fetchHomeData creates.
     */
    private DataLoader homeLoader = null;
    /**
     * Created on the first refresh and reused for later ones.
     */
    private ServerRequest fetcher = null;

    /**
     * Catalog currently shown; HomeLoadHandler replaces it after a successful fetch, before the
     * rebuild methods read it.
     */
    ChannelData homeData = null;

    //ad
    private ViewPager adPager = null;
    HomeAdPagerAdapter adAdapter = null;
    private FrameLayout adArea = null;
    private LinearLayout adPointArea = null;
    /**
     * Index of the highlighted dot, or -1 when none is highlighted.
     */
    private int selectedPoint = -1;

    //hot
    private LinearLayout hotMediaArea = null;
    /**
     * One adapter per recommended group, in group order, so a group index unpacked from an image
     * id selects its adapter directly.
     */
    List<HotMediaAdapter> hotAdapters = new ArrayList<HotMediaAdapter>();

    private MScrollView scrollView = null;
    RefreshableScrollView refreshView = null;

    /**
     * Ad ids are plain page positions and hot ids are packed group and item values, so separate
     * loaders keep the two id sets apart and let each callback tag its messages with its own code.
     */
    private ImageLoader adImageLoader = null;
    private ImageLoader hotImageLoader = null;

    /**
     * Set in onCreateView to the pixel value of 48 dp.
     */
    private int scrollThreshold = 48;

    private Handler handler;
    private AsyncMessageHandler loadHandler;

    public HomeFragment() {
        super(0, "home");
        handler = new HomeHandler(this);
        loadHandler = new HomeLoadHandler(this, getActivity(), DEFAULT_TYPE);
    }

    public HomeFragment(int index, String name) {
        super(index, name);
        handler = new HomeHandler(this);
        loadHandler = new HomeLoadHandler(this, getActivity(), DEFAULT_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);

        scrollThreshold = CommonUtils.dp2px(getActivity(), 48);

        // Starts from the stored catalog so the screen has content before any refresh.
        homeData = AppData.getInstance().getCatalog();

        // Both loaders get the same settings; only the callback differs, which decides the message
        // code.
        adImageLoader = new ImageLoader(getActivity(), 2);
        adImageLoader.setCallback(new AdImageCallback());
        adImageLoader.setCacheSize(300);
        hotImageLoader = new ImageLoader(getActivity(), 2);
        hotImageLoader.setCallback(new HotImageCallback());
        hotImageLoader.setCacheSize(300);

        adArea = (FrameLayout)view.findViewById(R.id.homeAdListArea);
        // The ad area height is 360/640 of the screen width, e.g. 1080 px wide gives 1080 * 360 /
        // 640 = 607 px.
        RelativeLayout.LayoutParams innerLayoutParams = (RelativeLayout.LayoutParams)adArea.getLayoutParams();
        //FIXME AD图大小调整
        innerLayoutParams.height = CommonUtils.getScreenWidth() * 360 / 640;
        adArea.setLayoutParams(innerLayoutParams);

        // The pager, its adapter and listener outlive the view: a later onCreateView reuses them
        // and only adds the pager to the new ad area, which works because onDestroyView removes it
        // from the old one.
        if (adPager == null) {
            adPager = new ViewPager(getActivity());
            // FragmentStatePagerAdapter adds its pages into the container by id, so the pager
            // built in code is given a fixed id from the string's hash.
            adPager.setId("ADVP".hashCode());
            // Keeps up to five pages on each side of the current one attached.
            adPager.setOffscreenPageLimit(5);
            adAdapter = new HomeAdPagerAdapter(getActivity().getSupportFragmentManager());
            adPager.setOnPageChangeListener(new PageChangeHandler());
        }
        adArea.addView(adPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        adPointArea = (LinearLayout)view.findViewById(R.id.homeAdPointArea);
        RelativeLayout.LayoutParams pointLayoutParams = (RelativeLayout.LayoutParams)adPointArea.getLayoutParams();
        // Places the dot row 48 dp above the bottom of the ad area; at 3 px per dp, 607 - 144 =
        // 463 px from the top.
        pointLayoutParams.topMargin = innerLayoutParams.height - CommonUtils.dp2px(getActivity(), 48.0F);
        adPointArea.setLayoutParams(pointLayoutParams);
        // Runs after the pager and dot area are set up, since it fills both.
        rebuildAds();

        hotMediaArea = (LinearLayout)view.findViewById(R.id.homeHotMediaArea);
        rebuildHotMedia();

        scrollView = (MScrollView) view.findViewById(R.id.homeScrollView);
        scrollView.setOnScrollChangedListener(this);

        refreshView = (RefreshableScrollView) view.findViewById(R.id.refreshableView);
        refreshView.setOnRefreshListener(new HomeRefreshListener(this), 1);

        // Started here and later passed to the ServerRequest built by fetchHomeData.
        homeLoader = new DataLoader();
        homeLoader.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removing the views detaches the retained pager so the next onCreateView can add it
        // again.
        if (adArea != null) {
            adArea.removeAllViews();
            adArea = null;
        }
        // Pending loads are cancelled before the loaders are released, because cancelling goes
        // through the loaders and the cancel paths do nothing once the loaders are null.
        if (adAdapter != null) {
            adAdapter.cancelImageLoads();
        }
        for (HotMediaAdapter adapter : hotAdapters) {
            adapter.cancelImageLoads();
        }
        if (adImageLoader != null) {
            adImageLoader.release();
            adImageLoader = null;
        }
        if (hotImageLoader != null) {
            hotImageLoader.release();
            hotImageLoader = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class PageChangeHandler implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectPoint(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * A repeat of the current index returns at once, and an index outside the dot row leaves the
     * old highlight in place; the previous dot is cleared only while still in range, which covers
     * -1 after a rebuild.
     */
    private void selectPoint(int position) {
        if (selectedPoint == position) {
            return;
        }
        if (adPointArea != null && position >= 0 && position < adPointArea.getChildCount()) {
            if (selectedPoint >= 0 && selectedPoint < adPointArea.getChildCount()) {
                adPointArea.getChildAt(selectedPoint).setSelected(false);
            }
            selectedPoint = position;
            adPointArea.getChildAt(selectedPoint).setSelected(true);
        }
    }

    private void addHotGroup(LayoutInflater inflater, LinearLayout parent, int index, ListGroup group) {
        LinearLayout item = (LinearLayout)inflater.inflate(R.layout.home_hot_item, null);

        TextView title = (TextView)item.findViewById(R.id.homeHotMediaTitle);
        title.setText(group.title);

        GridView gridView = (GridView)item.findViewById(R.id.homeHotMediaGridView);
        //FIXME 热点推荐宫格大小
        int padding = CommonUtils.dp2px(getActivity(), 6.0F);
        // Cell width is half the screen after three paddings (left, middle, right). The grid holds
        // two rows, each 1.5 paddings plus 20 dp plus an image height of cell width * 157 / 295.
        // E.g. 1080 px wide, padding 18, 20 dp = 60: cell (1080 - 54) / 2 = 513, image 273, row 27
        // + 60 + 273 = 360, grid 720.
        int width = (CommonUtils.getScreenWidth() - padding * 3) / 2;
        width = padding * 3 / 2 + CommonUtils.dp2px(getActivity(), 20.0F) + width * 157 / 295;
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)gridView.getLayoutParams();
        param.height = width * 2;
        param.leftMargin = padding;
        param.rightMargin = padding;
        gridView.setLayoutParams(param);
        // Same value as the first width step above; it sets the column and, with the derived image
        // height, sizes the adapter's images.
        int cellWidth = (CommonUtils.getScreenWidth() - padding * 3) / 2;
        gridView.setColumnWidth(cellWidth);

        HotMediaAdapter adapter = new HotMediaAdapter(inflater, index, group, cellWidth, cellWidth * 157 / 295);
        gridView.setAdapter(adapter);

        // HotItemClickListener reads this tag to find the clicked banner.
        gridView.setTag(group);
        gridView.setOnItemClickListener(new HotItemClickListener());

        parent.addView(item);
        // Added in the same order as index, so hotAdapters.get(index) is this adapter.
        hotAdapters.add(adapter);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Moves over 8 px count as scrolls: downward hides the bar only once past scrollThreshold,
        // upward always shows it; smaller moves show it only near the top. With a 144 px
        // threshold, 100 to 200 hides it, 200 to 190 shows it, 150 to 146 does nothing and 150 to
        // 145 shows it.
        if (Math.abs(y - oldy) > 8) {
            if (y > oldy) {
                if (y >= scrollThreshold) {
                    ((ActivityMain)getActivity()).hideBottomBar();
                }
            }
            else if (y < oldy) {
                ((ActivityMain)getActivity()).showBottomBar();
            }
        }
        else {
            if (y <= scrollThreshold) {
                ((ActivityMain)getActivity()).showBottomBar();
            }
        }
    }

    private class AdImageCallback implements ImageLoader.Callback {

        @Override
        public void onImageLoaded(Integer id, Bitmap bitmap) {
            // Empty results are dropped; a bitmap goes to HomeHandler with its page position in
            // arg1, or is recycled if there is no handler.
            if (bitmap != null) {
                if (handler != null) {
                    Message message = new Message();
                    message.what = MSG_AD_IMAGE;
                    message.arg1 = id;
                    message.obj = bitmap;
                    handler.sendMessage(message);
                }
                else {
                    bitmap.recycle();
                }
            }
        }
    }

    private class HotImageCallback implements ImageLoader.Callback {

        @Override
        public void onImageLoaded(Integer id, Bitmap bitmap) {
            // arg1 carries the packed group and item id, which HomeHandler unpacks.
            if (handler != null) {
                Message message = new Message();
                message.what = MSG_HOT_IMAGE;
                message.arg1 = id;
                message.obj = bitmap;
                handler.sendMessage(message);
            }
            else {
                bitmap.recycle();
            }
        }
    }

    /**
     * getItem returns the pages built by rebuildAds rather than new ones, and each page's list
     * index equals its ad image id.
     */
    class HomeAdPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<AdFragment> fragments = new ArrayList<AdFragment>();

        public HomeAdPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(AdFragment f) {
            fragments.add(f);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Calls each page's onDestroyView directly, which cancels its pending image load, before
         * dropping the pages.
         */
        public void clearFragments() {
            for (int i = 0; i < fragments.size(); ++i) {
                AdFragment f = fragments.get(i);
                f.onDestroyView();
            }
            fragments.clear();
        }

        //投递图片
        public boolean deliverBitmap(int position, Bitmap bitmap) {
            // Returns false for a position outside the current pages so HomeHandler can recycle
            // the undelivered bitmap.
            boolean delivered = false;
            if (position >= 0 && position < fragments.size()) {
                AdFragment f = fragments.get(position);
                f.setBitmap(bitmap);
                delivered = true;
            }
            return delivered;
        }

        public void cancelImageLoads() {
            for (int i = 0; i < fragments.size(); ++i) {
                AdFragment f = fragments.get(i);
                f.cancelImageLoad();
            }
        }
    }

    /**
     * Each inflated cell keeps an ItemHolder in holders, so a bitmap that arrives later can be set
     * on whichever cell now shows that position.
     */
    class HotMediaAdapter extends BaseAdapter {

        private int groupIndex = -1;
        private ListGroup group = null;
        private LayoutInflater inflater;
        private int itemWidth = 0;
        private int itemHeight = 0;

        private List<ItemHolder> holders = new ArrayList<ItemHolder>();

        public HotMediaAdapter(LayoutInflater inflater, int groupIndex, ListGroup group, int itemWidth, int itemHeight) {
            this.inflater = inflater;
            this.groupIndex = groupIndex;
            this.group = group;
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
        }

        @Override
        public int getCount() {
            return group.items.size();
        }

        /**
         * The item is just the position; clicks read the banner from the grid's group tag instead.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            // New cells get the fixed image size from addHotGroup and are kept in holders;
            // recycled cells reuse their stored holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.home_hot_gridview_item, null);
                holder = new ItemHolder();
                holder.image = (ImageView)convertView.findViewById(R.id.item_imageView);
                holder.title = (TextView)convertView.findViewById(R.id.item_textView);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)holder.image.getLayoutParams();
                param.width = itemWidth;
                param.height = itemHeight;
                holder.image.setLayoutParams(param);
                convertView.setTag(holder);
                holders.add(holder);
            }
            else {
                holder = (ItemHolder)convertView.getTag();
            }
            // Set on every bind, because a recycled cell may now show another position and
            // setBitmap matches on this value.
            holder.position = position;
            Banner item = group.items.get(position);
            // HomeHandler unpacks this id with unpackX and unpackY.
            int imageId = CommonUtils.packXY(groupIndex, position);
            // A cached bitmap is shown at once; otherwise a load starts and the placeholder stays
            // until HomeHandler calls setBitmap. Items without an image keep the placeholder.
            if (item.image != null) {
                Bitmap bitmap = hotImageLoader.getCached(imageId, item.image);
                if (bitmap != null) {
                    holder.image.setImageBitmap(bitmap);
                }
                else {
                    hotImageLoader.load(imageId, item.image);
                    holder.image.setImageResource(R.drawable.default_poster_home_media);
                }
            }
            else {
                holder.image.setImageResource(R.drawable.default_poster_home_media);
            }
            holder.title.setText(item.title);
            return convertView;
        }

        /**
         * Sets the bitmap on each holder bound to position; if none is bound, nothing changes.
         */
        public void setBitmap(int position, Bitmap bitmap) {
            Iterator<ItemHolder> it = holders.iterator();
            while (it.hasNext()) {
                ItemHolder holder = it.next();
                if (holder.position == position) {
                    holder.image.setImageBitmap(bitmap);
                }
            }
        }

        /**
         * Resets every cell to the placeholder and cancels the load for the position it last
         * showed; a position of -1 is skipped.
         */
        public void cancelImageLoads() {
            Iterator<ItemHolder> it = holders.iterator();
            while (it.hasNext()) {
                ItemHolder holder = it.next();
                if (holder.image != null) {
                    holder.image.setImageResource(R.drawable.default_poster_home_media);
                }
                if (holder.position >= 0 && hotImageLoader != null) {
                    int imageId = CommonUtils.packXY(groupIndex, holder.position);
                    hotImageLoader.cancel(imageId);
                }
            }
        }

        class ItemHolder {
            int position = -1;
            ImageView image;
            TextView title;
        }
    }

    /**
     * Its position is also its id in the ad loader, so the cache lookup, load, cancel and
     * HomeHandler delivery all use the same number.
     */
    private class AdFragment extends Fragment implements View.OnClickListener {

        private int position = -1;
        private Banner ad = null;
        private ImageView imageView = null;
        private TextView titleView = null;

        public AdFragment() {
            ad = null;
            position = -1;
        }

        public AdFragment(int position, Banner ad) {
            this.position = position;
            this.ad = ad;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.home_ad_item, null);
            imageView = (ImageView)view.findViewById(R.id.homeAdItemImg);
            titleView = (TextView)view.findViewById(R.id.homeAdItemTxt);
            imageView.setOnClickListener(this);
            // Shows the cached image if present, else starts a load and shows the placeholder
            // until deliverBitmap calls setBitmap.
            Bitmap bitmap = adImageLoader.getCached(position, ad.image);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            else {
                adImageLoader.load(position, ad.image);
                imageView.setImageResource(R.drawable.default_poster_home_hot);
            }
            titleView.setText(ad.caption);
            return view;
        }

        @Override
        public void onDestroyView() {
            cancelImageLoad();
            super.onDestroyView();
        }

        public void cancelImageLoad() {
            if (adImageLoader != null) {
                adImageLoader.cancel(position);
            }
        }

        public void setBitmap(Bitmap bitmap) {
            // Null until onCreateView runs, in which case a delivered bitmap is not shown.
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onClick(View v) {
            openMedia(ad);
        }
    }

    private class HotItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The range check ignores positions outside the group's items.
            ListGroup group = (ListGroup)parent.getTag();
            if (position >= 0 && position < group.items.size()) {
                Banner ad = group.items.get(position);
                openMedia(ad);
            }
        }
    }

    /**
     * The result comes back through loadHandler.
     */
    final void fetchHomeData() {
        if (fetcher == null) {
            fetcher = new ServerRequest(getActivity(), homeLoader, DEFAULT_TYPE, loadHandler);
        }
        fetcher.send();
    }

    /**
     * Pages are rebuilt before setAdapter and dots after it; selectedPoint is reset to -1 so
     * selectPoint(0) is not skipped as a repeat. With no banners there are no dots and
     * selectPoint(0) does nothing.
     */
    final void rebuildAds() {
        adAdapter.clearFragments();
        for (int i = 0; i < homeData.banners.size(); ++i) {
            adAdapter.addFragment(new AdFragment(i, homeData.banners.get(i)));
        }
        adPager.setAdapter(adAdapter);

        adPointArea.removeAllViews();
        selectedPoint = -1;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < homeData.banners.size(); ++i) {
            ImageView imageView = (ImageView)inflater.inflate(R.layout.common_point_imageview, null);
            // Each dot is 11 dp square with 1 dp on each side.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(CommonUtils.dp2px(getActivity(), 11.0F), CommonUtils.dp2px(getActivity(), 11.0F));
            param.leftMargin = CommonUtils.dp2px(getActivity(), 1.0F);
            param.rightMargin = CommonUtils.dp2px(getActivity(), 1.0F);
            adPointArea.addView(imageView, param);
        }

        selectPoint(0);
        adAdapter.notifyDataSetChanged();
    }

    /**
     * Old grids' loads are cancelled before their adapters are dropped; groups are then re-added
     * from index 0, so hotAdapters matches the new catalog.
     */
    final void rebuildHotMedia() {
        Iterator<HotMediaAdapter> it = hotAdapters.iterator();
        while (it.hasNext()) {
            HotMediaAdapter adapter = it.next();
            adapter.cancelImageLoads();
        }
        hotAdapters.clear();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        hotMediaArea.removeAllViews();
        for (int i = 0; i < homeData.recommends.size(); ++i) {
            addHotGroup(inflater, hotMediaArea, i, homeData.recommends.get(i));
        }
    }

    private void openMedia(Banner media) {
        // A sourceDefine source opens its link in a web view, and only when a link is present. Any
        // other source opens the detail screen.
        if (SourceType.sourceDefine.equalsIgnoreCase(media.source)) {
            if (CommonUtils.isNotEmpty(media.link)) {
                AppUtils.openWebView(getActivity(), media.link, media.caption, 0, null, false);
            }
        }
        else {
            // The detail screen gets the source and video id as extras and opens with a left push
            // animation.
            Intent intent = new Intent();
            intent.setClass(getActivity(), ActivityMediaDetail.class);
            intent.putExtra("SOURCE", media.source);
            intent.putExtra("VIDEO_ID", media.videoId);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}
