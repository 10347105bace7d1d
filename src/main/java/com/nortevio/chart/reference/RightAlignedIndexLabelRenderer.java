/*
 * Draws the index texts as a row ending at the canvas's right edge, each in its own color, 5
 * pixels apart.
 */
package com.nortevio.chart.reference;

import android.graphics.Canvas;

import com.nortevio.chart.indicator.ColoredText;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class RightAlignedIndexLabelRenderer extends IndexLabelRenderer {
    public RightAlignedIndexLabelRenderer(YAxis yAxis, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
        super(yAxis, viewPortHandler);
    }

    @Override
    public void drawData(Canvas canvas, List<ColoredText> texts) {
        StringBuilder sb = new StringBuilder();
        for (ColoredText text : texts) {
            sb.append(text.text);
        }
        // The width is the joined text width plus one 5-pixel gap per pair. Example: texts 30 and
        // 40 wide give 75, so drawing starts at canvas width - 75.
        float textWidth = Utils.calcTextWidth(textPaint, sb.toString()) + ((texts.size() - 1) * 5);
        float startX = canvas.getWidth() - textWidth;
        for (ColoredText t : texts) {
            textPaint.setColor(t.color);
            canvas.drawText(t.text, startX, baseline, textPaint);
            startX += Utils.calcTextWidth(textPaint, t.text) + 5;
        }
    }
}
