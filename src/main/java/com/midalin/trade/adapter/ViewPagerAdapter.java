/*
 * Pages a fixed list of prebuilt views in a ViewPager. instantiateItem adds the view for an index
 * and returns it as that page's key, and destroyItem removes it again. Page state is neither saved
 * nor restored.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	public List<View> pageViews;

	public Context context;

	public ViewPagerAdapter(List<View> pageViews, Context context) {
		this.pageViews = pageViews;
		this.context = context;
	}

	@Override
	public void destroyItem(View view, int index, Object object) {
		((ViewPager) view).removeView(pageViews.get(index));
	}

	@Override
	public void finishUpdate(View view) {
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(View view, int index) {
		((ViewPager) view).addView(pageViews.get(index), 0);
		// Returning the view itself makes isViewFromObject an identity check between the page view
		// and its key.
		return pageViews.get(index);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no adapter state across recreation.
		return null;
	}

	@Override
	public void startUpdate(View view) {
	}
}
