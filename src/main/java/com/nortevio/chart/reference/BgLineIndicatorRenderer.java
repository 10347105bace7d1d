/*
 * Draws the base class's full-height color bands for each indicator. It then draws a vertical line
 * at the start of each indicator after the first, in that indicator's background-line color.
 */
package com.nortevio.chart.reference;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.nortevio.chart.data.IndicatorEntry;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

public class BgLineIndicatorRenderer extends IndicatorRenderer {

    public BgLineIndicatorRenderer(BarLineScatterCandleBubbleDataProvider chart) {
        super(chart);
    }

    @Override
    public void draw(Canvas c, List<IndicatorEntry> indicators, float indicatorWidth, float offsetX) {
        super.draw(c, indicators, indicatorWidth, offsetX);
        drawBoyiBgLine(c, indicators, indicatorWidth, offsetX);
    }

    /**
     * Each start index goes through the left-axis transformer using the shared values buffer; j
     * starts at 1, so the first entry gets no line. The line spans the content rect from top to
     * bottom.
     */
    public void drawBoyiBgLine(Canvas c, List<IndicatorEntry> indicators, float indicatorWidth, float offsetX) {
        Transformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        RectF contentRect = chart.getContentRect();
        float startContentY = contentRect.top;
        float endContentY = contentRect.bottom;
        for (int j = 1; j < indicators.size(); j++) {
            IndicatorEntry e = indicators.get(j);
            fillIndicatorPoints(values, e);
            trans.pointValuesToPixel(values);
            float pointX = values[0];
            paint.setColor(e.getBgLineColor());
            c.drawLine(pointX, startContentY, pointX, endContentY, paint);
        }
    }
}
