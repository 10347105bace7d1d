/*
 * Draws the grid lines and axis labels of a time-based chart, and computes the value range and
 * horizontal scale they need. calculate() runs the subclass hooks setMinMaxValue and
 * generateLeftAxisValues, then counts the axis minutes, and marks the renderer calculated only
 * when the range step succeeds. The drawing methods read the left Y axis labels and the bottom
 * axis labels from the chart data. Times are placed on the X axis through xForTime, which depends
 * on the minute count from computeTotalPoints.
 */
package com.nortevio.chart.reference;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.nortevio.chart.data.AxisLabel;
import com.nortevio.chart.data.AxisLabel2;
import com.nortevio.chart.data.AxisY;
import com.nortevio.chart.data.BottomAxis;
import com.nortevio.chart.data.TimeAxis;
import com.nortevio.chart.viewport.ChartViewport;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

import java.util.List;

public abstract class AxisRenderer<T extends ChartViewport> {
    // 总共显示7根横线，6个格子
    protected int horizontalLinesNumber = 7;

    // 总共显示11根竖线，10个格子
    protected int verticalLinesNumber = 11;

    /**
     * Set by calculate() only when setMinMaxValue returns true, and cleared by setNotCalculated.
     */
    private boolean calculated;
    protected float minValue;

    protected float maxValue;

    // 图表上下预留空白空间 1 + axisPaddingRatio
    protected float axisPaddingRatio = 0.30f;

    /**
     * Minutes on the time axis after rest ranges are removed; xForTime splits the content width
     * into totalPoints - 1 steps.
     */
    private int totalPoints;
    protected int lineColor = Color.WHITE;
    protected int borderColor = Color.RED;

    protected int labelTextSize = 16;

    /**
     * Slots are chosen by role: line slot 1 for horizontal lines and 3 for vertical lines; text
     * slot 0 supplies the metrics, 1 the left labels and top width, 2 the subclass's right labels
     * and 3 the bottom labels.
     */
    protected Paint[] paints = {new Paint(), new Paint(), new Paint(), new Paint()};
    protected Paint[] textPaints = {new Paint(Paint.ANTI_ALIAS_FLAG), new Paint(Paint.ANTI_ALIAS_FLAG),
            new Paint(Paint.ANTI_ALIAS_FLAG), new Paint(Paint.ANTI_ALIAS_FLAG)};
    protected float labelAscent;
    protected float labelDescent;

    protected T chart;

    public AxisRenderer(T chart, Integer labelTextSize) {
        // A non-null labelTextSize replaces the default before any text paint is sized, so all
        // four text paints share one size.
        for (int i = 0; i < 4; i++) {
            paints[i].setColor(lineColor);
            paints[i].setStrokeWidth(2);
            if (labelTextSize != null) {
                this.labelTextSize = labelTextSize;
            }
            textPaints[i].setTextSize(this.labelTextSize);
            textPaints[i].setTypeface(Typeface.DEFAULT_BOLD);
        }

        // Metrics are read once here and are not refreshed if the text size changes later.
        labelAscent = textPaints[0].ascent();
        labelDescent = textPaints[0].descent();
        this.chart = chart;
    }

    private void drawLabelText(String valueText, float positionY, int color, Canvas canvas) {
        Paint p = textPaints[1];
        p.setColor(color);
        canvas.drawText(valueText, 0, positionY, p);
    }

    /**
     * Minutes from open, minus the full length of each rest range ending at or before the time,
     * times the width of one step, capped at the content width; negative minutes are not clamped.
     * Example: open 9:30, rest 11:30–13:00, time 13:30 gives 240 - 90 = 150 minutes; with
     * totalPoints 240 and width 478 each step is 2 px, so x = 300.
     */
    protected final float xForTime(DateTime time) {
        TimeAxis timeAxis = this.chart.getData().getTimerAxis();
        int minutes = Minutes.minutesBetween(timeAxis.getOpenTime(), time).getMinutes();
        float contentWidth = this.chart.getContentWidth();
        List<TimeAxis.TimeRange> mRestTimeList = timeAxis.getRestTimeList();
        for (TimeAxis.TimeRange tr : mRestTimeList) {
            if (time.isEqual(tr.getEndTime()) || time.isAfter(tr.getEndTime())) {
                minutes -= Minutes.minutesBetween(tr.getStartTime(), tr.getEndTime()).getMinutes();
            }
        }
        return Math.min(minutes * (contentWidth / (totalPoints - 1)), contentWidth);
    }

    /**
     * Must run before xForTime because it sets the divisor. Example: 9:30 to 15:00 is 330 minutes,
     * and minus a 90-minute rest this gives 240.
     */
    protected final void computeTotalPoints() {
        TimeAxis timeAxis = this.chart.getData().getTimerAxis();
        int minutes = Minutes.minutesBetween(timeAxis.getOpenTime(), timeAxis.getEndTime()).getMinutes();
        List<TimeAxis.TimeRange> mRestTimeList = timeAxis.getRestTimeList();
        for (TimeAxis.TimeRange tr : mRestTimeList) {
            minutes -= Minutes.minutesBetween(tr.getStartTime(), tr.getEndTime()).getMinutes();
        }
        totalPoints = minutes;
    }

    protected abstract void drawXLabels(Canvas canvas);

    protected final void drawVerticalLines(Canvas canvas) {
        if (this.chart == null || this.chart.getData() == null) {
            return;
        }
        BottomAxis bottomAxis = this.chart.getData().getAxisXBottom();
        if (bottomAxis == null || bottomAxis.getValues() == null || bottomAxis.getValues().isEmpty()) {
            return;
        }
        Paint paint = paints[3];
        paint.setColor(lineColor);
        for (AxisLabel label : bottomAxis.getValues()) {
            float x = xForTime(label.getPosition());
            canvas.drawLine(x, 0, x, this.chart.getContentHeight(), paint);
        }
    }

    /**
     * The first and last labels use borderColor and the ones between use lineColor; with a single
     * label, that line is drawn twice in borderColor.
     */
    protected final void drawHorizontalLines(Canvas canvas) {
        if (this.chart == null || this.chart.getData() == null) {
            return;
        }
        AxisY axisY = this.chart.getData().getAxisYLeft();
        if (axisY == null || axisY.getValues() == null || axisY.getValues().size() == 0) {
            return;
        }
        Paint paint = paints[1];
        // 画第一根线
        AxisLabel2 label = axisY.getValues().get(0);
        paint.setColor(borderColor);
        canvas.drawLine(0, label.getPosition(), this.chart.getContentWidth(), label.getPosition(), paint);
        // 画中间的线
        for (int i = 1; i < axisY.getValues().size() - 1; i++) {
            label = axisY.getValues().get(i);
            paint.setColor(lineColor);
            canvas.drawLine(0, label.getPosition(), this.chart.getContentWidth(), label.getPosition(), paint);
        }
        paint.setColor(borderColor);
        // 画最后一根线
        label = axisY.getValues().get(axisY.getValues().size() - 1);
        canvas.drawLine(0, label.getPosition(), this.chart.getContentWidth(), label.getPosition(), paint);
    }

    /**
     * The range must exist before labels are generated from it; on false nothing runs and
     * calculated keeps its old value.
     */
    public void calculate() {
        if (this.setMinMaxValue()) {
            this.generateLeftAxisValues();
            this.computeTotalPoints();
            this.calculated = true;
        }
    }

    public final void drawAxisLines(Canvas canvas) {
        drawHorizontalLines(canvas);
        drawVerticalLines(canvas);
    }

    /**
     * The top label's baseline moves down by the ascent so its top touches the line, middle labels
     * are centered on their line, and the bottom label rises by the descent. Example: ascent -15
     * and descent 4 put the baselines at y + 15, y + 5.5 and y - 4.
     */
    public final void drawLeftLabels(Canvas canvas) {
        if (this.chart == null|| this.chart.getData() == null) {
            return;
        }
        AxisY leftAxisY = this.chart.getData().getAxisYLeft();
        if (leftAxisY == null || leftAxisY.getValues() == null || leftAxisY.getValues().isEmpty()) {
            return;
        }
        AxisLabel2 label = leftAxisY.getValues().get(0);
        drawLabelText(leftAxisY.format(label.getValue()),label.getPosition() - labelAscent, label.getLabelColor(), canvas);
        for (int i = 1; i < leftAxisY.getValues().size() - 1; i++) {
            label = leftAxisY.getValues().get(i);
            float positionY =  label.getPosition() - (labelAscent + labelDescent) / 2;
            drawLabelText(leftAxisY.format(label.getValue()), positionY, label.getLabelColor(), canvas);
        }
        label = leftAxisY.getValues().get(leftAxisY.getValues().size() - 1);
        drawLabelText(leftAxisY.format(label.getValue()),label.getPosition() - labelDescent, label.getLabelColor(), canvas);
    }

    protected abstract void drawRightLabels(Canvas canvas);

    public final void drawXAxisLabels(Canvas canvas) {
        drawXLabels(canvas);
    }

    public void drawYAxisLabels(Canvas canvas) {
        drawLeftLabels(canvas);
        drawRightLabels(canvas);
    }

    protected abstract void generateLeftAxisValues();

    public final float getBottomLabelHeight() {
        Paint p = textPaints[3];
        float ascent = p.ascent();
        return p.descent() - ascent;
    }

    public final int getHorizontalLinesNumber() {
        return horizontalLinesNumber;
    }

    public final float getLabelHeight() {
        return labelDescent - labelAscent;
    }

    public final int getLabelTextSize() {
        return labelTextSize;
    }

    public final float getMax() {
        return maxValue;
    }

    public final float getMin() {
        return minValue;
    }

    public final int getTotalPointsOfBottomAxis() {
        return totalPoints;
    }

    public final int getVerticalLinesNumber() {
        return verticalLinesNumber;
    }

    /**
     * Returns 0 for an empty axis; LegendRenderer starts its text at this width.
     */
    public final float getWidthOfTopLabel() {
        AxisY leftAxisY = this.chart.getData().getAxisYLeft();
        if (leftAxisY.getValues().isEmpty()) {
            return 0;
        }
        AxisLabel2 label = leftAxisY.getValues().get(0);
        String value = leftAxisY.format(label.getValue());
        Paint p = textPaints[1];
        return p.measureText(value);
    }

    public final boolean isCalculated() {
        return calculated;
    }

    public final void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public final void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    protected abstract boolean setMinMaxValue();

    public final void setNotCalculated() {
        calculated = false;
    }
}
