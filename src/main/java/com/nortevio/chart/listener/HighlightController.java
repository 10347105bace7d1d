/*
 * Takes chart gestures and routes them: a single tap goes to the click listener, a double tap to
 * the orientation listener, and highlight show and hide go to the change listener and to every
 * registered HighlightListener through an Observable-based notifier. Every listener is optional,
 * and a missing one makes a tap return false. hideHighlightWhenTouchUp is only stored and returned
 * here.
 */
package com.nortevio.chart.listener;

import android.database.Observable;
import android.view.MotionEvent;

import com.nortevio.chart.view.BaseChartView;

public class HighlightController implements BaseChartView.ChartGestureListener {
    private boolean hideHighlightWhenTouchUp = true;
    private HighLightChangeListener highLightListener;
    private ChartClickListener chartClickListener;
    private RequestedOrientationListener requestedOrientationListener;
    private final HighlightNotifier highlightNotifier = new HighlightNotifier();

    public HighLightChangeListener getHighLightListener() {
        return highLightListener;
    }

    /**
     * Tells the registered observers first, then the change listener.
     */
    @Override
    public void hideHighlight() {
        if (highlightNotifier != null) {
            highlightNotifier.hideHighlight();
        }
        if (highLightListener != null) {
            highLightListener.onHideHighLight();
        }
    }

    @Override
    public boolean isHideHighlightWhenTouchUp() {
        return hideHighlightWhenTouchUp;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (requestedOrientationListener != null) {
            return requestedOrientationListener.onRequestedOrientation(event);
        }
        return false;
    }

    @Override
    public void onHighLightShow() {
        if (highLightListener != null) {
            highLightListener.onShowHighLight();
        }
    }

    @Override
    public boolean onSingleTap(MotionEvent event) {
        if (chartClickListener != null) {
            return chartClickListener.onChartClicked();
        }
        return false;
    }

    /**
     * Android's Observable throws IllegalArgumentException for null and IllegalStateException for
     * an observer already registered.
     */
    public void registerObserver(HighlightListener observer) {
        highlightNotifier.registerObserver(observer);
    }

    public void removeOnChartClickedListener() {
        this.chartClickListener = null;
    }

    public void setHighLightListener(HighLightChangeListener highLightListener) {
        this.highLightListener = highLightListener;
    }

    public void setIsHideHighlightWhenTouchUp(boolean hide) {
        this.hideHighlightWhenTouchUp = hide;
    }

    public void setOnChartClickedListener(ChartClickListener chartClickListener) {
        this.chartClickListener = chartClickListener;
    }

    public void setRequestedOrientationListener(RequestedOrientationListener requestedOrientationListener) {
        this.requestedOrientationListener = requestedOrientationListener;
    }

    @Override
    public void showHighlight(MotionEvent event) {
        // Forwards the event to each observer in registration order.
        highlightNotifier.showHighlight(event);
    }

    public void unregisterObserver(HighlightListener observer) {
        highlightNotifier.unregisterObserver(observer);
    }

    public interface HighlightListener {
        void hideHighlight();

        void showHighlight(MotionEvent event);
    }

    public final class HighlightNotifier extends Observable<HighlightListener> {
        public void hideHighlight() {
            for (int i = 0; i < this.mObservers.size(); i++) {
                this.mObservers.get(i).hideHighlight();
            }
        }

        public void showHighlight(MotionEvent event) {
            for (int i = 0; i < this.mObservers.size(); i++) {
                this.mObservers.get(i).showHighlight(event);
            }
        }

        /**
         * Replaces Observable's version, which throws for null or unknown observers; here both are
         * ignored.
         */
        @Override
        public void unregisterObserver(HighlightListener observer) {
            if (observer != null) {
                synchronized (this.mObservers) {
                    int i = this.mObservers.indexOf(observer);
                    if (i != -1) {
                        this.mObservers.remove(i);
                    }
                }
            }
        }
    }
}
