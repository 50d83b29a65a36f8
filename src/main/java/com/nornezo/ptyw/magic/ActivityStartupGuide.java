/*
 * Shows a paged introduction. Each page of MyScrollLayout has an indicator dot in indicatorLayout,
 * and page changes reported through onResult move the disabled dot to the current page. The start
 * button opens the main screen and closes the guide.
 */
package com.nornezo.ptyw.magic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ActivityStartupGuide extends Activity implements
        View.OnClickListener, IntCallback {
    private MyScrollLayout mScrollLayout;

    private LinearLayout indicatorLayout;
    private ImageView[] mImageViews;
   
    private int mViewCount;
    private int mCurSel;
    private RelativeLayout mainRLayout;
    private ImageButton startBtn;
    private LinearLayout firstLayout;
    private LinearLayout secondLayout;
    private LinearLayout thirdLayout;
    private View contentView;
    private Button enterButton;
   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup_guide);
        init();
    }

    private void init() {
        mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
        indicatorLayout = (LinearLayout) findViewById(R.id.llayout);
        mainRLayout = (RelativeLayout) findViewById(R.id.mainRLayout);
        startBtn = (ImageButton) findViewById(R.id.startBtn1);
        startBtn.setOnClickListener(this);
       
        // One dot is expected per page, so indicatorLayout needs at least mViewCount ImageView
        // children. Each dot starts enabled and is tagged with its page index.
        mViewCount = mScrollLayout.getChildCount();
        mImageViews = new ImageView[mViewCount];
        for (int i = 0; i < mViewCount; i++) {
            mImageViews[i] = (ImageView) indicatorLayout.getChildAt(i);
            mImageViews[i].setEnabled(true);
            mImageViews[i].setTag(i);
        }

        // A disabled dot marks the current page, and page 0 is current at the start.
        mCurSel = 0;
        mImageViews[mCurSel].setEnabled(false);
        mScrollLayout.setOnViewChangeListener(this);
    }

    @Override
    public void onResult(int whichScreen) {
        setCurPoint(whichScreen);
    }

    private void setCurPoint(int position) {
        // Out-of-range or unchanged positions are ignored. For example, with 3 pages a position of
        // 3 or -1 leaves the dots as they are.
        if (position < 0 || position > mViewCount - 1 || mCurSel == position) {
            return;
        }

        mImageViews[mCurSel].setEnabled(true);
        mImageViews[position].setEnabled(false);

        mCurSel = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, ActivityMain.class);
        startActivity(intent);
        finish();

        overridePendingTransition(R.anim.push_bottom_in,
                R.anim.push_up_out);
    }

}
