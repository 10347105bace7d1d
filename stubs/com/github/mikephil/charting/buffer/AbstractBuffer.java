/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): AbstractBuffer, a float
 * array filled with value coordinates (then turned into pixels in place), optionally from/to given entry positions.
 */
package com.github.mikephil.charting.buffer;

import java.util.List;

public abstract class AbstractBuffer<T> {

    public final float[] buffer;
    protected int index;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int mFrom;
    protected int mTo;

    public AbstractBuffer(int size) {
        buffer = new float[size];
    }

    public void reset() {
        index = 0;
    }

    /** The number of floats filled by the last feed. */
    public int size() {
        return index;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void limitFrom(int from) {
        mFrom = Math.max(0, from);
    }

    public void limitTo(int to) {
        mTo = Math.max(0, to);
    }

    public abstract void feed(List<T> entries);
}
