package com.nortevio.chart.data;

/**
 * A y-axis label: its value, colour and y position in pixels.
 */
public class AxisLabel2 {
    private final float value;
    private final int labelColor;
    private final float position;

    public AxisLabel2(float value, int labelColor, float position) {
        this.value = value;
        this.labelColor = labelColor;
        this.position = position;
    }

    public float getValue() {
        return value;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public float getPosition() {
        return position;
    }
}
