package com.midalin.trade.swipemenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons that a swipe reveals on one row of a V3SwipeMenuListView, in the order added.
 */
public class V3SwipeMenu {

	private final Context context;
	private final List<V3SwipeMenuItem> items = new ArrayList<V3SwipeMenuItem>();

	public V3SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addMenuItem(V3SwipeMenuItem item) {
		items.add(item);
	}

	public List<V3SwipeMenuItem> getMenuItems() {
		return items;
	}
}
