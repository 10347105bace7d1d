/*
 * Drives SetGestureLockActivity through its two-page pager by dispatching touch drags over each
 * page's CustomLockView. A too-short first drag is refused, and a valid one asks for the pattern
 * again. Drawing the same pattern on the second page finishes the activity with RESULT_OK.
 */
package com.nortevio.ytxmobile.me.gesturelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A gesture is drawn twice: a pattern of fewer than 4 points is refused, the same pattern twice is
 * kept and the screen closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class SetGestureLockActivityTest {

    /** Drags across the points (0..8, row by row) of the lock view. */
    private static void draw(CustomLockView view, int... points) {
        // The grid is three square cells along the shorter side: a 900 by 1200 view gives
        // 300-pixel cells.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The column is the index mod 3 and the row the index div 3, each at its cell centre:
            // point 5 with 300-pixel cells gives x = 750, y = 450.
            float x = cell * (points[i] % 3) + cell / 2;
            float y = cell * (points[i] / 3) + cell / 2;
            // The first point presses down and the rest move, one millisecond apart from the same
            // down time, so the view sees one continuous gesture.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
        // Lifting ends the gesture one millisecond after the last move.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + points.length, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void samePatternTwiceIsKept() {
        SetGestureLockActivity activity = Robolectric.buildActivity(SetGestureLockActivity.class).setup().get();
        GestureViewPager pager = activity.findViewById(R.id.vp_lockContainer);
        CustomLockView first = (CustomLockView) pager.getChildAt(0).findViewById(R.id.cl);
        CustomLockView second = (CustomLockView) pager.getChildAt(1).findViewById(R.id.cl);
        TextView warn = activity.findViewById(R.id.tvWarn);
        // With zero width every point would map to (0,0), so the layout must already have sized
        // the view.
        assertTrue(first.getWidth() > 0);
        // the tip reads on the screen's background
        assertNotEquals(((ColorDrawable) activity.findViewById(R.id.ll_gesture_lock).getBackground()).getColor(),
                warn.getCurrentTextColor());

        // Two points fall short of the four-point minimum, so the warning text is shown.
        draw(first, 0, 1);
        assertEquals("至少链接4个点，请重新绘制", warn.getText().toString());

        // Points 0, 1, 2 and 5 run along the top row and then down to the middle of the right
        // column, four points in all.
        draw(first, 0, 1, 2, 5);
        assertEquals("再次绘制解锁图案", warn.getText().toString());
        // Advances the clock two seconds so that delayed work from the first pattern runs before
        // the confirming drag.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        draw(second, 0, 1, 2, 5);
        // The same four points on the second page end the screen with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
