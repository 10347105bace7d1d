/*
 * Builds a single-thumb RangeSeekBar over the range 1 to 30 from attributes and lays it out at 400
 * by 40 pixels. It then checks that setSelectedMaxValue clamps to the absolute bounds, and that a
 * drag from the left edge to far past the right edge is reported to the listener while dragging
 * and ends at the maximum.
 */
package com.nortevio.rangeseekbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    /**
     * Makes a touch event at the given x, with y fixed at 10 (inside the 40-pixel height) and no
     * meta state.
     */
    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 10, 0);
    }

    @Test
    public void valuesStayWithinTheLayoutBoundsAndDraggingReportsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.absoluteMinValue, "1")
                .addAttribute(R.attr.absoluteMaxValue, "30")
                .addAttribute(R.attr.singleThumb, "true")
                .build();
        RangeSeekBar<Integer> bar = new RangeSeekBar<>(activity, attrs);
        activity.setContentView(bar);
        // The bar needs a measured and laid-out width before touch x positions can map to values.
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 40);

        bar.setSelectedMaxValue(12);
        assertEquals(Integer.valueOf(12), bar.getSelectedMaxValue());
        // 50 lies above absoluteMaxValue and is clamped to 30; -4 lies below absoluteMinValue and
        // is clamped to 1.
        bar.setSelectedMaxValue(50);
        assertEquals(Integer.valueOf(30), bar.getSelectedMaxValue());
        bar.setSelectedMaxValue(-4);
        assertEquals(Integer.valueOf(1), bar.getSelectedMaxValue());

        final List<Integer> reported = new ArrayList<>();
        // With notify-while-dragging on, the listener also hears moves, not only the release.
        bar.setNotifyWhileDragging(true);
        bar.setOnRangeSeekBarChangeListener((seekBar, min, max) -> reported.add(max));
        bar.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
        bar.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1000));
        bar.onTouchEvent(touch(MotionEvent.ACTION_UP, 1000));
        assertEquals(Integer.valueOf(30), bar.getSelectedMaxValue());
        // As the assertions show, the first report, at x 0, carries the minimum 1. The last
        // report, after moving to x 1000 (well beyond the 400-pixel width), carries 30, so
        // positions past the edge clamp to the maximum.
        assertEquals(Integer.valueOf(1), reported.get(0));
        assertEquals(Integer.valueOf(30), reported.get(reported.size() - 1));
    }
}
