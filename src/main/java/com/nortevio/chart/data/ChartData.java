package com.nortevio.chart.data;

import java.util.List;

/**
 * Time-share chart data: the close and average lines, the price digits and the previous close
 * the right (percent) axis is measured from.
 */
public class ChartData extends ChartData2 {
    private List<ChartLine<CrossTradeDateEntry>> lines;
    private int decimalDigits;
    private float preClose;
    private AxisY axisYRight = new AxisY();
    private LineType2 lineType;

    public ChartData(List<ChartLine<CrossTradeDateEntry>> lines, int decimalDigits, float preClose) {
        this.lines = lines;
        this.decimalDigits = decimalDigits;
        this.preClose = preClose;
    }

    public List<ChartLine<CrossTradeDateEntry>> getLines() {
        return lines;
    }

    /**
     * The first line with the identifier, or null.
     */
    public ChartLine<CrossTradeDateEntry> getLineByIdentifier(ChartLine.LineIdentifier identifier) {
        if (lines != null) {
            for (ChartLine<CrossTradeDateEntry> line : lines) {
                if (line.getIdentifier() == identifier) {
                    return line;
                }
            }
        }
        return null;
    }

    public int getDecimalDigits() {
        return decimalDigits;
    }

    public float getPreClose() {
        return preClose;
    }

    public AxisY getAxisYRight() {
        return axisYRight;
    }

    public LineType2 getLineType() {
        return lineType;
    }

    public void setLineType(LineType2 lineType) {
        this.lineType = lineType;
    }
}
