/*
 * Draws the base class's color bands and then one filled triangle per indicator, near the
 * indicator value at its start index. An UP indicator gets a triangle below the point with its tip
 * up; any other direction gets one above with its tip down. Each triangle is offset from the point
 * by indicatorOffsetY.
 */
package com.nortevio.chart.reference;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nortevio.chart.data.IndicatorDirection;
import com.nortevio.chart.data.IndicatorEntry;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

public class TriangleIndicatorRenderer extends IndicatorRenderer {

    public TriangleIndicatorRenderer(BarLineScatterCandleBubbleDataProvider chart) {
        super(chart);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.FILL);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    protected void drawTriangles(Canvas c, List<IndicatorEntry> indicators, float indicatorWidth, float offsetX) {
        // The base half-width and the height both equal half the bar width plus the spacing.
        // Example: width 10 and space 2 give a 14-pixel base and a 7-pixel height.
        float halfOffsetX = indicatorWidth / 2 + offsetX;
        Transformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        for (int j = 0; j < indicators.size(); j++) {
            IndicatorEntry e = indicators.get(j);
            fillIndicatorPoints(values, e);
            trans.pointValuesToPixel(values);
            float pointX = values[0];
            float pointY = values[1];
            indicatorPath.reset();
            if (e.getDirection() == IndicatorDirection.UP) {
                indicatorPath.moveTo(pointX, pointY + indicatorOffsetY);
                indicatorPath.lineTo(pointX - halfOffsetX, pointY + halfOffsetX + indicatorOffsetY);
                indicatorPath.lineTo(pointX + halfOffsetX, pointY + halfOffsetX + indicatorOffsetY);
            } else {
                indicatorPath.moveTo(pointX, pointY - indicatorOffsetY);
                indicatorPath.lineTo(pointX - halfOffsetX, pointY - halfOffsetX - indicatorOffsetY);
                indicatorPath.lineTo(pointX + halfOffsetX, pointY - halfOffsetX - indicatorOffsetY);
            }
            indicatorPath.close();
            // Filled with the library's static helper at full alpha 255, using the entry's color.
            com.github.mikephil.charting.renderer.LineRadarRenderer.drawFilledPath(c, indicatorPath, e.getColor(), 255, indicatorPaint);
        }
    }

    @Override
    public void draw(Canvas c, List<IndicatorEntry> indicators, float singleBarWidth, float barSpace) {
        super.draw(c, indicators, singleBarWidth, barSpace);
        // The triangles are drawn after the bands, so they appear on top of them.
        drawTriangles(c, indicators, singleBarWidth, barSpace);
    }
}
