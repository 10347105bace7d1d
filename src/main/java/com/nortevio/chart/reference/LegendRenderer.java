/*
 * Draws legend texts in a row along the top, starting right of the top left-axis label, each in
 * its own color, bold, at the axis renderer's label size.
 */
package com.nortevio.chart.reference;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.nortevio.chart.data.LabelEntry;

import java.util.List;

public class LegendRenderer {
    private Paint paint;
    private AxisRenderer axisRenderer;

    public LegendRenderer(AxisRenderer axisRenderer) {
        this.axisRenderer = axisRenderer;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTextSize(axisRenderer.getLabelTextSize());
        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void drawLabel(Canvas canvas, List<LabelEntry> labels) {
        float startX = this.axisRenderer.getWidthOfTopLabel();
        // Nothing is drawn when the top label width is 0, which includes an empty left axis.
        if (startX == 0) {
            return;
        }
        // Using the negated ascent as the baseline puts the top of the text at y = 0.
        float ascent = -paint.ascent();
        for (LabelEntry entry : labels) {
            startX += 5;
            paint.setColor(entry.color);
            canvas.drawText(entry.text, startX, ascent, paint);
            startX += paint.measureText(entry.text);
        }
    }
}
