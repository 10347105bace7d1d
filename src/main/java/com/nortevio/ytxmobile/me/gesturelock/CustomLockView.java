/*
 * Draws a 3 x 3 point grid sized to the smaller side of the view and turns a drag into an ordered
 * pattern of distinct point indexes. ACTION_DOWN clears the previous pattern and error state. Each
 * DOWN and MOVE adds the point under the finger if it is not already used. ACTION_UP reports the
 * pattern: onTooLess below MIN_POINTS, onComplete otherwise. The selected list is shared by touch
 * handling and onDraw, which paints the chosen points and their joining lines white, or red after
 * setError.
 */
package com.nortevio.ytxmobile.me.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of points; a drag joins points into a pattern (indexes 0..8, row by row). A pattern
 * of fewer than 4 points is reported as too few.
 */
public class CustomLockView extends View {
    private static final int MIN_POINTS = 4;

    public interface OnCompleteListener {
        void onComplete(int[] indexs);

        void onError();

        void onTooLess();
    }

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> selected = new ArrayList<>();
    private OnCompleteListener listener;
    /**
     * When false, onTouchEvent ignores touches, so the shown pattern cannot be changed.
     */
    private boolean touchable = true;
    private boolean error;
    private float touchX, touchY;

    public CustomLockView(Context context) {
        this(context, null);
    }

    public CustomLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(6);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * Shows the drawn pattern in the error colour until the next touch.
     */
    public void setError() {
        error = true;
        invalidate();
    }

    private float cell() {
        // The grid fills a square of the smaller side from the top-left. For example, a 900 x 1200
        // view gives 300-px cells in a 900 x 900 square.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        // With 300-px cells, index 5 is column 5 % 3 = 2 and row 5 / 3 = 1, so its center is (750,
        // 450).
        return cell() * (index % 3) + cell() / 2;
    }

    private float centerY(int index) {
        return cell() * (index / 3) + cell() / 2;
    }

    /**
     * The point within a third of a cell of (x, y), or -1.
     */
    private int pointAt(float x, float y) {
        // With 300-px cells the hit radius is 100 px. Squared distances are compared, so no square
        // root is needed.
        float radius = cell() / 3;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            // Returning false leaves the touch unconsumed for other views.
            return false;
        }
        // Stored before the switch because addPoint reads these fields rather than the event.
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                error = false;
                addPoint();
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint();
                break;
            case MotionEvent.ACTION_UP:
                finishPattern();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addPoint() {
        int point = pointAt(touchX, touchY);
        // Passing over an already chosen point does not add it again, so each index appears at
        // most once.
        if (point >= 0 && !selected.contains(point)) {
            selected.add(point);
        }
    }

    private void finishPattern() {
        // With no points or no listener nothing is reported, and the drawn pattern stays until the
        // next down.
        if (selected.isEmpty() || listener == null) {
            return;
        }
        // For example, 3 points calls onTooLess and clears the list, so the next draw shows no
        // pattern.
        if (selected.size() < MIN_POINTS) {
            listener.onTooLess();
            selected.clear();
            return;
        }
        int[] indexs = new int[selected.size()];
        for (int i = 0; i < indexs.length; i++) {
            indexs[i] = selected.get(i);
        }
        // The pattern stays drawn after onComplete, so the listener can call setError to show it
        // in red.
        listener.onComplete(indexs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Chosen points and lines share one color; points not chosen are gray.
        int color = error ? Color.RED : Color.WHITE;
        linePaint.setColor(color);
        for (int i = 0; i < 9; i++) {
            pointPaint.setColor(selected.contains(i) ? color : Color.GRAY);
            // The dot radius is cell / 6, for example 50 px with 300-px cells, which is half the
            // touch radius used by pointAt.
            canvas.drawCircle(centerX(i), centerY(i), cell() / 6, pointPaint);
        }
        // Lines join the points in the order they were chosen, so n points give n - 1 segments.
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)), centerX(selected.get(i)), centerY(selected.get(i)), linePaint);
        }
    }
}
