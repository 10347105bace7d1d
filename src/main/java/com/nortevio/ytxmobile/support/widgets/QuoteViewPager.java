/*
 * A ViewPager that takes over a gesture from its children once the finger moves more than 5 px
 * from the down point while nothing consumes the events. It also catches and prints any exception
 * thrown during touch handling. dispatchTouchEvent keeps a copy of the last ACTION_DOWN, sets
 * intercepting, and feeds the pager a synthetic ACTION_DOWN at the current point.
 * onInterceptTouchEvent then returns that flag until an up or cancel clears it.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class QuoteViewPager extends ViewPager {
    /**
     * Package-private; true from the over-threshold move until the gesture ends.
     */
    boolean intercepting = false;
    /**
     * A copy owned by this view and recycled before replacement, because the framework may reuse
     * the dispatched event object.
     */
    private MotionEvent lastDownEvent;

    public QuoteViewPager(Context context) {
        super(context);
    }

    public QuoteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Euclidean distance in pixels; for example, offsets of 3 and 4 give 5, which does not exceed
     * the threshold.
     */
    private double calculateDistance(MotionEvent event1, MotionEvent event2) {
        float x = Math.abs(event1.getX() - event2.getX());
        float y = Math.abs(event1.getY() - event2.getY());
        return Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stays false when super throws, which the code below treats as the event going unhandled.
        boolean dispatch = false;
        try {
            dispatch = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            if (lastDownEvent != null) {
                lastDownEvent.recycle();
            }
            lastDownEvent = MotionEvent.obtain(ev);
        }
        if (!dispatch) {
            // Only unhandled moves count; every such move past 5 px repeats the takeover, not just
            // the first.
            boolean needIntercept = action == MotionEvent.ACTION_MOVE && calculateDistance(ev, lastDownEvent) > 5;
            if (needIntercept) {
                intercepting = true;
                final long now = SystemClock.uptimeMillis();
                // Down time and event time are both now, with meta state 0, so the pager sees a
                // gesture starting at the current point.
                final MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ev.getX(), ev.getY(), 0);
                try {
                    super.dispatchTouchEvent(cancel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The synthetic event came from the pool via obtain, so it is returned once
                // dispatched.
                cancel.recycle();
            }
        }
        // Interception lasts until the finger lifts or the gesture is cancelled.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            intercepting = false;
        }
        return dispatch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (intercepting) {
            try {
                // The pager still processes the event, but its answer is replaced by the flag.
                super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return intercepting;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            // An exception here makes the event count as unhandled.
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
