package com.nornezo.ptyw.album;

import android.widget.AbsListView;

/**
 * Base of the album screens that show their images in a list or grid view.
 */
public abstract class AbsListViewBaseActivity extends BaseActivity {

	protected AbsListView gridView;
}
