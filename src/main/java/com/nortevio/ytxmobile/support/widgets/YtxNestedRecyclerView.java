/*
 * A RecyclerView that, when some ancestor is a nested-scrolling parent, caps its measured height
 * at that ancestor's measured height and takes its width from its direct parent.
 * getNestedScrollParent finds the ancestor, and onMeasure applies the cap after the normal pass,
 * remembering the last positive height across passes.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

public class YtxNestedRecyclerView extends RecyclerView {

    private int lastMeasuredHeight = 0;

    public YtxNestedRecyclerView(Context context) {
        super(context);
    }

    public YtxNestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YtxNestedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Walks up the parent chain and returns the nearest ancestor implementing
     * NestedScrollingParent, or null when there is none.
     */
    protected View getNestedScrollParent() {
        ViewParent vp = getParent();
        while (vp != null) {
            if (vp instanceof NestedScrollingParent) {
                return (View) vp;
            }
            vp = vp.getParent();
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getNestedScrollParent() != null) {
            int nestedParentMaxHeight = getNestedScrollParent().getMeasuredHeight();
            int selfMeasuredHeight = getMeasuredHeight();
            // A zero measurement reuses the last positive height. For example, with a parent 800
            // tall, an earlier 600 gives min(800, 600) = 600, while a fresh 1200 gives 800.
            if (selfMeasuredHeight > 0) {
                lastMeasuredHeight = selfMeasuredHeight;
            }
            int maxHeight = Math.min(nestedParentMaxHeight, lastMeasuredHeight);
            // Expects the direct parent to be a View, whose measured width replaces the width just
            // measured.
            setMeasuredDimension(((View) getParent()).getMeasuredWidth(), maxHeight);
        }
    }
}
