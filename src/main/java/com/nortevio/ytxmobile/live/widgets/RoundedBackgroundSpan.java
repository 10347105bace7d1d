/*
 * Text span that paints a rounded rectangle behind its characters and then draws the text over it
 * in its own color, with the rectangle inset by configurable paddings. Its reported width is only
 * the text width, so the paddings shrink the background inside that width instead of widening the
 * span.
 */
package com.nortevio.ytxmobile.live.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {
    // radius in pixel
    private int cornerRadius = 10;
    /**
     * 0 is a fully transparent color, so no background shows until setBackgroundColor is called.
     */
    private int backgroundColor = 0;
    private int textColor = Color.WHITE;
    private int verticalPadding = 0;
    private int bottomPadding = 0;
    private int rightInset = 0;
    private int leftPadding = 0;

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightInset = rightPadding;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The insets shrink the box from the text bounds. At x 10 with text 80 px wide, a
        // leftPadding of 4 and a right padding of 6 make the box span 14 to 84.
        RectF rect = new RectF(x + leftPadding, top + verticalPadding, x + measureText(paint, text, start, end) - rightInset, bottom - bottomPadding);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // The text keeps the span's x, so it stays within the width getSize reports.
        // Integer division: verticalPadding 5 lifts the baseline by 2 px.
        y = y - (verticalPadding / 2);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Ignores the font metrics, so the span leaves the line height unchanged.
        return Math.round(paint.measureText(text, start, end));
    }
}
