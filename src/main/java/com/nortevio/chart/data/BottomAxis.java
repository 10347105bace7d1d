/*
 * Holds the bottom axis labels, their colour and an optional DateFormatter. format turns a time
 * into label text and falls back to DateTime.toString when no formatter is set.
 */
package com.nortevio.chart.data;

import com.nortevio.chart.format.DateFormatter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * The time labels under a chart and how they are formatted.
 */
public class BottomAxis {
    private List<AxisLabel> values = new ArrayList<>();
    private DateFormatter formatter;
    private int labelColor;

    public List<AxisLabel> getValues() {
        return values;
    }

    public void setValues(List<AxisLabel> values) {
        // Stored as given, not copied, so later changes to the list show in getValues.
        this.values = values;
    }

    public void setFormatter(DateFormatter formatter) {
        this.formatter = formatter;
    }

    public String format(DateTime dateTime) {
        // dateTime must not be null on either branch.
        return formatter == null ? dateTime.toString() : formatter.format(dateTime);
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }
}
