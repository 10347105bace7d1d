package com.nortevio.chart.data;

import org.joda.time.DateTime;

/**
 * A bottom-axis label: its text and the time it stands at.
 */
public class AxisLabel {
    private final String value;
    private final DateTime position;

    public AxisLabel(String value, DateTime position) {
        this.value = value;
        this.position = position;
    }

    public String getValue() {
        return value;
    }

    public DateTime getPosition() {
        return position;
    }
}
