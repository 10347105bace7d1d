/*
 * Places the content view at contentTop, which runs from 0 (collapsed, covering the top view) to
 * the top view's height (expanded). ViewDragHelper captures only the content view, clamps it to
 * that range and reports each position, from which the slide ratio and the panel state are
 * derived. On release the view settles at one end, and computeScroll drives that animation frame
 * by frame. Each layout re-applies the position from the state, so a relayout keeps the panel
 * where it was. With fewer than two children the layout behaves as a plain FrameLayout.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Two children: a top view and a content view below it. The content is dragged up over the top view
 * (collapsed) or down to show it (expanded); the panel listener hears the state changes.
 */
public class DragTopLayout extends FrameLayout {

    public enum PanelState {
        COLLAPSED, EXPANDED, SLIDING
    }

    public interface PanelListener {
        void onPanelStateChanged(PanelState panelState);

        void onSliding(float ratio);

        void onRefresh();
    }

    private final ViewDragHelper dragHelper;
    private View topView;
    private View contentView;
    /**
     * -1 means no layout has run yet; the first layout sets it to the top view's height.
     */
    private int contentTop = -1;
    private int topViewHeight;
    private boolean touchMode = true;
    /**
     * The panel starts expanded, with the content below the top view.
     */
    private PanelState panelState = PanelState.EXPANDED;
    private PanelListener panelListener;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setPanelListener(PanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /**
     * false stops the dragging (a child that scrolls itself takes the touches).
     */
    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    public PanelState getState() {
        return panelState;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are read once after inflation: the first is the top view and the second the
        // content view.
        if (getChildCount() >= 2) {
            topView = getChildAt(0);
            contentView = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (topView == null || contentView == null) {
            return;
        }
        topViewHeight = topView.getMeasuredHeight();
        // While expanded, each layout follows the top view's current height; while sliding, the
        // last dragged position is kept.
        if (contentTop < 0 || panelState == PanelState.EXPANDED) {
            contentTop = topViewHeight;
        } else if (panelState == PanelState.COLLAPSED) {
            contentTop = 0;
        }
        // The content view is laid out again over FrameLayout's own placement, shifted down by
        // contentTop.
        contentView.layout(0, contentTop, contentView.getMeasuredWidth(), contentTop + contentView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only while dragging is allowed and a content view exists, and only when the
        // helper detects a drag.
        return touchMode && contentView != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchMode || contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling stays true while the settle animation runs, and each frame schedules
        // the next one.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void setState(PanelState state) {
        // The listener hears only real changes, not every drag step inside the same state.
        if (state != panelState) {
            panelState = state;
            if (panelListener != null) {
                panelListener.onPanelStateChanged(state);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the content between 0 and the top view's height; for example, with height 300
            // a drag to 350 stays at 300 and a drag to -20 stays at 0.
            return Math.max(0, Math.min(top, topViewHeight));
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range lets the helper treat vertical moves as drags of the content.
            return topViewHeight;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentTop = top;
            if (panelListener != null && topViewHeight > 0) {
                // The ratio runs from 0 when collapsed to 1 when expanded; for example, top 150 of
                // 300 reports 0.5.
                panelListener.onSliding((float) top / topViewHeight);
            }
            if (top == 0) {
                setState(PanelState.COLLAPSED);
            } else if (top == topViewHeight) {
                setState(PanelState.EXPANDED);
            } else {
                setState(PanelState.SLIDING);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A downward fling expands and an upward one collapses; with no speed the midpoint
            // decides, so with height 300 (half 150) a release at 160 expands and one at 150
            // collapses.
            boolean expand = yvel > 0 || (yvel == 0 && contentTop > topViewHeight / 2);
            dragHelper.settleCapturedViewAt(0, expand ? topViewHeight : 0);
            invalidate();
        }
    }
}
