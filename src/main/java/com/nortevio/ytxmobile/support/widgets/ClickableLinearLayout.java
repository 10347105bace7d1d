/*
 * Linear layout that performs its own click when a touch ends exactly where it began. It reads the
 * touch events as they pass through interception, so child views still receive them.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ClickableLinearLayout extends LinearLayout {

	public ClickableLinearLayout(Context context) {
		super(context);
	}

	public ClickableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClickableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	private float dwonX;
	private float downY;
	@Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	dwonX = event.getX();
            	downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            	// The exact float comparison means any movement at all between down and up, even a
            	// fraction of a pixel, suppresses the click.
            	if (event.getX() == dwonX && event.getY() == downY) {
            		performClick();
            	}
                break;
        }
        return super.onInterceptHoverEvent(event);
    }
}
