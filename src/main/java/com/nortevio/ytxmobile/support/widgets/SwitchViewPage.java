/*
 * A ViewPager whose swiping stays off until setPagingEnabled(true) is called; while off, both
 * touch hooks return false, so swipes pass through without changing pages.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nortevio.logutil.AppLogger;

public class SwitchViewPage extends ViewPager {
    /**
     * Starts false, so a newly built pager ignores swipes until paging is enabled.
     */
    private boolean pagingEnabled;

    public SwitchViewPage(Context context) {
        this(context, null);
    }

    public SwitchViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            // Exceptions from the ViewPager's own interception are logged, and the event is then
            // reported as not intercepted.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                AppLogger.errorWithTag("SwitchViewPage", "onInterceptTouchEvent", e);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            // Uses the same guard as interception: a failure is logged and the touch is reported
            // as not consumed.
            try {
                return super.onTouchEvent(ev);
            } catch (Exception e) {
                AppLogger.errorWithTag("SwitchViewPage", "onTouchEvent", e);
                return false;
            }
        }
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
