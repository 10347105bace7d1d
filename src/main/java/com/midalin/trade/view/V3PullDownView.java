/*
 * Stacks a pull-down header, a ListView and a tap-to-load footer in a vertical layout.
 * dispatchTouchEvent grows the header by half the finger's downward travel while the list sits at
 * its top. On release it starts a HeaderScrollTask on a new Timer to shrink the header back.
 * notifyDidLoad and notifyDidMore only post message codes 1 and 5 to PullDownUiHandler, which
 * makes the view changes. A footer tap goes to PullDownFooterClickListener.
 */
package com.midalin.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midalin.trade.R;

import java.util.Timer;

/**
 * A list with a header that follows a pull at the top and springs back when released, and a
 * footer ("更多") that fetches the next page through OnPullDownListener.onMore.
 */
public class V3PullDownView extends LinearLayout {

	public interface OnPullDownListener {
		void onMore();
	}

	View mHeaderView;
	LinearLayout.LayoutParams mHeaderViewParams;
	TextView mHeaderViewDateView;
	View mHeaderArrowView;
	View mHeaderLoadingView;
	View mFooterView;
	TextView mFooterTextView;
	View mFooterLoadingView;
	ListView mListView;

	/**
	 * Starts as a do-nothing listener, so onMore can be called before a real listener is set.
	 */
	OnPullDownListener mOnPullDownListener = new NoOpPullDownListener(this);
	final PullDownUiHandler mUIHandler = new PullDownUiHandler(this);

	/**
	 * Header height from the latest pull, in pixels; a release starts the spring-back only when it
	 * is above 0.
	 */
	int mHeaderIncremental;
	int mHeaderViewState;
	boolean mIsDown;
	boolean mIsFetchMoreing;
	boolean mIsRefreshing;
	private float mMotionDownY;

	public V3PullDownView(Context context) {
		super(context);
		init(context);
	}

	public V3PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mHeaderView = inflate(context, R.layout.v3_view_pulldown_header, null);
		mHeaderArrowView = mHeaderView.findViewById(R.id.pulldown_header_arrow);
		mHeaderLoadingView = mHeaderView.findViewById(R.id.pulldown_header_loading);
		mHeaderViewDateView = (TextView) mHeaderView.findViewById(R.id.pulldown_header_date);
		// Height 0, so the header takes no space until pulled.
		mHeaderViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		addView(mHeaderView, mHeaderViewParams);

		mListView = new ListView(context);
		mListView.setId(R.id.list);
		// Height 0 with weight 1 gives the list whatever height the header and footer leave.
		addView(mListView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		mFooterView = inflate(context, R.layout.v3_view_pulldown_footer, null);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pulldown_footer_text);
		mFooterLoadingView = mFooterView.findViewById(R.id.pulldown_footer_loading);
		mFooterView.setOnClickListener(new PullDownFooterClickListener(this));
		// Hidden until showFooterView finds rows in the adapter.
		mFooterView.setVisibility(View.GONE);
		addView(mFooterView);
	}

	public ListView getListView() {
		return mListView;
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mOnPullDownListener = listener;
	}

	/** The first page has arrived: collapses the header and shows the footer. */
	public void notifyDidLoad() {
		mUIHandler.sendEmptyMessage(1);
	}

	/** A page fetched by onMore has arrived. */
	public void notifyDidMore() {
		mUIHandler.sendEmptyMessage(5);
	}

	void setHeaderHeight(int height) {
		// Negative heights are clamped, e.g. a spring-back step that reaches -3 leaves the header
		// at 0.
		mHeaderViewParams.height = Math.max(height, 0);
		mHeaderView.setLayoutParams(mHeaderViewParams);
	}

	void showFooterView() {
		// Shown only when an adapter is set and has at least one row; with no rows the footer
		// stays hidden and offers no more pages.
		mFooterView.setVisibility(mListView.getAdapter() != null && mListView.getAdapter().getCount() > 0
				? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mIsDown = true;
			mMotionDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// At top means position 0 is visible and its view is not scrolled above the list's top
			// edge; an empty list also counts as at top.
			boolean atTop = mListView.getFirstVisiblePosition() == 0
					&& (mListView.getChildCount() == 0 || mListView.getChildAt(0).getTop() >= 0);
			// Half the drag distance, truncated: a 121 px drag down makes a 60 px header.
			int pulled = (int) ((ev.getY() - mMotionDownY) / 2);
			// Upward moves, or moves while the list is scrolled, leave the header at its last
			// height until release.
			if (atTop && pulled > 0) {
				mHeaderIncremental = pulled;
				setHeaderHeight(mHeaderIncremental);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsDown = false;
			if (mHeaderIncremental > 0) {
				// Each release starts a new Timer that ticks every 10 ms at once; the task runs on
				// that Timer's own thread, not the UI thread.
				new Timer().schedule(new HeaderScrollTask(this), 0, 10);
			}
			break;
		default:
			break;
		}
		// Every event still reaches the children, so the list keeps scrolling while the header
		// grows.
		return super.dispatchTouchEvent(ev);
	}
}
