package com.nortevio.chart.data;

import com.nortevio.chart.format.FloatFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical axis: its labels (filled by the renderers), their formatter and colours. The "up"
 * and "below" colours mark labels above and below the previous close.
 */
public class AxisY {
    private List<AxisLabel2> values = new ArrayList<>();
    private FloatFormatter formatter;
    private int labelColor;
    private int labelColorUp;
    private int labelColorBelow;

    public List<AxisLabel2> getValues() {
        return values;
    }

    public void setFormatter(FloatFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Without a formatter the plain value.
     */
    public String format(float value) {
        return formatter == null ? String.valueOf(value) : formatter.format(value);
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public int getLabelColorUp() {
        return labelColorUp;
    }

    public void setLabelColorUp(int labelColorUp) {
        this.labelColorUp = labelColorUp;
    }

    public int getLabelColorBelow() {
        return labelColorBelow;
    }

    public void setLabelColorBelow(int labelColorBelow) {
        this.labelColorBelow = labelColorBelow;
    }
}
