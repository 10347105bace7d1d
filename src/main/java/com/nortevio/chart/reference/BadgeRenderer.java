/*
 * Draws a row of badges at one y, each a filled circle with black centered text, placed at the x
 * of its time through the shared AxisRenderer. Highlighted badges are filled orange and the rest
 * grey.
 */
package com.nortevio.chart.reference;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.nortevio.chart.data.Badge;
import com.github.mikephil.charting.utils.Utils;
import com.google.common.collect.ImmutableMap;

import java.util.List;

public class BadgeRenderer {

    private static ImmutableMap<Boolean, Integer> highlightColors = new ImmutableMap.Builder<Boolean, Integer>()
            .put(true, Color.parseColor("#ff6600"))
            .put(false, Color.parseColor("#757575"))
            .build();
    private Paint fillPaint;
    private Paint textPaint;

    private float textSize = 17f;

    private float radius = 11;
    private float textOffset;

    private AxisRenderer axisRenderer;

    public BadgeRenderer(AxisRenderer axisRenderer) {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.BLACK);
        textPaint.setStrokeWidth(1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Half a digit's height; adding it to the circle center gives a baseline that roughly
        // centers the text vertically in the circle.
        textOffset = Utils.calcTextHeight(textPaint, "1") / 2;
        this.axisRenderer = axisRenderer;
    }

    /**
     * xForTime divides by the axis renderer's total points, so calculate() must have run on it
     * first.
     */
    public void drawBadge(Canvas c, List<Badge> badges, float y) {
        float offsetY = y + textOffset;
        for (Badge badge : badges) {
            float offsetX = axisRenderer.xForTime(badge.dateTime);
            fillPaint.setColor(highlightColors.get(badge.highlighted));
            c.drawCircle(offsetX, y, radius, fillPaint);
            c.drawText(badge.text, offsetX, offsetY, textPaint);
        }
    }
}
