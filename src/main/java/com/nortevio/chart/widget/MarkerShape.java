/*
 * Draws a filled and outlined rectangle over the bounds the content view has in its parent,
 * ignoring the shape's own size. The Paint passed in is restyled on every draw: fill first, then
 * stroke.
 */
package com.nortevio.chart.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;
import android.view.View;

/**
 * Background of the chart's info markers: the area of the content view filled with the
 * background colour and outlined with the border colour.
 */
public class MarkerShape extends Shape {
    private final View content;
    private final int backgroundColor;
    private final int borderColor;
    private final float borderWidth;

    public MarkerShape(View content, int backgroundColor, int borderColor, float borderWidth) {
        this.content = content;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // A stroke is centred on the rectangle's edge, so insetting by half its width keeps the
        // border inside the view: width 2 with left 10 puts the edge at 11 and the stroke from 10
        // to 12.
        float half = borderWidth / 2;
        float left = content.getLeft() + half;
        float top = content.getTop() + half;
        float right = content.getRight() - half;
        float bottom = content.getBottom() - half;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRect(left, top, right, bottom, paint);
        // Stroking after the fill draws the border on top of the background.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
