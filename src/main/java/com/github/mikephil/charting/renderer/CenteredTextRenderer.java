/*
 * Draws short labels with its own white, anti-aliased 7dp paint. The left edge of the text is
 * (acenter - text width) / 2, so the text centers on acenter / 2. Empty or null strings draw
 * nothing.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.github.mikephil.charting.utils.Utils;

/**
 * Draws the text for the candle chart's high and low values.
 */
public class CenteredTextRenderer {

    protected Paint textPaint;

    public CenteredTextRenderer() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Utils.convertDpToPixel(7f)); // default text size
        textPaint.setColor(Color.WHITE);
    }

    public void drawCenteredText(Canvas canvas, String text, float acenter, float vposition) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Example: acenter 210 and text width 20 give x = 95, so the text spans 95..115, centered
        // on 105.
        canvas.drawText(text, (acenter - textPaint.measureText(text)) / 2.0f, vposition, textPaint);
    }

    public void drawCenteredTextVertical(Canvas canvas, String text, float acenter, float vposition) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Adds the text height to vposition so the text lies below that point.
        canvas.drawText(text, (acenter - textPaint.measureText(text)) / 2.0f, Utils.calcTextHeight(textPaint, text) + vposition,
                textPaint);
    }
}
