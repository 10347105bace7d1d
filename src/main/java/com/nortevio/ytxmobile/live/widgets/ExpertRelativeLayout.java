/*
 * Layout root that posts each touch-down to the EventBus and can be told to swallow touches
 * instead of passing them to its children. It also reports soft keyboard changes by comparing
 * heights while measuring.
 */
package com.nortevio.ytxmobile.live.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortevio.ytxmobile.live.event.TouchEvent;

import org.greenrobot.eventbus.EventBus;

public class ExpertRelativeLayout extends RelativeLayout {
    private OnSoftKeyboardListener softKeyboardListener;
    private boolean dispatchTouchEvent = true;

    public ExpertRelativeLayout(Context context) {
        this(context, null);
    }

    public ExpertRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flag is reset on every event, so a false from setDispatchTouchEvent blocks only one
        // event. A subscriber that sets it while this ACTION_DOWN is posted makes the method
        // return true without reaching the children.
        dispatchTouchEvent = true;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            EventBus.getDefault().post(new TouchEvent(ev));
        }
        return dispatchTouchEvent ? super.dispatchTouchEvent(ev) : true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (softKeyboardListener != null) {
            int proposedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            int actualHeight = getHeight();
            int diff = actualHeight - proposedHeight;
            // The threshold is 50dp in pixels, which is 150 px at density 3. A shrink from 1920 to
            // 1200 gives a diff of 720 and reports a keyboard, and changes within ±150 report
            // nothing. On the first measure getHeight() is 0, so a proposed height above the
            // threshold reports no keyboard.
            int softKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            if (diff > softKeyboardHeight) {
                // 有键盘
                softKeyboardListener.onKeyboardChanged(true);
            } else if (diff < -softKeyboardHeight) {
                // 没有键盘
                softKeyboardListener.onKeyboardChanged(false);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDispatchTouchEvent(boolean dispatchTouchEvent) {
        this.dispatchTouchEvent = dispatchTouchEvent;
    }

    public final void setOnSoftKeyboardListener(OnSoftKeyboardListener keyboardListener) {
        softKeyboardListener = keyboardListener;
    }

    public interface OnSoftKeyboardListener {
        void onKeyboardChanged(boolean isKeyboardVisiable);
    }
}
