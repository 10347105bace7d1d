/*
 * Base for a row of colored index texts drawn near the top of a chart, with a factory that picks
 * the alignment by index name. The constructor copies typeface and size from the Y axis and fixes
 * the baseline and left offset from the viewport offsets, so they do not follow later axis or
 * viewport changes. Subclasses lay the texts out along that baseline.
 */
package com.nortevio.chart.reference;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nortevio.chart.indicator.ColoredText;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public abstract class IndexLabelRenderer {

    /**
     * the form of the string representation of the labels
     */
    protected DefaultValueFormatter formatter;

    protected Paint textPaint;

    protected final YAxis yAxis;

    protected float baseline;

    protected float topOffset;

    protected float xOffset;

    public IndexLabelRenderer(YAxis yAxis, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(yAxis.getTypeface());
        textPaint.setTextSize(yAxis.getTextSize());
        // 10 px below the offset taken from viewPortHandler.offsetTop().
        this.topOffset = 10 + viewPortHandler.offsetTop();
        this.xOffset = yAxis.getXOffset() + viewPortHandler.offsetLeft();
        this.yAxis = yAxis;
        // The baseline sits 0.8 text heights below topOffset. Example: viewport top 30 and text
        // height 20 give topOffset 40 and baseline 56.
        this.baseline = this.topOffset + (2 * Utils.calcTextHeight(this.textPaint, "A")) / 2.5f;
        // Two decimal places by default; resetFormatDigits returns to this.
        formatter = new DefaultValueFormatter(2);
    }

    public abstract void drawData(Canvas canvas, List<ColoredText> texts);

    public com.github.mikephil.charting.formatter.ValueFormatter getValueFormatter() {
        return formatter;
    }

    public void resetFormatDigits() {
        formatter.setDigits(2);
    }

    public void setFormatDigits(int n) {
        formatter.setDigits(n);
    }

    /**
     * "BY" gets right-aligned labels, and every other name, unknown ones included, gets
     * left-aligned labels.
     */
    public static IndexLabelRenderer getIndexLabelRenderer(String indexName, YAxis yAxis,
            com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
        IndexLabelRenderer renderer;
        switch (indexName) {
            case "BY":
                renderer = new RightAlignedIndexLabelRenderer(yAxis, viewPortHandler);
                break;
            default:
                renderer = new LeftAlignedIndexLabelRenderer(yAxis, viewPortHandler);
                break;
        }
        return renderer;
    }
}
