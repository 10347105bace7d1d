/*
 * Builds each header cell in code as a plain centered TextView, with no layout file. Each cell is
 * colored by comparing its position with currentIndex: white on blue for the current page, dark
 * grey on light grey for the others. The title array sets the count, and each item's id is simply
 * its position.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The trade screen's header: one label per page, the current page's label highlighted.
 */
public class TradeHeaderAdapter extends BaseAdapter {

	private final Context context;
	private final String[] titles;
	/**
	 * Starts at 0, so the first label is highlighted until setCurrentIndex is called. An index
	 * outside 0 to length−1 highlights no label.
	 */
	private int currentIndex = 0;

	public TradeHeaderAdapter(Context context, String[] titles) {
		this.context = context;
		this.titles = titles;
	}

	/**
	 * Does not call notifyDataSetChanged, so the highlight moves only once the caller refreshes
	 * the list.
	 */
	public void setCurrentIndex(int index) {
		currentIndex = index;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is. Gravity, padding, text and both colors are set again
		// every time, so nothing from its earlier position carries over.
		TextView label = convertView == null ? new TextView(context) : (TextView) convertView;
		label.setGravity(Gravity.CENTER);
		label.setPadding(8, 16, 8, 16);
		label.setText(titles[position]);
		label.setTextColor(position == currentIndex ? Color.WHITE : Color.parseColor("#333333"));
		label.setBackgroundColor(position == currentIndex ? Color.parseColor("#1E5AA8") : Color.parseColor("#E0E0E0"));
		return label;
	}
}
