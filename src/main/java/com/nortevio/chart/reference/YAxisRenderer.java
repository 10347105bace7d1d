/*
 * Left Y-axis renderer for a line chart that draws neither right-side nor X-axis labels and uses
 * five horizontal lines. setMinMaxValue sets the range from zero up to the largest entry value
 * plus a 20% margin. generateLeftAxisValues then refills the left axis label list with evenly
 * spaced values from the top down.
 */
package com.nortevio.chart.reference;

import android.graphics.Canvas;

import com.nortevio.chart.data.AxisLabel2;
import com.nortevio.chart.data.AxisY;
import com.nortevio.chart.data.BaseEntry;
import com.nortevio.chart.viewport.LineChartViewport;

import java.util.List;

public class YAxisRenderer extends AxisRenderer<LineChartViewport> {

    public YAxisRenderer(LineChartViewport chart, Integer axisColor) {
        super(chart, axisColor);
        this.horizontalLinesNumber = 5;
        axisPaddingRatio = 0.2f;
    }

    @Override
    public void drawRightLabels(Canvas mCanvas) {
        //右侧方向不绘制
    }

    @Override
    protected void drawXLabels(Canvas mCanvas) {
        //X轴不绘制
    }

    @Override
    public void generateLeftAxisValues() {
        // Infinite bounds are skipped, and the existing labels are left as they are.
        if (Float.isInfinite(minValue) || Float.isInfinite(maxValue)) {
            return;
        }

        AxisY axisLeft = chart.getData().getAxisYLeft();
        List<AxisLabel2> mAxisEntries = axisLeft.getValues();
        mAxisEntries.clear();
        // Five lines give four gaps. For example, a range of 0 to 120 gives a space of 30 and
        // labels 120, 90, 60, 30 and 0, each placed i cell heights down.
        float space = (maxValue - minValue) / (horizontalLinesNumber- 1);
        final int labelColor = axisLeft.getLabelColor();
        float height = chart.getCellHeight();
        for (int i = 0; i < horizontalLinesNumber; i++) {
            mAxisEntries.add(new AxisLabel2(maxValue - space * i, labelColor, i * height));
        }
    }

    @Override
    public boolean setMinMaxValue() {
        if (chart.getData() == null || chart.getData().getEntries() == null) {
            return false;
        }

        float max = Float.MIN_VALUE;
        for (BaseEntry entry : chart.getData().getEntries()) {
            max = entry.value > max ? entry.value : max;
        }

        minValue = 0;
        // Example: a largest entry of 100 with the 0.2 ratio gives a maxValue of 120, while
        // minValue always stays at 0.
        maxValue = (axisPaddingRatio + 1) * max;
        return true;
    }
}
