package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws the highlight cross and its value labels: lines in the highlight colour, and each label
 * as white text on a box of that colour whose top is at the given y.
 */
public class HighlightDrawHelper {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float padding = 4f;
    /**
     * Height of a label box.
     */
    public float textHeight;

    public HighlightDrawHelper() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1f);
        boxPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(20f);
        setColor(Color.GRAY);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        textHeight = metrics.descent - metrics.ascent + 2 * padding;
    }

    public void setColor(int color) {
        linePaint.setColor(color);
        boxPaint.setColor(color);
    }

    /**
     * pts holds segments as x0, y0, x1, y1, ...
     */
    public void drawLines(Canvas canvas, float[] pts) {
        canvas.drawLines(pts, linePaint);
    }

    public float measureText(String text) {
        return textPaint.measureText(text) + 2 * padding;
    }

    public void drawText(Canvas canvas, String text, float x, float y) {
        canvas.drawRect(x, y, x + measureText(text), y + textHeight, boxPaint);
        canvas.drawText(text, x + padding, y + padding - textPaint.getFontMetrics().ascent, textPaint);
    }
}
