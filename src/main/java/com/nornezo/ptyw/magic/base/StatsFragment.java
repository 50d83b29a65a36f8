/*
 * Support fragment that reports page start and end to MobclickAgent under a page name given at
 * construction, without the lifecycle logging of BaseFragment. Its inner PullListView extends
 * PullToRefreshBase and answers false to both pull-readiness checks. It builds its refreshable
 * view through createListView, which returns null in this class and is protected so a subclass can
 * supply a list.
 */
package com.nornezo.ptyw.magic.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.nornezo.ptyw.magic.pullrefresh.ui.PullToRefreshBase;

/**
 * 统计相关的Fragment
 * 
 */
public class StatsFragment extends Fragment {
	protected int type = -1;
	protected String pageName = null;

	public StatsFragment(int type, String pageName) {
		this.type = type;
		this.pageName = pageName;
	}

	/**
	 * A non-static inner class, so each instance holds a reference to its enclosing StatsFragment
	 * and can only be created through one.
	 */
	public class PullListView extends PullToRefreshBase implements
			AbsListView.OnScrollListener {

		public PullListView(Context context) {
			super(context);
		}

		@Override
		protected boolean isReadyForPullUp() {
			return false;
		}

		@Override
		protected boolean isReadyForPullDown() {
			return false;
		}

		@Override
		public void onScrollStateChanged(AbsListView absListView, int i) {

		}

		@Override
		public void onScroll(AbsListView absListView, int i, int i2, int i3) {

		}

		@Override
		protected View createRefreshableView(Context context, AttributeSet attrs) {
			// The base class receives whatever createListView returns, which is null here unless a
			// subclass overrides it.
			return createListView(context, attrs);
		}

		protected ListView createListView(Context context, AttributeSet attrs) {
			return null;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Comes after super.onResume and pairs with onPageEnd in onPause, both using the same
		// stored pageName.
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

}
