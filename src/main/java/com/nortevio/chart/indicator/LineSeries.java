/*
 * One named, colored series of float values for drawing, optionally as bars. Appending builds a
 * new, longer array, and copy gives an independent array that later appends do not reach.
 */
package com.nortevio.chart.indicator;

import com.nortevio.chart.util.FloatArrayUtils;

import java.util.Arrays;

/**
 * 线型指标保存的一条数据。
 */
public class LineSeries {

    //线的名称
    public String name;
    //实际数据
    public float[] data;
    //线的颜色
    public int color;
    //是否绘制为柱状图
    public boolean barLine;

    private LineSeries() {
    }

    public LineSeries(String name, float[] data, int color) {
        this.name = name;
        // The array is kept by reference, so later writes by the caller show up in the series.
        this.data = data;
        this.color = color;
    }

    public LineSeries(String name, float[] data, int color, boolean barLine) {
        this.name = name;
        this.data = data;
        this.color = color;
        this.barLine = barLine;
    }

    /**
     * Null or empty input is ignored; otherwise the data grows by reallocation, so 100 points plus
     * 1 gives a new array of length 101. data itself must be non-null.
     */
    public void addLatest(float[] newData) {
        if (newData == null || newData.length == 0) return;
        float[] dest = new float[data.length + newData.length];
        System.arraycopy(data, 0, dest, 0, data.length);
        System.arraycopy(newData, 0, dest, data.length, newData.length);
        data = dest;
    }

    public LineSeries copy() {
        LineSeries copied = new LineSeries();
        copied.name = name;
        copied.color = color;
        copied.barLine = barLine;
        copied.data = Arrays.copyOf(data, data.length);
        return copied;
    }

    /**
     * Builds a copy whose data comes from FloatArrayUtils.copyAndAdd with newPrice; getLine uses
     * it to attach the quote value to a line.
     */
    public LineSeries copyAndAdd(float newPrice) {
        LineSeries copied = new LineSeries();
        copied.name = name;
        copied.color = color;
        copied.barLine = barLine;
        copied.data = FloatArrayUtils.copyAndAdd(data, newPrice);
        return copied;
    }
}
