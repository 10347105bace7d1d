/*
 * Draws index indicators on an MPAndroidChart chart. Each entry's start index, value and end index
 * are turned into pixels through the left-axis transformer, and a full-height color band is shaded
 * between them. Subclasses extend draw with extra marks and reuse the shared values buffer, paint
 * and paths. The factory maps index names to subclasses.
 */
package com.nortevio.chart.reference;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;

import com.nortevio.chart.data.IndicatorEntry;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

public class IndicatorRenderer {

    public Paint indicatorPaint;
    public Paint paint;
    public Path path;
    public Path indicatorPath;
    public BarLineScatterCandleBubbleDataProvider chart;
    public float indicatorOffsetY = 8f;
    /**
     * Point buffer laid out as x1, y1, x2, y2 for pointValuesToPixel; it is reused for every
     * entry, so its contents only hold right after a conversion.
     */
    protected float[] values = new float[4];

    public IndicatorRenderer(BarLineScatterCandleBubbleDataProvider chart) {
        this.indicatorPaint = new Paint();
        this.paint = new Paint();
        this.chart = chart;
        indicatorPath = new Path();
        path = new Path();
    }

    /**
     * On API 18 and up the band is drawn by clipping and filling inside save/restore, so the clip
     * does not carry over to later drawing; older versions draw a rectangle with the shared paint.
     */
    private void drawColorRect(Canvas canvas, float left, float top, float right, float bottom, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            canvas.save();
            canvas.clipRect(left, top, right, bottom);
            canvas.drawColor(color);
            canvas.restore();
        } else {
            paint.setColor(color);
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * Names other than "BY" and "QK" return null.
     */
    public static IndicatorRenderer getInstanceByIndex(String indexName, BarLineScatterCandleBubbleDataProvider chart) {
        IndicatorRenderer r = null;
        switch (indexName) {
            case "BY":
               r = new BgLineIndicatorRenderer(chart);
               break;
            case "QK":
                r = new TriangleIndicatorRenderer(chart);
                break;
        }
        return r;
    }

    /**
     * The fourth slot is zero because no value is paired with the end index.
     */
    protected void fillIndicatorPoints(float[] values, IndicatorEntry e) {
        values[0] = e.getStartIndex();
        values[1] = e.getIndicatorValue();
        values[2] = e.getEndIndex();
        values[3] = 0;
    }

    /**
     * The band starts half a bar left of the start index's center and ends half a bar plus
     * barSpace right of the end index's center. Example: start 100, end 160, bar width 10, space 2
     * give a band from 95 to 167.
     */
    public void draw(Canvas c, List<IndicatorEntry> indicators, float singleBarWidth, float barSpace) {
        Transformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        RectF contentRect = chart.getContentRect();
        float startContentY = contentRect.top;
        float endContentY = contentRect.bottom;
        float halfOffsetX = singleBarWidth / 2 + barSpace;
        for (int j = 0; j < indicators.size(); j++) {
            IndicatorEntry e = indicators.get(j);
            fillIndicatorPoints(values, e);
            trans.pointValuesToPixel(values);
            float pointX1 = values[0] - singleBarWidth / 2;
            float pointX2 = values[2] + halfOffsetX;
            drawColorRect(c, pointX1, startContentY, pointX2, endContentY, e.getColor());
        }
    }
}
