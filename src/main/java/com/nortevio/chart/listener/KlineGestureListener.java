/*
 * Tracks the visible index window, startIndex to endIndex with endIndex kept at most dataSize,
 * over K-line data and moves it in response to MPAndroidChart gestures. Drags shift the window by
 * whole bar spacings, pinches change visibleCount, and a long press enters highlight mode, in
 * which drags move the highlight instead. After each change every registered ChartObserver gets
 * the new indices; the paging listener is asked for history near the left edge and for future data
 * past the right. initDataSize sets the window up, and the fixDataSize methods keep it in place as
 * data grows.
 */
package com.nortevio.chart.listener;

import android.database.Observable;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

import org.joda.time.DateTime;

public class KlineGestureListener implements com.github.mikephil.charting.listener.OnChartGestureListener {

    private int startIndex;
    private int endIndex;
    private int dataSize;
    /**
     * Bars to show: 66 after initDataSize, 20 to 160 after a pinch.
     */
    private int visibleCount = 66;
    private com.nortevio.chart.listener.RequestedOrientationListener requestedOrientationListener;
    /**
     * An x of 0 means no touch in progress, as onUp resets it, so a drag that starts exactly at x
     * 0 does not scroll.
     */
    private PointF lastTouchPoint = new PointF();
    /**
     * Pixels of the current drag already turned into index shifts.
     */
    private float dragOffset = 0f;
    private HighLightChangeListener highLightListener;
    // 当前是否单指按着，手指放开是否要隐藏highlight
    private boolean showingHighlight;
    private boolean hideHighlightWhenTouchUp = true;
    private final ChartUpdateNotifier highlightNotifier = new ChartUpdateNotifier();
    /**
     * Starts as the no-op EMPTY; removePagingListener sets it to null, which the checks in
     * handleDrag allow.
     */
    private PagingListener pagingListener = PagingListener.EMPTY;

    private int clampToDataSize(int position) {
        return Math.min(position, dataSize);
    }

    private int clampToNonNegative(int position) {
        return Math.max(position, 0);
    }

    /**
     * Positive changex, from dragging right, moves the window to earlier data; the window is then
     * clamped to the data and observers are told.
     */
    private void handleDrag(int changex, com.github.mikephil.charting.charts.BarLineChartBase chart) {
        float[] visibleCountPoint = new float[]{0, 0};
        visibleCountPoint[0] = chart.getViewPortHandler().contentRight();
        chart.getTransformer(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT).pixelsToValue(visibleCountPoint);
        // Truncates the x value at the content's right edge and adds one, so 65.4 gives 66 bars.
        int currentVisibleCount = (int) visibleCountPoint[0] + 1;
        final int halfVisibleCount = currentVisibleCount / 2;
        int start = startIndex - changex;
        // This may pass dataSize; for example dataSize 100, start 80 and count 66 give end 146,
        // which is clamped below.
        int end = start + currentVisibleCount;
        Log.d("KlineGestureListener", String.format("===onDrag, startIndex:%d, endIndex:%d, moved:%d, start:%d, end:%d, time:%s",
                startIndex,
                endIndex,
                changex, start,
                end,
                DateTime.now().toString()));
        // Fires on every drag step that starts within 50 bars of the beginning, so the listener
        // may be called many times in one gesture.
        if (start <= 50) {
            if (pagingListener != null) {
                pagingListener.onQueryHistory();
            }
        }
        // Past the left edge the end comes from the stored visibleCount, not the measured count.
        if (start < 0) {
            start = 0;
            end = clampToDataSize((start + visibleCount));
        }
        // Fires on every drag step that runs past the end.
        if (end > dataSize) {
            end = dataSize;
            if (pagingListener != null) {
                pagingListener.onQueryFuture();
            }
        }
        // Keeps at least half the measured count visible at the end: dataSize 100, start 90 and
        // count 66 give end 100 and start 67.
        if (end == dataSize && (end - start) < halfVisibleCount) {
            start = clampToNonNegative((end - halfVisibleCount));
        }
        startIndex = start;
        endIndex = end;
        Log.d("KlineGestureListener", "===onDrag complete, startIndex: " + startIndex + ", endIndex: " + endIndex);
        notifyChartUpdated("drag");
    }

    private void highlightAt(MotionEvent motionEvent) {
        // Does nothing outside highlight mode.
        if (showingHighlight) {
            highlightNotifier.performHighlight(motionEvent);
        }
    }

    private void notifyChartUpdated(String reason) {
        highlightNotifier.updateChart(reason);
    }

    /**
     * 当前区间位于数据末尾时，按数据量的变化平移区间
     */
    public void fixDataSize(int newDataSize) {
        // Only a window pinned to the end slides by the growth so the newest bars stay shown;
        // window 34..100 with new size 105 becomes 39..105, while any other window keeps its
        // indices.
        if (endIndex == dataSize) {
            int offset = newDataSize - dataSize;
            startIndex = startIndex + offset;
            endIndex = endIndex + offset;
        }
        dataSize = newDataSize;
    }

    /**
     * 当加载历史数据的时候，fix 当前区间
     */
    public void fixDataSizeForHistory(int newSize) {
        // Older data is added in front, so every index grows by the added count; size 100 to 150
        // turns start 0 into 50, and the end is rebuilt as min(50 + visibleCount, 150) rather than
        // shifted.
        int offset = newSize - dataSize;
        dataSize = newSize;
        startIndex = startIndex + offset;
        endIndex = clampToDataSize(startIndex + visibleCount);
    }

    public int getDataSize() {
        return dataSize;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void hideHighlight() {
        if (highlightNotifier != null) {
            // Leaving highlight mode lets later drags scroll again.
            showingHighlight = false;
            highlightNotifier.hideHighlight();
        }
        if (highLightListener != null) {
            highLightListener.onHideHighLight();
        }
    }

    public void initDataSize(int dataSize) {
        // Resets zoom and shows the last bars: 40 items give 0..40 and 200 give 134..200.
        visibleCount = 66;
        this.dataSize = dataSize;
        endIndex = this.dataSize;
        startIndex = clampToNonNegative((endIndex - visibleCount));
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        if (requestedOrientationListener != null) {
            requestedOrientationListener.onRequestedOrientation(me);
        }
    }

    @Override
    public void onChartDragging(MotionEvent motionEvent, com.github.mikephil.charting.charts.BarLineChartBase chart) {
        // In highlight mode a drag moves the highlight; otherwise it scrolls only after onDown
        // recorded a touch.
        if (showingHighlight) {
            highlightAt(motionEvent);
        } else if (lastTouchPoint.x != 0) {
            float xValueSpace = chart.getRenderer().getSpacing();
            // Finger travel since onDown not yet consumed, positive when moving left, multiplied
            // by chart.getScaleX().
            float offsetx = lastTouchPoint.x - motionEvent.getX() - dragOffset;
            offsetx = offsetx * chart.getScaleX();
            // Moves under one bar spacing are left unconsumed and add up until they reach a full
            // bar.
            if (Math.abs(offsetx) < xValueSpace) {
                return;
            }
            // Sets dragOffset to the whole travel so far: spacing 10 and travel 25 give changex -2
            // and dragOffset 25, so the extra 5 pixels do not carry into the next step.
            dragOffset += (lastTouchPoint.x - motionEvent.getX() - dragOffset);
            int changex = (int) (-offsetx / xValueSpace);
            handleDrag(changex, chart);
        }
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartLongPressed(MotionEvent motionEvent) {
        // Enters highlight mode once; further long presses do nothing until the highlight is
        // hidden.
        if (!showingHighlight) {
            showingHighlight = true;
            highlightAt(motionEvent);
            if (highLightListener != null) {
                highLightListener.onShowHighLight();
            }
        }
    }

    @Override
    public void onChartScale(float scaleX, float scaleY, com.github.mikephil.charting.charts.BarLineChartBase chart) {
        // Pinches are ignored while highlighting.
        if (!showingHighlight) {
            float xValueSpace = chart.getRenderer().getSpacing();
            xValueSpace = xValueSpace * scaleX;
            // Item count is contentWidth() divided by the scaled spacing, clamped to 20..160 and rounded up;
            // for example 600 / 7.5 gives 80.
            visibleCount = (int) (Math.ceil(Math.min(Math.max(chart.getViewPortHandler().contentWidth() / xValueSpace, 20), 160)));
            // At the left edge the start stays 0 and the end moves; elsewhere the end stays and
            // the start moves, so the zoom holds the newest visible bar.
            if (startIndex == 0) {
                endIndex = startIndex + visibleCount;
                endIndex = clampToDataSize(endIndex);
            } else {
                startIndex = clampToNonNegative((endIndex - visibleCount));
            }
            notifyChartUpdated("scale");
        }
    }

    @Override
    public void onChartSingleTapped(MotionEvent motionEvent) {
        // Hides only when the highlight is kept after lifting the finger; otherwise onUp has
        // already hidden it.
        if (!hideHighlightWhenTouchUp) {
            hideHighlight();
        }
    }

    @Override
    public void onDown(MotionEvent motionEvent) {
        lastTouchPoint.set(motionEvent.getX(), motionEvent.getY());
        dragOffset = 0;
    }

    @Override
    public void onUp(MotionEvent motionEvent) {
        // Resetting to 0,0 is what onChartDragging reads as no touch.
        lastTouchPoint.set(0, 0);
        dragOffset = 0;
        if (hideHighlightWhenTouchUp) {
            hideHighlight();
        }
    }

    public void registerObserver(ChartObserver observer) {
        highlightNotifier.registerObserver(observer);
    }

    public void removePagingListener() {
        pagingListener = null;
    }

    public void setHighLightListener(HighLightChangeListener highLightListener) {
        this.highLightListener = highLightListener;
    }

    public void setIsHideHighLightWhenTouchUp(boolean hide) {
        this.hideHighlightWhenTouchUp = hide;
    }

    public void setPagingListener(PagingListener pagingListener) {
        this.pagingListener = pagingListener;
    }

    public void setRequestedOrientationListener(com.nortevio.chart.listener.RequestedOrientationListener requestedOrientationListener) {
        this.requestedOrientationListener = requestedOrientationListener;
    }

    public void setShowingHighlight(boolean showing) {
        showingHighlight = showing;
    }

    public void unregisterObserver(ChartObserver observer) {
        highlightNotifier.unregisterObserver(observer);
    }

    public interface ChartObserver {
        void hideHighlight();

        void performHighlight(MotionEvent motionEvent);

        void updateChart(int startIndex, int endIndex, String reason);
    }


    public final class ChartUpdateNotifier extends Observable<ChartObserver> {
        public void hideHighlight() {
            for (int i = 0; i < this.mObservers.size(); i++) {
                this.mObservers.get(i).hideHighlight();
            }
        }

        public void performHighlight(MotionEvent motionEvent) {
            for (int i = 0; i < this.mObservers.size(); i++) {
                this.mObservers.get(i).performHighlight(motionEvent);
            }
        }

        @Override
        public void unregisterObserver(ChartObserver chartObserver) {
            if (chartObserver != null) {
                synchronized (this.mObservers) {
                    int i = this.mObservers.indexOf(chartObserver);
                    if (i != -1) {
                        this.mObservers.remove(i);
                    }
                }
            }
        }

        /**
         * Reads the outer listener's current indices at call time, so it must run after they are
         * updated, as handleDrag and onChartScale do.
         */
        public void updateChart(String reason) {
            for (int i = 0; i < this.mObservers.size(); i++) {
                this.mObservers.get(i).updateChart(startIndex, endIndex, reason);
            }
        }
    }

    public interface PagingListener {
        void onQueryFuture();

        void onQueryHistory();

        /**
         * No-op default, so paging calls need no listener to be set.
         */
        PagingListener EMPTY = new PagingListener() {
            @Override
            public void onQueryFuture() {
            }

            @Override
            public void onQueryHistory() {
            }
        };
    }

}
