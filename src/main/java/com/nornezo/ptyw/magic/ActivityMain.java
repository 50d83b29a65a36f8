/*
 * Runs the app's main screen, where a bottom bar of tab buttons drives a ViewPager of four
 * fragments and a floating center menu holds shortcut icons built from a fixed CategoryList. Tab
 * clicks and page swipes both go through selectTab and updateHomeFragment, so currentTab, the
 * selected button and the home fragment's ad scrolling stay in step. Other buttons open search,
 * voice search, history or the box list. onCreate builds the views, adapter and menu, sets the
 * active flag, starts Vitamio setup and sends a history request on its own DataLoader. onDestroy
 * saves queued uploads to the database, closes it, stops MagicService and clears the flag.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.BackExitHelper;
import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.SessionTimer;
import com.nornezo.ptyw.data.CategoryList;
import com.nornezo.ptyw.data.DbManager;
import com.nornezo.ptyw.data.Episode;
import com.nornezo.ptyw.data.ProgramLoader;
import com.nornezo.ptyw.data.UploadTask;
import com.nornezo.ptyw.magic.base.BaseFragmentActivity;
import com.nornezo.ptyw.magic.centerbutton.FloatingActionButton;
import com.nornezo.ptyw.magic.centerbutton.FloatingMenu;
import com.nornezo.ptyw.magic.centerbutton.SubButtonLayout;
import com.nornezo.ptyw.request.BaseRequest;
import com.nornezo.ptyw.request.HistoryListRequest;
import com.nornezo.ptyw.service.MagicService;
import com.nornezo.ptyw.upload.UploadQueue;

import java.util.ArrayList;
import java.util.List;

public class ActivityMain extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    /**
     * Static, so one value serves every instance; set true at the end of onCreate and false in
     * onDestroy, and read through isActive().
     */
    private static boolean active = false;

    private ImageButton homeButton = null;

    private ImageButton liveButton = null;

    private ImageButton vodButton = null;
    
    private ImageButton mineButton = null;

    /**
     * Holds five buttons in the order home, live, vod, mine, line; selectTab uses the position as
     * the tab index, so positions 0 to 3 match the pager pages while line (4) has no page.
     */
    private List<ImageButton> tabButtons = new ArrayList<ImageButton>();

    private ImageButton searchButton = null;

    private ImageButton voiceButton = null;

    private ImageButton historyButton = null;

    private ImageButton lineButton = null;

    private RelativeLayout searchLayout = null;

    private ViewPager pager = null;

    private FrameLayout fullScreenLayout = null;

    private MainPagerAdapter pagerAdapter = null;

    private HomeListFragment homeFragment = null;

    private LinearLayout bottomBar = null;

    /**
     * Stays -1 until onCreate's selectTab(0), so the first selectTab has no earlier button to
     * deselect.
     */
    private int currentTab = -1;

    private BackExitHelper backKeyHandler;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    
    CategoryList categoryList = new CategoryList();

    /**
     * 快捷按钮 imageView
     */
    private ArrayList<ImageView> shortcutIcons = new ArrayList<ImageView>();

    /**
     * One icon per categoryList item in the same order, so index i in both lists refers to the
     * same shortcut.
     */
    private View mCenterBtnBg;
    /**
     * Created and started in loadHistory and used only by the history request.
     */
    private DataLoader dataLoader = null;

    /**
     * Activity是否运行
     */
    public static boolean isActive() {
        return active;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the bundle means super.onCreate receives no saved entries, so no earlier state
        // is restored and the pager fragments below are created anew.
        if (savedInstanceState != null) savedInstanceState.clear();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        homeButton = (ImageButton) this.findViewById(R.id.mainBtnHome);
        liveButton = (ImageButton) this.findViewById(R.id.mainBtnLive);
        vodButton = (ImageButton) this.findViewById(R.id.mainBtnVod);
        mineButton = (ImageButton) this.findViewById(R.id.mainBtnMine);
        lineButton = (ImageButton) this.findViewById(R.id.mainBtnLine);
        // A set-top id other than null or "0" hides the line button, though it stays in tabButtons
        // and keeps its click listener.
        if(MagicSettings.getStbId()!=null&&!MagicSettings.getStbId().equals("0"))
            lineButton.setVisibility(View.GONE);
        tabButtons.add(homeButton);
        tabButtons.add(liveButton);
        tabButtons.add(vodButton);
        tabButtons.add(mineButton);
        tabButtons.add(lineButton);

        for (ImageButton btnTab : tabButtons) {
            btnTab.setOnClickListener(this);
        }

        // 构建快捷方式 start
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
           // Must run before the loops below, which size and fill shortcutIcons from
           // categoryList.items; the whole block runs only above Honeycomb, that is API 12 and up.
           buildShortcuts();
            
            shortcutIcons.clear();
            mCenterBtnBg = findViewById(R.id.mainBtnLnkToolsBg);
            ImageView tabIcon = new ImageView(this);
            tabIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.navicon_main_menu));
            FloatingActionButton actionButton = new FloatingActionButton.Builder(
                    this).setContentView(tabIcon).build();
            SubButtonLayout.SubButtonBuilder itemBuilder = new SubButtonLayout.SubButtonBuilder(
                    this);
            // 生成快捷imageview
            for (Episode item : categoryList.items) {
                ImageView itemIcon = new ImageView(this);
                shortcutIcons.add(itemIcon);
            }
            // 加快捷方式的图标
            for (int i = 0; i < shortcutIcons.size(); i++) {
                String path = categoryList.items.get(i).iconPath;
                if (path != null && path.length() > 0) {
                    // Remote paths go to the image loader; any other non-empty path is taken as a
                    // drawable name, e.g. "picture" becomes fragment_mine_picture in this package.
                    // A null or empty path leaves the icon blank.
                    if (path.startsWith("http")) {
                        imageLoader.displayImage(path, shortcutIcons.get(i), null,
                                new MainImageListener(ActivityMain.this), new ImageProgressListener(ActivityMain.this));
                    } else {
                        int identifier = 0;
                        String imgId = "fragment_mine_" + path;
                        identifier = getResources().getIdentifier(imgId,
                                "drawable", "com.nornezo.ptyw.magic");
                        shortcutIcons.get(i).setImageDrawable(
                                getResources().getDrawable(identifier));
                    }
                }
            }

            ArrayList<View> itemList = new ArrayList<View>();
            for (int i = 0; i < shortcutIcons.size(); i++) {
                itemList.add(itemBuilder.setContentView(shortcutIcons.get(i)).build());
                // The icon's view id becomes the item's id, e.g. 6 for the voice item, so the one
                // shared shortcutClickListener can tell the icons apart.
                shortcutIcons.get(i).setId(categoryList.items.get(i).id);
                shortcutIcons.get(i).setOnClickListener(shortcutClickListener);
            }
            floatingMenu = new FloatingMenu.FloatingMenuBuilder(this)
                    .setItems(itemList).attachTo(actionButton).setBackgroundView(mCenterBtnBg).build();
        }

        // 构建快捷方式 end

        searchButton = (ImageButton) this.findViewById(R.id.mainBtnSearch);
        searchButton.setOnClickListener(this);

        voiceButton = (ImageButton) this.findViewById(R.id.mainBtnVoice);
        voiceButton.setOnClickListener(this);

        searchLayout = (RelativeLayout) this.findViewById(R.id.mainLayoutSearch);
        searchLayout.setOnClickListener(this);

        historyButton = (ImageButton) this.findViewById(R.id.mainBtnHistory);
        historyButton.setOnClickListener(this);

        fullScreenLayout = (FrameLayout) this.findViewById(R.id.mainLayoutFullScreen);
        pager = new ViewPager(this);
        // The ViewPager is created in code, so it gets a fixed id from the string's hash; the
        // fragment manager needs a container id to attach page fragments to.
        pager.setId("VP".hashCode());
        // With a limit of 3 and four pages, every page is within 3 of any other, so no page is
        // torn down while swiping.
        pager.setOffscreenPageLimit(tabCount);
        fullScreenLayout.removeAllViews();
        fullScreenLayout.addView(pager, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        pagerAdapter = new MainPagerAdapter(this.getSupportFragmentManager());

        // Kept in a field so updateHomeFragment can start and stop its ad scrolling.
        homeFragment = new HomeListFragment(0, "home");
        pagerAdapter.addFragment(homeFragment);

        pagerAdapter.addFragment(new LiveChannelFragment(1, "live"));

        pagerAdapter.addFragment(new MediaFragment(2, "media"));
        
        pagerAdapter.addFragment(new MineFragment(3, "mine"));

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        bottomBar = (LinearLayout) this.findViewById(R.id.mainLayoutBottomBar);

        // Marks home selected and shows the bottom bar; the pager already starts at page 0, so no
        // setCurrentPage call is needed here.
        selectTab(0);

        active = true;

        backKeyHandler = new BackExitHelper(this);
        initVitamio();
        loadHistory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press goes to backKeyHandler; repeats from a held key and all other keys
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return backKeyHandler.onBackKey(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        
        // When UploadQueue reports finished, rows with status "0" are removed first; the insert
        // below then writes any tasks still queued.
        if (UploadQueue.finished) {
            DbManager.deleteUploadByStatus("0", this);
        }

        // 保存未完成的上传任务
        if (UploadQueue.tasks.size() > 0) {
            List<UploadTask> taskList = new ArrayList<UploadTask>();
            try {
                // Each queued task is copied into a new UploadTask holding only path and status;
                // an exception anywhere in the loop is logged and skips the whole insert.
                for (int i = 0; i < UploadQueue.tasks.size(); i++) {
                    taskList.add(new UploadTask(
                            UploadQueue.tasks.get(i).path,
                            UploadQueue.tasks.get(i).status));
                }
                DbManager.insertUploadList(taskList, this);
            } catch (Exception e) {
                DebugLog.logError("activityMain.onDestroy", e.toString());
            }
        }
        // Closed only after both the delete and the insert above have used it.
        DbManager.closeDatabase(this);

        active = false;
        hideSystemUi();
        this.stopService(new Intent(this, MagicService.class));
        // Called after the copy above, so the tasks are read before the queue is reset.
        UploadQueue.reset();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts ad scrolling only when currentTab is 0; any other tab keeps it stopped.
        updateHomeFragment(currentTab);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Passing 1, like any page above 0, stops the home ad scroll while the activity is paused.
        updateHomeFragment(1);
        hideSystemUi();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // floatingMenu exists only under the same SDK check used in onCreate.
            floatingMenu.close(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View view) {
        // Tab buttons select the button, move the pager and refresh the ad scroll; when the page
        // changes, onPageSelected runs too, and its selectTab does nothing since currentTab
        // already equals the index.
        if (view.getId() == homeButton.getId()) {
            selectTab(0);
            setCurrentPage(0);
            applyTabState(view.getId(), true);
        } else if (view.getId() == liveButton.getId()) {
            selectTab(1);
            setCurrentPage(1);
            applyTabState(view.getId(), true);
            // Program data is requested again only when SessionTimer reports a timeout.
            if (SessionTimer.isTimedOut()) {
                ProgramLoader.getInstance().requestUpdate();
            }
        } else if (view.getId() == vodButton.getId()) {
            selectTab(2);
            setCurrentPage(2);
            applyTabState(view.getId(), true);
        } else if (view.getId() == mineButton.getId()) {
            selectTab(3);
            setCurrentPage(3);
            applyTabState(view.getId(), true);
        } else if (view.getId() == searchButton.getId()) {
            // The remaining buttons each open another activity and leave the selected tab
            // unchanged.
            openSearch();
            applyTabState(view.getId(), false);
        } else if (view.getId() == searchLayout.getId()) {
            openSearch();
            applyTabState(view.getId(), false);
        } else if (view.getId() == voiceButton.getId()) {
            openVoiceSearch();
            applyTabState(view.getId(), false);
        } else if (view.getId() == historyButton.getId()) {
            openHistory();
            applyTabState(view.getId(), false);
        } else if (view.getId() == lineButton.getId()) {
            openTvBoxList();
            applyTabState(view.getId(), false);
        }
    }

    private void applyTabState(int viewId, boolean isHomePageBtn) {
        if (isHomePageBtn) {
            updateHomeFragment(currentTab);
        } else {
            hideSystemUi();
        }
    }

    private void hideSystemUi() {
        CommonUtils.getInvalidRect();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes reach the same selectTab as clicks, keeping the bottom bar in step with the page
        // shown.
        selectTab(position);

        updateHomeFragment(position);

    }

    public void showBottomBar() {
        // Runs only while the bar is hidden, so repeated calls don't restart the animation; the
        // bar slides up from 56 dp below its place over 200 ms.
        if (bottomBar != null && bottomBar.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
            TranslateAnimation anim = new TranslateAnimation(0, 0,
                    CommonUtils.dp2px(this, 56),
                    0);
            anim.setDuration(200);
            bottomBar.startAnimation(anim);
        }
    }

    public void hideBottomBar() {
        // The bar is set GONE first and then animated 56 dp downward; calling this while already
        // hidden does nothing.
        if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
            bottomBar.setVisibility(View.GONE);
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
                    CommonUtils.dp2px(this, 56));
            anim.setDuration(200);
            bottomBar.startAnimation(anim);
        }
    }

    private void selectTab(int index) {
        // Ignores the current tab and indexes outside 0 to 4; the old button is deselected before
        // the new one is selected, so only one stays selected.
        if (currentTab != index && index >= 0 && index < tabButtons.size()) {
            if (currentTab >= 0 && currentTab < tabButtons.size()) {
                tabButtons.get(currentTab).setSelected(false);
            }
            tabButtons.get(index).setSelected(true);
            currentTab = index;
            showBottomBar();
        }
    }

    private void setCurrentPage(int index) {
        // Bounded by the adapter's four pages, so index 4 (line) would never move the pager.
        if (index >= 0 && index < pagerAdapter.getCount()) {
            pager.setCurrentItem(index);
        }
    }

    private void openSearch() {
        Intent i = new Intent();
        i.setClass(this, ActivitySearch.class);
        this.startActivity(i);
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    final void openVoiceSearch() {
        Intent i = new Intent();
        i.setClass(this, ActivityVoiceSearch.class);
        this.startActivity(i);
        this.overridePendingTransition(R.anim.push_bottom_in,
                R.anim.push_up_out);
    }

    private void openHistory() {
        Intent i = new Intent();
        i.setClass(this, ActivityHistory.class);
        this.startActivity(i);
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void openTvBoxList() {
        Intent i = new Intent();
        i.setClass(this, ActivityTvBoxList.class);
        this.startActivity(i);
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public class MainPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Fragments are returned by position in the order they were added; the adapter creates
         * none itself.
         */
        private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void clearFragments() {
            fragments.clear();
        }
    }

    /**
     * Page 0 starts the home fragment's ad scroll and any other page stops it; e.g.
     * onPageSelected(2) stops it.
     */
    private void updateHomeFragment(int currentPage) {
        if (homeFragment != null) {
            if (currentPage > 0) {
                homeFragment.stopAdScroll();
            } else {
                homeFragment.startAdScroll();
            }
        }
    }

    private void initVitamio() {
        // Starts VitamioInitTask with execute(); onCreate does not wait for it to finish.
        new VitamioInitTask(this).execute();
    }

    /**
     * Declared after onCreate but, as an instance field, it already holds 3 when onCreate reads it
     * for the offscreen limit.
     */
    private final int tabCount = 3;

    private BaseRequest historyRequest = null;

    /**
     * 构建快捷方式
     */
    public void buildShortcuts() {

        // Four shortcuts in menu order; ids 1, 6, 2 and 3 become the icons' view ids, and the
        // third argument names each icon's drawable as used in onCreate.
        categoryList.items.add(new Episode(1, 0, "picture", "家庭相册", true, null));
        categoryList.items.add(new Episode(6, 0, "voice", "语音搜索", false, null));
        categoryList.items.add(new Episode(2, 0, "router", "机顶盒", false, null));
        categoryList.items.add(new Episode(3, 0, "tvcontrol", "遥控器", true, null));
    }

    /**
     * 快捷方式的点击事件
     */
    View.OnClickListener shortcutClickListener = new MainMenuClickListener(this);
    /**
     * Stays null below API 12, since only the shortcut block in onCreate assigns it.
     */
    FloatingMenu floatingMenu;

    public void loadHistory() {
        dataLoader = new DataLoader();
        dataLoader.start();

        // historyHandler is a field initializer, so it already exists when onCreate calls this
        // method. The request uses its own started DataLoader.
        historyRequest = new HistoryListRequest(this, dataLoader, 3,
                historyHandler);

        // Sent once from onCreate; replies go to historyHandler, which was built with the same
        // code 3 as the request.
        historyRequest.send();
    }

    private AsyncMessageHandler historyHandler = new MainDataHandler(this, this, 3);

}
