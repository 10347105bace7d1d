/*
 * Axis renderer for an intraday line chart whose range is centered on the previous close.
 * calculate reads the previous close before running the base sequence, so setMinMaxValue and the
 * percent labels can use it. The range is symmetric around that close and padded by
 * axisPaddingRatio. Left labels are prices, colored by side of the middle; right labels show the
 * absolute percent from the previous close; bottom labels are time strings placed by xForTime.
 */
package com.nortevio.chart.reference;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nortevio.chart.data.AxisLabel;
import com.nortevio.chart.data.AxisLabel2;
import com.nortevio.chart.data.AxisY;
import com.nortevio.chart.data.BaseEntry;
import com.nortevio.chart.data.BottomAxis;
import com.nortevio.chart.data.ChartData;
import com.nortevio.chart.data.ChartLine;
import com.nortevio.chart.data.CrossTradeDateEntry;
import com.nortevio.chart.viewport.DataChartViewport;

import java.util.Iterator;
import java.util.List;

public class PercentAxisRenderer extends AxisRenderer<DataChartViewport<ChartData>> {
    /**
     * Also the divisor in formatPercent, so a zero previous close yields an infinite or NaN
     * percent.
     */
    private float preClose;
    public PercentAxisRenderer(DataChartViewport chart, Integer labelTextSize) {
        super(chart, labelTextSize);
    }

    /**
     * The absolute value drops the sign, so 3% above and 3% below format alike. Example: preClose
     * 10 and value 10.3 give 3.
     */
    private String formatPercent(float value) {
        float percent = Math.abs((value - preClose) / preClose * 100);
        return this.chart.getData().getAxisYRight().format(percent);
    }

    private void drawPercentLabel(float value, float position, int color, Canvas canvas) {
        Paint p = textPaints[2];
        p.setColor(color);
        String formatValue = formatPercent(value);
        // Right-aligns the text by starting it one measured width left of the content's right
        // edge.
        float startX = this.chart.getContentWidth() - p.measureText(formatValue, 0, formatValue.length());
        canvas.drawText(formatValue, startX, position, p);
    }

    @Override
    protected void drawXLabels(Canvas canvas) {
        if (this.chart == null || this.chart.getData() == null) {
            return;
        }
        BottomAxis bottomAxis = this.chart.getData().getAxisXBottom();
        if (bottomAxis == null || bottomAxis.getValues() == null || bottomAxis.getValues().isEmpty()) {
            return;
        }
        Paint paint = textPaints[3];
        paint.setColor(bottomAxis.getLabelColor());
        float contentWidth = this.chart.getContentWidth();
        for (AxisLabel label : bottomAxis.getValues()) {
            float x = xForTime(label.getPosition());
            x = Math.max(0, x);
            String value = label.getValue();
            if (x == 0) {
                paint.setTextAlign(Paint.Align.LEFT);
            } else if(x == contentWidth) {
                paint.setTextAlign(Paint.Align.RIGHT);
            } else {
                paint.setTextAlign(Paint.Align.CENTER);
            }
            canvas.drawText(value, x, this.chart.getHeight(), paint);
        }
    }

    @Override
    public void calculate() {
        this.preClose = this.chart.getData().getPreClose();
        super.calculate();
    }

    /**
     * Percents come from the left axis labels' values and positions, with the same top, middle and
     * bottom baseline offsets as the left labels.
     */
    @Override
    public void drawRightLabels(Canvas canvas) {
        if (this.chart == null || this.chart.getData() == null) {
            return;
        }
        AxisY rightAxisY = this.chart.getData().getAxisYLeft();
        if (rightAxisY == null || rightAxisY.getValues() == null || rightAxisY.getValues().size() == 0) {
            return;
        }
        AxisLabel2 label = rightAxisY.getValues().get(0);
        drawPercentLabel(label.getValue(), label.getPosition() - labelAscent, label.getLabelColor(), canvas);
        // 画中间的label
        for (int i = 1; i < rightAxisY.getValues().size() - 1; i++) {
            label = rightAxisY.getValues().get(i);
            float positionY =  label.getPosition() - (labelAscent + labelDescent) / 2;
            drawPercentLabel(label.getValue(), positionY, label.getLabelColor(), canvas);
        }
        label = rightAxisY.getValues().get(rightAxisY.getValues().size() - 1);
        drawPercentLabel(label.getValue(), label.getPosition() - labelDescent, label.getLabelColor(), canvas);
    }

    @Override
    public void generateLeftAxisValues() {
        // An infinite bound skips generation and leaves the previous labels in place.
        if (Float.isInfinite(this.minValue) || Float.isInfinite(this.maxValue)) {
            return;
        }
        AxisY left = this.chart.getData().getAxisYLeft();
        List<AxisLabel2> labels = left.getValues();
        labels.clear();
        // Example: max 11.3, min 8.7 and 7 lines give a space of 0.4333, so the labels run 11.3,
        // 10.867, 10.433, 10.0 and on down to 8.7.
        float space = (this.maxValue - this.minValue) / (this.horizontalLinesNumber - 1);
        // 轴中间的数值
        int middleValueIndex = this.horizontalLinesNumber / 2;
        int labelColor = left.getLabelColor();
        int latestColor = left.getLabelColorUp();
        int preColor = left.getLabelColorBelow();
        for (int index = 0; index < this.horizontalLinesNumber; index++) {
            float indexValue = this.maxValue - index * space;
            int color = labelColor;
            // Labels above the middle get the up color and labels below get the below color; the
            // middle, which equals the previous close on a symmetric range, keeps the plain label
            // color.
            if (index != middleValueIndex) {
                if (index < middleValueIndex) {
                    color = latestColor;
                } else {
                    color = preColor;
                }
            }
            // The y position is the index times the cell height, so the top label sits at 0.
            AxisLabel2 label = new AxisLabel2(indexValue, color, index * this.chart.getCellHeight());
            labels.add(label);
        }
    }

    @Override
    public boolean setMinMaxValue() {
        if (this.chart.getData() == null || this.chart.getData().getLines() == null) {
            return false;
        }
        Iterator<ChartLine<CrossTradeDateEntry>> iterator = this.chart.getData().getLines().iterator();
        float minvalue = Float.MAX_VALUE;
        float maxvalue = Float.MIN_VALUE;
        while(iterator.hasNext()) {
            ChartLine<CrossTradeDateEntry> line =  iterator.next();
            for (BaseEntry entry : line.getPoints()) {
                // Values of zero or less are ignored for the minimum.
                if (entry.value < minvalue && entry.value > 0) {
                    minvalue = entry.value;
                }
                if (entry.value > maxvalue) {
                    maxvalue = entry.value;
                }
            }
        }
        // Example: preClose 10 with points from 9.5 to 11 gives delta 1, padded by 1.3 to min 8.7
        // and max 11.3.
        float deltaUpDown = Math.max(Math.abs(minvalue - preClose), Math.abs(maxvalue - preClose));
        this.minValue = preClose - (1 + axisPaddingRatio) * deltaUpDown;
        this.maxValue = preClose + (1 + axisPaddingRatio) * deltaUpDown;
        // The bounds are equal when delta is zero; the range then falls back to 1% either side of
        // preClose.
        if (this.minValue == this.maxValue) {
            this.minValue = preClose * 0.99f;
            this.maxValue = preClose * 1.01f;
        }
        return true;
    }
}
