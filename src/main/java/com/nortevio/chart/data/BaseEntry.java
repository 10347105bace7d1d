package com.nortevio.chart.data;

/**
 * A point: position is the time in epoch millis, value the y value.
 */
public class BaseEntry {
    public long position;
    public float value;

    public BaseEntry(long position, float value) {
        this.position = position;
        this.value = value;
    }
}
