/*
 * Subclasses supply the count and getView. This class adds the page views to the container and
 * removes them, and keeps the removed ones for reuse.
 */
package com.nornezo.ptyw.magic.autoscrollviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter whose pages come from getView, like a list adapter's rows: a page view that
 * leaves the pager is kept and handed back as convertView for the next page. Every page counts as
 * changed on notifyDataSetChanged, so all pages are bound again.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/**
	 * Pool of detached page views, taken back last in first out. Any page's view may come back, so
	 * getView must fit whatever convertView it receives.
	 */
	private List<View> recycled = new ArrayList<View>();

	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		recycled.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the view itself, so an identity check is enough.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
