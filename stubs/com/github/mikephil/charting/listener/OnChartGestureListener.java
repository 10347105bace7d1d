/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): OnChartGestureListener,
 * the touch gestures a chart reports (down, up, taps, long press, fling, drag and pinch with the chart they happen
 * on).
 */
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;

public interface OnChartGestureListener {

    void onDown(MotionEvent me);

    void onUp(MotionEvent me);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartSingleTapped(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    void onChartScale(float scaleX, float scaleY, BarLineChartBase chart);

    void onChartDragging(MotionEvent me, BarLineChartBase chart);
}
