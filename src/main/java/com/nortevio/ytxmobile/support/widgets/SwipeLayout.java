/*
 * Chooses a gesture's direction while intercepting. Once a move passes the touch slop, mostly
 * vertically while the left view is hidden or mostly sideways after starting on the drag-left
 * view, the layout takes over the touch stream and the children get a cancel. The action happens
 * only on lift, from the total offset since the down: an upward swipe shows the upper content, a
 * downward one hides it, and any sideways swipe toggles the left view. The shown flags make each
 * show or hide fire its callback once.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The live screen's gesture layer. A swipe up shows the upper content (its last child, when it has more than
 * one) and a swipe down hides it; a sideways swipe that starts on the drag-left view shows or hides the left
 * view. The listener hears each change.
 */
public class SwipeLayout extends FrameLayout {

    public interface OnSwipeLayoutListener {
        void onDragViewUp();

        void onDragViewDown();

        void onLeftViewShowing();

        void onLeftViewShown();

        void onLeftViewHidden();
    }

    /**
     * Direction of the current gesture: NONE until a move decides it, then VERTICAL or HORIZONTAL
     * until the lift or a cancel.
     */
    private static final int NONE = 0;
    private static final int VERTICAL = 1;
    private static final int HORIZONTAL = 2;

    private final int touchSlop;
    private OnSwipeLayoutListener listener;
    private View dragLeftView;
    /** The child that starts a horizontal drag, given in the layout (dragLeftView). */
    private int dragLeftViewId = View.NO_ID;
    /**
     * Gates both swipe directions; enableDragUp below blocks only the upward show.
     */
    private boolean enableDrag = true;
    private boolean enableDragUp = true;
    private boolean upContentViewShown;
    private boolean leftViewShown;
    private float downX;
    private float downY;
    /**
     * Decided at the down, so a sideways swipe counts only when it started on the drag-left view.
     */
    private boolean downOnDragLeftView;
    private int direction = NONE;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray array = context.obtainStyledAttributes(attrs, com.nortevio.ytxmobile.R.styleable.SwipeLayout);
        // View.NO_ID when the attribute is absent, and then no view is looked up.
        dragLeftViewId = array.getResourceId(com.nortevio.ytxmobile.R.styleable.SwipeLayout_dragLeftView, View.NO_ID);
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (dragLeftViewId != View.NO_ID) {
            // Searched among the inflated views; it stays null if no view has that id.
            dragLeftView = findViewById(dragLeftViewId);
        }
    }

    public void setOnSwipeLayoutListener(OnSwipeLayoutListener listener) {
        this.listener = listener;
    }

    public void setEnableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }

    public void setEnableDragUp(boolean enableDragUp) {
        this.enableDragUp = enableDragUp;
    }

    public View getDragLeftView() {
        return dragLeftView;
    }

    public void setDragLeftView(View dragLeftView) {
        this.dragLeftView = dragLeftView;
    }

    public boolean isUpContentViewShown() {
        return upContentViewShown;
    }

    private View upContentView() {
        // Only the last child, and only when there are at least two; with one child the flag and
        // listener still change but no view does.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    public void showUpContentView() {
        // Repeated calls in the same state do nothing and fire no callback.
        if (upContentViewShown) {
            return;
        }
        upContentViewShown = true;
        View up = upContentView();
        if (up != null) {
            up.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onDragViewUp();
        }
    }

    public void hideUpContentView() {
        if (!upContentViewShown) {
            return;
        }
        upContentViewShown = false;
        View up = upContentView();
        if (up != null) {
            up.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onDragViewDown();
        }
    }

    public void showOrHideLeftView() {
        if (listener == null) {
            // Without a listener only the flag flips.
            leftViewShown = !leftViewShown;
            return;
        }
        if (leftViewShown) {
            leftViewShown = false;
            listener.onLeftViewHidden();
        } else {
            // onLeftViewShowing fires before the flag is set and onLeftViewShown after it.
            listener.onLeftViewShowing();
            leftViewShown = true;
            listener.onLeftViewShown();
        }
    }

    private boolean isOnDragLeftView(float x, float y) {
        // A hidden or missing drag-left view never starts a sideways swipe.
        if (dragLeftView == null || dragLeftView.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        // getHitRect gives the view's bounds in its parent's coordinates, and these are compared
        // with the touch point in this layout's coordinates.
        dragLeftView.getHitRect(rect);
        return rect.contains((int) x, (int) y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // A new gesture records its start point and clears any earlier direction.
                downOnDragLeftView = isOnDragLeftView(downX, downY);
                direction = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Vertical is checked first and needs the left view hidden; for example, with a
                // slop of 16, a move of dx 5, dy -40 is vertical, and equal dx and dy choose
                // nothing.
                if (enableDrag && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && !leftViewShown) {
                    direction = VERTICAL;
                } else if (enableDrag && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && downOnDragLeftView) {
                    direction = HORIZONTAL;
                }
                break;
            default:
                break;
        }
        // Once a direction is set this returns true, so the rest of the gesture comes to
        // onTouchEvent.
        return direction != NONE || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no decided direction the touch is left to FrameLayout.
        if (direction == NONE) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Uses the total offset since the down, not the last step.
            float dy = event.getY() - downY;
            if (direction == VERTICAL) {
                // An upward swipe still counts as vertical when enableDragUp is off, but then
                // nothing is shown.
                if (dy < 0 && enableDragUp) {
                    showUpContentView();
                } else if (dy > 0) {
                    hideUpContentView();
                }
            } else {
                // The sideways distance and sign do not matter; each sideways swipe toggles the
                // left view.
                showOrHideLeftView();
            }
            // Reset on lift or cancel, so the next gesture starts undecided.
            direction = NONE;
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            direction = NONE;
        }
        return true;
    }
}
