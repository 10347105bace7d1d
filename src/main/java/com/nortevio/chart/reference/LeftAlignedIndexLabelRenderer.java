package com.nortevio.chart.reference;

import android.graphics.Canvas;

import com.nortevio.chart.indicator.ColoredText;
import com.github.mikephil.charting.c.g_2;
import com.github.mikephil.charting.j.e_2;

import java.util.List;

public class LeftAlignedIndexLabelRenderer  extends IndexLabelRenderer {
    public LeftAlignedIndexLabelRenderer(g_2 chart, com.github.mikephil.charting.j.f_2 viewPortHandler) {
        super(chart, viewPortHandler);
    }

    @Override
    public void drawData(Canvas canvas, List<ColoredText> texts) {
        // Labels start after xOffset plus the width of the string returned for index t() − 1.
        String value = this.chart.e(this.chart.t() - 1);
        float startX = xOffset + e_2.a(textPaint, value);
        for (ColoredText t : texts) {
            // A 5 px gap goes before every text.
            startX += 5;
            textPaint.setColor(t.color);
            canvas.drawText(t.text, startX, baseline, textPaint);
            startX += e_2.a(textPaint, t.text);
        }
    }
}
