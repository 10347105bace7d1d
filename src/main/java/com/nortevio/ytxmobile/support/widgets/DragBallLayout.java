/*
 * Lets one child, picked by an id from the layout's attributes, be dragged anywhere inside this
 * FrameLayout and then glide to the nearer left or right edge. A ViewDragHelper receives touches
 * through onInterceptTouchEvent and onTouchEvent, and its callback clamps each move while
 * recording the result in ballLeft and ballTop. onLayout always places the ball at those stored
 * coordinates, so the ball keeps its dragged position across relayouts instead of returning to its
 * XML position. onMeasure fixes the ball's size and start position once, at the screen's right
 * edge and the child's top margin, and computeScroll drives the snap animation.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nortevio.ytxmobile.R;

public class DragBallLayout extends FrameLayout {

    private ViewDragHelper viewDragHelper;
    /**
     * Left and top edges of the ball in this layout's coordinates. They are written by the clamp
     * callbacks, the release snap, onMeasure and setDragBallTop, and are read back in onLayout.
     */
    private int ballLeft;
    private int ballTop;
    private View ballView;
    private int ballWidth;
    private int ballHeight;
    /**
     * Resource id taken from the first DragBallLayout attribute. A value of -1 means the attribute
     * was not set.
     */
    private int dragViewId;
    /**
     * Once setDragBallTop has run, later calls to it are ignored.
     */
    private boolean ballTopFixed;

    public DragBallLayout(Context context) {
        super(context);
    }

    public DragBallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);

        viewDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == ballView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A nonzero range lets the helper capture horizontal drags. For example, a width
                // of 1080 and a ball width of 120 give a range of 960.
                return child == ballView ? getMeasuredWidth() - ballWidth : 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return child == ballView ? getMeasuredHeight() - ballHeight : 0;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                if (child != ballView) {
                    return 0;
                }
                // Keeps the left edge within 0 to width minus ball width. For example, with width
                // 1080 and ball 120, left -15 becomes 0 and left 1000 becomes 960.
                ballLeft = left;
                if (left < 0) {
                    ballLeft = 0;
                    return ballLeft;
                } else if (left > getMeasuredWidth() - ballWidth) {
                    ballLeft = getMeasuredWidth() - ballWidth;
                    return ballLeft;
                }
                return ballLeft;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                if (child != ballView) {
                    return 0;
                }
                int topBound = getPaddingTop();
                // The bottom bound subtracts the top padding a second time. With height 1800, ball
                // 120 and padding 20, the top edge is held within 20 to 1660.
                int bottomBound = getHeight() - ballHeight - topBound;
                int newTop = Math.min(Math.max(top, topBound), bottomBound);
                ballTop = newTop;
                return newTop;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                if (releasedChild == ballView) {
                    // The snap compares the ball's center to half the width. With width 1080 and
                    // ball 120, left 500 gives a center of 560, which is more than 540, so the
                    // ball snaps to 960. Left 400 gives a center of 460, so it snaps to 0.
                    super.onViewReleased(releasedChild, xvel, yvel);
                    // snap the ball to the nearer side edge
                    if (getBallCenterX() > getMeasuredWidth() / 2) {
                        ballLeft = getMeasuredWidth() - ballWidth;
                        ballTop = ballView.getTop();
                    } else {
                        ballLeft = 0;
                        ballTop = ballView.getTop();
                    }
                    // This call only starts the animation. computeScroll then moves the ball one
                    // step per frame.
                    viewDragHelper.settleCapturedViewAt(ballLeft, ballTop);
                    invalidate();
                }
            }
        });
    }

    private void readAttributes(AttributeSet attrs) {
        final TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.DragBallLayout);
        // A missing attribute falls back to -1 and throws, so every layout using this class must
        // name the draggable child.
        dragViewId = arr.getResourceId(0, -1);
        if (dragViewId == -1) throw new IllegalArgumentException("must have a view to drag");
        arr.recycle();
    }

    private int getBallCenterX() {
        return ballView.getLeft() + ballWidth / 2;
    }



    @Override
    public void computeScroll() {
        // Each call advances the settle by one step, and invalidate keeps requesting frames until
        // the helper reports that it is done.
        if (viewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // ballView must be found here, before the first measure and layout, because both
        // dereference it.
        ballView = findViewById(dragViewId);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true once the helper sees a drag start on the ball, and from then on the
        // children stop receiving the gesture.
        return viewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The FrameLayout lays out all children first. The ball's position is then overridden with
        // the stored coordinates.
        super.onLayout(changed, l, t, r, b);
        ballView.layout(ballLeft, ballTop, ballLeft + ballWidth, ballTop + ballHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ball width of zero or less means the ball is not yet set up, so the size and start
        // position are taken only from the first measure that yields a width.
        if (ballWidth <= 0) {
            ballWidth = ballView.getMeasuredWidth();
            ballHeight = ballView.getMeasuredHeight();
            // The start position uses the screen width, not this layout's width.
            ballLeft = getResources().getDisplayMetrics().widthPixels - ballWidth;
            LayoutParams lp = (LayoutParams) ballView.getLayoutParams();
            ballTop = lp.topMargin;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setBallClickListener(OnClickListener listener) {
        ballView.setOnClickListener(listener);
    }

    public void setDragBallTop(int top) {
        if (ballTopFixed) return;
        // top is taken as the ball's bottom edge. For example, top 300 with a ball 120 tall gives
        // ballTop 180, and any negative result becomes 0. The new value is applied at the next
        // layout.
        ballTop = top - ballHeight;
        if (ballTop < 0) ballTop = 0;
        ballTopFixed = true;
    }

    public void setDragBallVisibility(int visibility) {
        // The null check allows this call before inflation has finished.
        if (ballView != null && ballView.getVisibility() != visibility) {
            ballView.setVisibility(visibility);
        }
    }
}
