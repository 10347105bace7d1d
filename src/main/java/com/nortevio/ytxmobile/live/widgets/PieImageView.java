/*
 * Keeps one start time taken from the uptime clock. isCoolingDown compares the time elapsed since
 * then with three seconds. While that holds, onDraw paints a half-transparent black wedge over the
 * image for the fraction still left and asks to be redrawn every 50 ms.
 */
package com.nortevio.ytxmobile.live.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button with a cool-down: after startCoolDown it draws a shrinking pie over itself and
 * reports isCoolingDown until the time has passed.
 */
public class PieImageView extends ImageView {
    private static final long COOL_DOWN_MILLIS = 3000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * -1 means never started. Uptime is never negative, so any real start passes the >= 0 check.
     */
    private long coolDownStart = -1;

    public PieImageView(Context context) {
        this(context, null);
    }

    public PieImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(128, 0, 0, 0));
    }

    public boolean isCoolingDown() {
        return coolDownStart >= 0 && SystemClock.uptimeMillis() - coolDownStart < COOL_DOWN_MILLIS;
    }

    public void startCoolDown() {
        coolDownStart = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isCoolingDown()) {
            // This is the fraction still to wait: 1.2 s into a 3 s cool-down gives 0.6, a
            // 216-degree wedge swept clockwise from twelve o'clock.
            float left = 1f - (SystemClock.uptimeMillis() - coolDownStart) / (float) COOL_DOWN_MILLIS;
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawArc(bounds, -90, 360 * left, true, paint);
            // A redraw is scheduled only while cooling, so once the time passes the next frame
            // draws no wedge and the loop stops.
            postInvalidateDelayed(50);
        }
    }
}
