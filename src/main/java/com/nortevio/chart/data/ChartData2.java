package com.nortevio.chart.data;

/**
 * What every self-drawn chart's data has: its time axis, the bottom labels and the left axis.
 */
public class ChartData2 {
    private TimeAxis timerAxis;
    private BottomAxis axisXBottom;
    private AxisY axisYLeft = new AxisY();

    public TimeAxis getTimerAxis() {
        return timerAxis;
    }

    public void setTimerAxis(TimeAxis timerAxis) {
        this.timerAxis = timerAxis;
    }

    public BottomAxis getAxisXBottom() {
        return axisXBottom;
    }

    public void setAxisXBottom(BottomAxis axisXBottom) {
        this.axisXBottom = axisXBottom;
    }

    public AxisY getAxisYLeft() {
        return axisYLeft;
    }
}
