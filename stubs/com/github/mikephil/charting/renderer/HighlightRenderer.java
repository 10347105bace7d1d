/*
 * Stand-in for the highlight helper of the MPAndroidChart 2.x build the app used (com.github.mikephil.charting, not
 * served by any registry; the code named it by an obfuscated name): draws highlight lines and value boxes (white text
 * on the highlight colour) and measures them.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

public class HighlightRenderer {

    /** Height of a value box. */
    public float textHeight;

    private final Paint linePaint;
    private final Paint boxPaint;
    private final Paint textPaint;
    private final float padding;

    public HighlightRenderer() {
        int color = Color.rgb(255, 187, 115);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        linePaint.setColor(color);
        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setColor(color);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(Utils.convertDpToPixel(10f));
        padding = Utils.convertDpToPixel(2f);
        textHeight = Utils.calcTextHeight(textPaint, "8") + 2 * padding;
    }

    public void setColor(int color) {
        linePaint.setColor(color);
        boxPaint.setColor(color);
    }

    /** Draws line segments given as x0, y0, x1, y1, ... */
    public void drawLines(Canvas canvas, float[] pts) {
        canvas.drawLines(pts, linePaint);
    }

    /** Width of the box drawText draws for this text. */
    public float measureText(String text) {
        return textPaint.measureText(text == null ? "" : text) + 2 * padding;
    }

    /** Draws the text in a box whose top left corner is (x, y). */
    public void drawText(Canvas canvas, String text, float x, float y) {
        if (text == null) {
            return;
        }
        canvas.drawRect(x, y, x + measureText(text), y + textHeight, boxPaint);
        canvas.drawText(text, x + padding, y + textHeight - padding, textPaint);
    }
}
