/*
 * A RecyclerView that sets its own height to fit its items, capped at the space below topOffset in
 * the scroll parent's parent. When the list is back at its top, it also passes leftover fling
 * velocity on to a NestedRecyclerScrollView. An adapter data observer calls initHeight on each
 * full change, insertion or removal. initHeight asks shouldUpdateHeight whether a resize is due
 * and, 100 ms later, writes the result of computeTotalHeight into the layout params. Item heights
 * come from measuring views taken from the Recycler passed to setRecycler, with fallbacks when
 * that fails. setScrollParent must run before a resize fires, because computeTotalHeight reads the
 * scroll parent's parent.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.logutil.AppLogger;
import com.nortevio.ytxmobile.R;

public class NestedRecyclerView extends RecyclerView {

    /**
     * Receives the fling in onScrolled; while it is null, no fling is passed on.
     */
    private NestedRecyclerScrollView scrollParent;
    /**
     * Vertical velocity of the last nested fling, in the units dispatchNestedFling reports; 0
     * means no fling is pending.
     */
    private float lastFlingVelocity;
    /**
     * Time of the previous onScrolled call in ms, used as the divisor for the velocity estimate.
     */
    private long lastScrollTime;
    private RecyclerView.Recycler recycler;
    /**
     * Item count seen by the last computeTotalHeight; shouldUpdateHeight compares against it to
     * tell growth from shrinkage.
     */
    private int lastItemCount;
    /**
     * Styleable attribute at index 0; subtracted from the parent height to get the height cap.
     */
    private float topOffset = 0;
    /**
     * Styleable attribute at index 1; when non-zero, it lets computeTotalHeight cap the height
     * without measuring, and it is the last fallback item height.
     */
    private float estimatedItemHeight;
    /**
     * Range changes and moves keep the empty default callbacks of AdapterDataObserver, so they
     * never trigger a resize.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            initHeight();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            initHeight();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            initHeight();
        }
    };
    /**
     * When true, a resize is allowed while uncapped even if the item count did not grow.
     */
    private boolean isFullHeight;
    /**
     * True when the last computed height hit the cap; from then on only a shrinking item count
     * triggers a new measurement.
     */
    private boolean heightLimited;

    public NestedRecyclerView(Context context) {
        this(context, null);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NestedRecyclerView);
        topOffset = a.getDimension(0, 0);
        estimatedItemHeight = a.getDimension(1, 0);
        a.recycle();
    }

    /**
     * Converts pixels per ms, scaled by 2000; for example, dy 30 over 15 ms gives 4000. A timeSpan
     * of 0 yields an infinite or NaN float, not an exception.
     */
    private float calculateVelocity(int dy, long timeSpan) {
        return (float) dy / timeSpan * 2000;
    }

    /**
     * Gets the item at position from the recycler given to setRecycler and returns its measured
     * height plus its top and bottom margins. It returns 0 when the view cannot be obtained,
     * because that exception is logged and swallowed.
     */
    private int measureItemHeight(int position) {
        int height = 0;
        View child = null;
        try {
            child = recycler.getViewForPosition(position);
        } catch (Exception e) {
            AppLogger.error("TestRecycleView", e);
        }
        if (child != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The width spec is this view's exact width less its horizontal padding, resolved
            // against the child's own layout width.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(position, MeasureSpec.UNSPECIFIED),
                    getPaddingTop() + getPaddingBottom(), p.height);
            child.measure(childWidthSpec, childHeightSpec);
            // Margins are added so the sum matches the space the item takes in a vertical list.
            height = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
        }
        return height;
    }

    /**
     * Fallback order: the measured height, then the height of the on-screen child at that position,
     * then estimatedItemHeight, which may itself be 0.
     */
    private int getItemHeight(int position) {
        int itemHeight = measureItemHeight(position);
        if (itemHeight == 0) {
            // The cast assumes a LinearLayoutManager; any other manager throws ClassCastException
            // here.
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.getLayoutManager();
            if (layoutManager != null) {
                View view = layoutManager.findViewByPosition(position);
                if (view != null) {
                    // This on-screen height excludes margins, unlike the measured path.
                    return view.getHeight();
                }
            }
            itemHeight = (int) estimatedItemHeight;
        }
        return itemHeight;
    }

    /**
     * While uncapped, a resize runs if the full-height flag is set or the count grew; while
     * capped, it runs only if the count shrank. Example: uncapped, last count 5, current count 5,
     * flag false gives no resize.
     */
    private boolean shouldUpdateHeight() {
        return (!heightLimited || getAdapter().getItemCount() < lastItemCount) && (isFullHeight || heightLimited || getAdapter().getItemCount() > lastItemCount);
    }

    /**
     * Resets heightLimited and records lastItemCount as side effects. Needs setScrollParent to have
     * run and the scroll parent to be attached to a parent.
     */
    private int computeTotalHeight() {
        int height = 0;
        heightLimited = false;
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            int count = adapter.getItemCount();
            lastItemCount = count;
            // Cap example: a parent 1400 px tall with topOffset 200 gives maxHeight 1200.
            int maxHeight = (int) (((ViewGroup) scrollParent.getParent()).getHeight() - topOffset);
            // Shortcut example: estimatedItemHeight 50 times 30 items is 1500, which exceeds 1200,
            // so the height becomes 1200 with no item measured.
            if (estimatedItemHeight != 0 && (estimatedItemHeight * count > maxHeight)) {
                heightLimited = true;
                height = maxHeight;
            } else {
                for (int i = 0; i < count; i++) {
                    height += getItemHeight(i);
                    // Measuring stops as soon as the running sum passes the cap, so long lists are
                    // not fully measured. With zero items, the height is 0.
                    if (height > maxHeight) {
                        heightLimited = true;
                        height = maxHeight;
                        break;
                    }
                }
            }
        }
        return height;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // Recorded so that onScrolled can hand part of this fling to the scroll parent.
        this.lastFlingVelocity = velocityY;
        return super.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public void initHeight() {
        if (shouldUpdateHeight()) {
            // Runs on the UI thread after 100 ms; each call that passes the check posts its own
            // recomputation.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    int height = computeTotalHeight();
                    AppLogger.info("TestRecycleView", "initHeight: " + height);
                    // Needs existing layout params, so the view must already sit in a parent;
                    // requestLayout then applies the new height.
                    getLayoutParams().height = height;
                    requestLayout();
                }
            }, 100);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Requires a scroll parent, a pending fling, and the first attached child flush with the
        // top. getChildAt(0) is the first attached child, not necessarily adapter position 0.
        if (scrollParent != null && lastFlingVelocity != 0 && getChildAt(0) != null && getChildAt(0).getTop() == 0) {
            final long now = System.currentTimeMillis();
            float velocity = calculateVelocity(dy, now - lastScrollTime);
            // The measured velocity wins if its magnitude beats half the fling; otherwise half the
            // fling is used. Example: fling -6000, measured -2000; 2000 is less than 3000, so
            // -3000 is passed.
            int finalVelocity = (int) (Math.abs(velocity) > Math.abs(lastFlingVelocity / 2) ? (int) velocity : lastFlingVelocity / 2);
            scrollParent.fling(finalVelocity);
            // Cleared so that each fling is handed on at most once.
            lastFlingVelocity = 0;
        }
        // Updated on every callback, so the interval is always between consecutive scroll
        // callbacks.
        lastScrollTime = System.currentTimeMillis();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Moves the observer to the new adapter, so a replaced adapter no longer triggers resizes.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    public void setIsFullHeightFlag(boolean isFullHeight) {
        this.isFullHeight = isFullHeight;
    }

    public void setRecycler(RecyclerView.Recycler recycler) {
        this.recycler = recycler;
    }

    void setScrollParent(NestedRecyclerScrollView scrollParent) {
        this.scrollParent = scrollParent;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // A new nested scroll drops any fling still pending from the last gesture.
        lastFlingVelocity = 0;
        return super.startNestedScroll(axes);
    }
}
