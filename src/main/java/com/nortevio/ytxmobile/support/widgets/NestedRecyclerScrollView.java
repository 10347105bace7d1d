/*
 * Scroll container that pairs with a NestedRecyclerView child named by id in its XML attributes,
 * so forward drags and flings first scroll this view to its bottom and then pass on to the list.
 * onFinishInflate links the two views, and onMeasure records the content height that isAtBottom
 * compares against. The nested pre-scroll and pre-fling hooks consume forward motion until the
 * bottom is reached. onScrollChanged then hands the remaining speed to the list as a fling, unless
 * a nested scroll is in progress. setEnabledScroll can block touch moves entirely.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nortevio.logutil.AppLogger;
import com.nortevio.ytxmobile.R;

public class NestedRecyclerScrollView extends NestedScrollView {

    private static final String TAG = "NestedRecyclerScrollView";

    private int recyclerViewId;

    private NestedRecyclerView recyclerView;

    private int childHeight;

    @Nullable
    private NestedRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public NestedRecyclerScrollView(Context context) {
        this(context, null);
    }

    public NestedRecyclerScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedRecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NestedRecyclerScrollView);
        // Reads the first attribute of the styleable as the list's id, 0 when unset.
        recyclerViewId = ta.getResourceId(0, 0);
        ta.recycle();
    }

    private long lastScrollTime;
    private float velocity;
    private boolean nestedScrolling = true;
    private boolean scrollEnabled = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While disabled, move events are reported as handled and go no further, so nothing
        // scrolls, while down and up events still pass through.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !scrollEnabled) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setEnabledScroll(boolean isEnabled) {
        scrollEnabled = isEnabled;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View nsf = findViewById(recyclerViewId);
        // The child must be a NestedRecyclerView; any other view type ends inflation with an
        // exception.
        if (nsf instanceof NestedRecyclerView) {
            recyclerView = (NestedRecyclerView) nsf;
        } else {
            throw new IllegalStateException(
                    nsf.getClass().getName() + " is not NestedRecyclerView class");
        }
        if (recyclerView != null) {
            recyclerView.setScrollParent(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height of the single content child; isAtBottom depends on it being current.
        childHeight = getChildAt(0).getMeasuredHeight();
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        AppLogger.info(TAG, "onNestedPreFling; velocityY: " + velocityY);
        // Forward flings are taken over by this view until it reaches the bottom; backward flings
        // and flings at the bottom go to the default handling.
        if (velocityY > 0 && !isAtBottom()) {
            fling((int) velocityY);
            velocity = velocityY;
            return true;
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        AppLogger.info(TAG, "onNestedPreScroll; dy: " + dy);
        // Only forward motion (dy > 0) is pre-consumed here; backward motion is left entirely to
        // the child.
        if (dy > 0) {
            int oldY = getScrollY();
            scrollBy(0, dy);
            // Reports only the distance actually scrolled; at the bottom scrollBy moves 0, so the
            // child receives the full dy.
            consumed[1] = getScrollY() - oldY;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getRecyclerView() != null && nestedScrolling && isAtBottom()) {
            // Speed comes from the last scroll step, e.g. 30 px over 10 ms gives 3000 px/s.
            getRecyclerView().fling(0,
                    (int) calculateVelocity(t - oldt, System.currentTimeMillis() - lastScrollTime));
            velocity = 0;
        }
        lastScrollTime = System.currentTimeMillis();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Cleared while a child drives a nested scroll so onScrollChanged does not fling the list
        // that is causing the scroll.
        nestedScrolling = false;
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        nestedScrolling = true;
        super.onStopNestedScroll(target);
    }

    private float calculateVelocity(int distance, long time) {
        return (float) distance / time * 1000f;
    }

    private boolean isAtBottom() {
        // At the bottom when the scroll offset equals content height minus viewport height, e.g.
        // 1500 - 1000 = 500.
        return getScrollY() == (childHeight - getHeight());
    }

    @Override public void requestChildFocus(View child, View focused) {
        // Reporting this view as the focused one, instead of the real focused descendant, keeps
        // the super call from scrolling to bring that descendant into view.
        super.requestChildFocus(child, this);
    }

}
