/*
 * Adds swipe-revealed button menus to a ListView by wrapping any adapter set on it in MenuAdapter.
 * Each adapter row is put inside a MenuRow next to a hidden strip of buttons built from the menu
 * creator. onTouchEvent measures sideways travel from the pressed row: a left swipe past three
 * touch slops shows that row's strip and hides the others, and a right swipe hides all of them.
 * The rest of that gesture is then swallowed after the list is sent a cancel. setMenuCreator must
 * be called before rows are built, because each row fills its menu only once.
 */
package com.midalin.trade.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose rows reveal the buttons of their swipe menu when swiped to the left (and hide them
 * when swiped back); a tap on a button reports the row, the menu and the button's index.
 */
public class V3SwipeMenuListView extends ListView {

	/**
	 * position is the row's adapter position, menu its V3SwipeMenu, and index the button's place
	 * in the order the items were added.
	 */
	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, V3SwipeMenu menu, int index);
	}

	private V3SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	/**
	 * Gesture state: the x where the press began, the row under it (INVALID_POSITION when there is
	 * none or the swipe was already handled), and whether this gesture was taken as a swipe.
	 */
	private float downX;
	private int downPosition = INVALID_POSITION;
	private boolean swiping;
	/**
	 * The platform's scaled touch slop in pixels; a swipe must travel three times this.
	 */
	private final int touchSlop;

	public V3SwipeMenuListView(Context context) {
		this(context, null);
	}

	public V3SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(V3SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Each adapter passed in is wrapped, so getAdapter returns the MenuAdapter, not the
		// caller's object.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/** Shows the menu of the row at the position and hides every other one. */
	public void openMenu(int position) {
		// Only rows on screen change: child i is adapter position getFirstVisiblePosition()+i,
		// e.g. with position 5 first on screen, child 2 is position 7. Passing INVALID_POSITION
		// matches no child and hides every strip.
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			if (row instanceof MenuRow) {
				((MenuRow) row).menuLayout.setVisibility(getFirstVisiblePosition() + i == position ? VISIBLE : GONE);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			swiping = false;
			// A press outside any row gives INVALID_POSITION, which turns swiping off for the
			// whole gesture.
			downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// After a swipe is recognized, later moves and the up are all consumed, so the list
			// neither scrolls nor clicks; the next down resets this.
			if (swiping) {
				return true;
			}
			float dx = ev.getX() - downX;
			// Only horizontal distance is compared: with a touch slop of 8 px the finger must move
			// more than 24 px sideways.
			if (downPosition != INVALID_POSITION && Math.abs(dx) > touchSlop * 3) {
				if (dx < 0) {
					openMenu(downPosition);
				} else {
					// A right swipe hides every open strip, not only the pressed row's.
					openMenu(INVALID_POSITION);
				}
				downPosition = INVALID_POSITION;
				swiping = true;
				// A copy turned into ACTION_CANCEL makes the ListView drop the pressed state and
				// any pending click or scroll of this gesture; it is recycled because obtain took
				// it from the shared pool.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		default:
			break;
		}
		// Downs and moves below the threshold reach the ListView, so normal scrolling and item
		// clicks keep working.
		return super.onTouchEvent(ev);
	}

	/** A row: the adapter's view and, beside it, the menu's buttons (hidden until swiped). */
	final class MenuRow extends LinearLayout {
		final LinearLayout menuLayout;
		final V3SwipeMenu menu;
		int position;

		MenuRow(Context context) {
			super(context);
			// Horizontal, so the content fills the left and the button strip sits at its right.
			setOrientation(HORIZONTAL);
			menu = new V3SwipeMenu(context);
			// The creator runs once per new row, not once per bind; with no creator the menu stays
			// empty and the row gets no buttons.
			if (menuCreator != null) {
				menuCreator.create(menu);
			}
			menuLayout = new LinearLayout(context);
			menuLayout.setOrientation(HORIZONTAL);
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				V3SwipeMenuItem item = menu.getMenuItems().get(i);
				TextView button = new TextView(context);
				button.setGravity(Gravity.CENTER);
				button.setText(item.getTitle());
				button.setTextColor(item.getTitleColor());
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				button.setBackground(item.getBackground());
				// A final copy, so each button's listener reports its own index.
				final int index = i;
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Hides the strip before notifying. position is read at click time, so
						// after recycling it is the adapter position the row currently shows.
						menuLayout.setVisibility(GONE);
						if (menuItemClickListener != null) {
							menuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				menuLayout.addView(button, new LayoutParams(item.getWidth(), item.getHight()));
			}
			menuLayout.setVisibility(GONE);
		}

		void setContent(View content) {
			// If the inner adapter handed back the view it was given, the children stay as they
			// are. Otherwise both children are replaced, keeping the content at child 0, where
			// getContent looks for it.
			if (getChildCount() > 0 && getChildAt(0) == content) {
				return;
			}
			removeAllViews();
			// Width 0 with weight 1 gives the content all the width the visible buttons leave
			// free.
			addView(content, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			addView(menuLayout);
		}

		View getContent() {
			return getChildCount() > 0 ? getChildAt(0) : null;
		}
	}

	/** Wraps the caller's adapter so that each of its rows carries a menu. */
	final class MenuAdapter implements ListAdapter {
		final ListAdapter inner;

		MenuAdapter(ListAdapter inner) {
			this.inner = inner;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only a MenuRow is reused. The inner adapter gets the row's own content as its
			// convertView, so it recycles its views as it normally would.
			MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
			row.setContent(inner.getView(position, row.getContent(), row));
			row.position = position;
			// Each rebind hides the strip, so a recycled row never shows the menu opened for the
			// item it held before.
			row.menuLayout.setVisibility(GONE);
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return inner.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			inner.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			inner.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return inner.isEmpty();
		}
	}
}
