/*
 * Draws the index texts left to right, in their own colors, after the width of the last Y axis
 * label.
 */
package com.nortevio.chart.reference;

import android.graphics.Canvas;

import com.nortevio.chart.indicator.ColoredText;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LeftAlignedIndexLabelRenderer  extends IndexLabelRenderer {
    public LeftAlignedIndexLabelRenderer(YAxis yAxis, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
        super(yAxis, viewPortHandler);
    }

    @Override
    public void drawData(Canvas canvas, List<ColoredText> texts) {
        // Labels start after xOffset plus the width of the formatted label of the last axis entry.
        String value = this.yAxis.getFormattedLabel(this.yAxis.getEntryCount() - 1);
        float startX = xOffset + Utils.calcTextWidth(textPaint, value);
        // A 5-pixel gap comes before each text, so the first text starts 5 pixels past the axis
        // label width.
        for (ColoredText t : texts) {
            startX += 5;
            textPaint.setColor(t.color);
            canvas.drawText(t.text, startX, baseline, textPaint);
            startX += Utils.calcTextWidth(textPaint, t.text);
        }
    }
}
