/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): DataSet, a labelled
 * list of entries ordered by x index, with its colours, axis side, value text settings and value range.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a labelled list of entries and caches their lowest and highest value. calcMinMax reads
 * each entry through entryLow and entryHigh, so a subclass can widen an entry's span. Null and NaN
 * entries are skipped, and an empty list or one where every entry is skipped gives 0..0. The
 * x-index binary search relies on the list being sorted by x index. With duplicate x indexes it
 * returns the first match, and with no match it returns the last entry it probed. The value
 * formatter is created on first use with one decimal, and colours repeat by position.
 */
public abstract class DataSet<T extends Entry> {

    protected List<T> mYVals;
    protected float mYMax;
    protected float mYMin;
    private String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private AxisDependency mAxisDependency = AxisDependency.LEFT;
    private boolean mVisible = true;
    private boolean mDrawValues = true;
    private boolean mHighlightEnabled = true;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private ValueFormatter mValueFormatter;
    private int mValueColor = Color.BLACK;
    private float mValueTextSize = 17f;
    private Typeface mValueTypeface;

    public DataSet(List<T> yVals, String label) {
        this.mLabel = label;
        this.mYVals = yVals != null ? yVals : new ArrayList<T>();
        mColors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    /** Recomputes the value range from the entries. */
    public void calcMinMax() {
        if (mYVals.isEmpty()) {
            mYMin = 0f;
            mYMax = 0f;
            return;
        }
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T e : mYVals) {
            if (e == null || Float.isNaN(e.getVal())) {
                continue;
            }
            mYMin = Math.min(mYMin, entryLow(e));
            mYMax = Math.max(mYMax, entryHigh(e));
        }
        if (mYMin == Float.MAX_VALUE) {
            mYMin = 0f;
            mYMax = 0f;
        }
    }

    protected float entryLow(T e) {
        return e.getVal();
    }

    protected float entryHigh(T e) {
        return e.getVal();
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public int getEntryCount() {
        return mYVals.size();
    }

    public int getValueCount() {
        return mYVals.size();
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    /** The entry at the given x index, or the one nearest to it; null when there is none. */
    public T getEntryForXIndex(int x) {
        int low = 0;
        int high = mYVals.size() - 1;
        T closest = null;
        while (low <= high) {
            int m = (low + high) / 2;
            T e = mYVals.get(m);
            if (x == e.getXIndex()) {
                while (m > 0 && mYVals.get(m - 1).getXIndex() == x) {
                    m--;
                }
                return mYVals.get(m);
            }
            if (x > e.getXIndex()) {
                low = m + 1;
            } else {
                high = m - 1;
            }
            closest = e;
        }
        return closest;
    }

    /** The entry at the given position in the list. */
    public T getEntryForIndex(int index) {
        return mYVals.get(index);
    }

    /** The last entry, or null for an empty set. */
    public T getLastEntry() {
        return mYVals.isEmpty() ? null : mYVals.get(mYVals.size() - 1);
    }

    /** The position of the entry in the list (by identity, else by x index), or -1. */
    public int getEntryPosition(Entry e) {
        if (e == null) {
            return -1;
        }
        for (int i = 0; i < mYVals.size(); i++) {
            if (mYVals.get(i) == e) {
                return i;
            }
        }
        for (int i = 0; i < mYVals.size(); i++) {
            if (mYVals.get(i).getXIndex() == e.getXIndex()) {
                return i;
            }
        }
        return -1;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    /** The first colour. */
    public int getColor() {
        return mColors.get(0);
    }

    /** The colour for the given position; colours repeat when there are fewer than positions. */
    public int getColor(int index) {
        return mColors.get(Math.abs(index) % mColors.size());
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisDependency(AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            mValueFormatter = new DefaultValueFormatter(1);
        }
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public int getValueTextColor() {
        return mValueColor;
    }

    public void setValueTextColor(int color) {
        mValueColor = color;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextSize(float sizeDp) {
        mValueTextSize = Utils.convertDpToPixel(sizeDp);
    }

    public Typeface getValueTypeface() {
        return mValueTypeface;
    }

    public void setValueTypeface(Typeface typeface) {
        mValueTypeface = typeface;
    }
}
