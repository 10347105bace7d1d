/*
 * A NestedScrollView that takes nested pre-scrolls and pre-flings from a scrolling child for
 * itself while it has not reached the bottom of its content. Both hooks compute the remaining
 * range as the first child's measured height minus this view's height, and compare it with the
 * current scroll offset. Once the offset reaches that range, they fall back to the stock
 * NestedScrollView handling.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

public class YtxNestedScrollView extends NestedScrollView {
    public YtxNestedScrollView(Context context) {
        super(context);
    }

    public YtxNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YtxNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        final int oldY = getScrollY();
        int selfMeasuredHeight = getMeasuredHeight();
        boolean handled = false;
        // Expects a first child. With content 1500 tall in a view 1000 tall, maxY is 500. At
        // scrollY 200 this view flings itself and returns true, so the child does not fling; at
        // 500 the default handling decides.
        int maxY = getChildAt(0).getMeasuredHeight() - selfMeasuredHeight;
        if ((maxY > oldY)) {
            int velY = (int) velocityY;
            fling(velY);
            handled = true;
        } else {
            handled = super.onNestedPreFling(target, velocityX, velocityY);
        }
        return handled;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int oldY = getScrollY();
        int selfMeasuredHeight = getMeasuredHeight();
        int maxY = getChildAt(0).getMeasuredHeight() - selfMeasuredHeight;
        if (maxY > oldY) {
            // This view scrolls by the amount asked, up to its bottom, and reports what it actually scrolled as consumed.
            if (dy > 0) {
                //向上滑动才设置consumed
                scrollBy(0, dy);
                // The amount actually scrolled is reported as consumed. For example, at scrollY
                // 450 with maxY 500, a dy of 80 scrolls only 50, so consumed[1] is 50 and the
                // other 30 is left over.
                consumed[1] = getScrollY() - oldY;
            } else {
                // This view takes none of a zero or negative dy before the super call.
                consumed[1] = 0;
            }
        }
        super.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }
}
