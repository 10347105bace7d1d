package com.nortevio.chart.reference;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nortevio.chart.indicator.ColoredText;
import com.github.mikephil.charting.c.g_2;
import com.github.mikephil.charting.e.b_2;
import com.github.mikephil.charting.j.e_2;

import java.util.List;

/**
 * Draws a row of coloured texts near the top of the chart; subclasses decide the horizontal
 * layout.
 */
public abstract class IndexLabelRenderer {

    /**
     * the form of the string representation of the labels
     */
    protected b_2 formatter;

    protected Paint textPaint;

    protected final g_2 chart;

    protected float baseline;

    protected float topOffset;

    protected float xOffset;

    public IndexLabelRenderer(g_2 chart, com.github.mikephil.charting.j.f_2 viewPortHandler) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(chart.m());
        textPaint.setTextSize(chart.n());
        // 10 px below the offset taken from viewPortHandler.c().
        this.topOffset = 10 + viewPortHandler.c();
        this.xOffset = chart.k() + viewPortHandler.a();
        this.chart = chart;
        // The baseline is topOffset plus 0.8 × the value measured for "A". Example: 20 gives 16.
        this.baseline = this.topOffset + (2 * e_2.b(this.textPaint, "A")) / 2.5f;
        // Two digits by default; resetFormatDigits restores this.
        formatter = new b_2(2);
    }

    public abstract void drawData(Canvas canvas, List<ColoredText> texts);

    public com.github.mikephil.charting.e.f_2 getValueFormatter() {
        return formatter;
    }

    public void resetFormatDigits() {
        formatter.a(2);
    }

    public void setFormatDigits(int n) {
        formatter.a(n);
    }

    public static IndexLabelRenderer getIndexLabelRenderer(String strategyName, g_2 chart,
            com.github.mikephil.charting.j.f_2 viewPortHandler) {
        IndexLabelRenderer renderer;
        // "BY" gets right-aligned labels and any other name gets left-aligned ones. A null name
        // throws NullPointerException in the string switch.
        switch (strategyName) {
            case "BY":
                renderer = new RightAlignedIndexLabelRenderer(chart, viewPortHandler);
                break;
            default:
                renderer = new LeftAlignedIndexLabelRenderer(chart, viewPortHandler);
                break;
        }
        return renderer;
    }
}
