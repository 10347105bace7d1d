/*
 * Holds the look of one swipe menu button. V3SwipeMenuListView reads each property once, when it
 * builds a row's button, and does not follow later changes, so an item must be fully set before
 * the menu creator returns.
 */
package com.midalin.trade.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: its background, size and title.
 */
public class V3SwipeMenuItem {

	private final Context context;
	private Drawable background;
	/**
	 * Width and hight go unchanged into the button's LinearLayout.LayoutParams, so they are pixel
	 * sizes or a layout constant such as WRAP_CONTENT; if left at 0, the button takes no space.
	 */
	private int width;
	private int hight;
	private String title;
	/**
	 * Left unset, 0 is a fully transparent color, so the title is invisible.
	 */
	private int titleColor;
	/**
	 * Applied in sp by the list.
	 */
	private int titleSize;

	public V3SwipeMenuItem(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHight() {
		return hight;
	}

	public void setHight(int hight) {
		this.hight = hight;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}
}
