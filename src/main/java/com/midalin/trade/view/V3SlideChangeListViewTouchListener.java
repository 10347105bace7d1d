/*
 * Touch listener for a ListView that tells horizontal swipes on a row apart from taps. On down it
 * finds the touched row and reads its Integer tag as a flag. On a move past the system touch slop
 * it cancels the list's own touch and animates the row. On up it reports either a swipe longer
 * than a third of the list width or a tap within 5 pixels, and each report needs canSlide to
 * accept the flag. setEnabled pauses only the down and move handling.
 */
package com.midalin.trade.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import com.midalin.trade.R;

public class V3SlideChangeListViewTouchListener implements View.OnTouchListener {
    private int flag;

    private int mDownPosition;

    private int mSlop;

    /**
     * Starts at 1 so the first touch reads the list width. The width is re-read while it stays
     * below 2, for example while the list still reports 0.
     */
    private int mViewWidth = 1;

    private boolean mPaused;

    private boolean mSwiping;

    private ListView mListView;

    private V3SlideChangeListViewTouchListener.SlideCallbacks mCallbacks;

    private View mDownView;

    private Context context;

    private float mDownX;

    private float mDownY;

    public V3SlideChangeListViewTouchListener(ListView listView, Context c,
            V3SlideChangeListViewTouchListener.SlideCallbacks callbacks) {
        mSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
        mListView = listView;
        mCallbacks = callbacks;
        context = c;
    }

    public AbsListView.OnScrollListener makeScrollListener() {
        return new SlideScrollListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean requestDisallowInterceptTouchEvent = false;

        if (mViewWidth < 2) {
            mViewWidth = mListView.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
        case MotionEvent.ACTION_DOWN: {
            if (mPaused) {
                break;
            }

            // 获取当前条目包括间隔View
            Rect frame = new Rect();
            int childCount = mListView.getChildCount();
            int[] listViewCoords = new int[2];
            mListView.getLocationOnScreen(listViewCoords);
            // Subtracting the list's screen origin turns raw coordinates into list-local ones, the
            // same frame as each child's hit rect.
            int x = (int) motionEvent.getRawX() - listViewCoords[0];
            int y = (int) motionEvent.getRawY() - listViewCoords[1];
            View child;
            for (int i = 0; i < childCount; i++) {
                child = mListView.getChildAt(i);
                child.getHitRect(frame);
                // mDownView changes only on a hit. If no child contains the point, it keeps the
                // null left by the previous up.
                if (frame.contains(x, y)) {
                    mDownView = child;
                    break;
                }
            }
            if (mDownView != null) {
                // Every row view must carry an Integer tag, since it is unboxed here.
                flag = (Integer) mDownView.getTag();
                mDownX = motionEvent.getRawX();
                mDownY = motionEvent.getRawY() - 25;
                mDownPosition = mListView.getPositionForView(mDownView);
            }
            break;
        }

        case MotionEvent.ACTION_UP: {
            float deltaX = motionEvent.getRawX() - mDownX;
            // The extra -25 cancels the 25 subtracted at down, so deltaY is the plain vertical
            // travel.
            float deltaY = motionEvent.getRawY() - mDownY - 25;
            boolean swipe = false;
            boolean swipeRight = false;

            // Integer division: a 1080-pixel-wide list needs more than 360 pixels of horizontal
            // travel to count as a swipe.
            if (Math.abs(deltaX) > mViewWidth / 3) {
                swipe = true;
                swipeRight = deltaX > 0;
            }
            // A swipe takes precedence. A tap needs under 5 pixels of travel on both axes, and
            // travel between these limits reports nothing.
            if (swipe && mDownView != null && mCallbacks.canSlide(flag)) {
                mCallbacks.onSwipe(mListView, mDownPosition, swipeRight);
            }
            // 点击事件
            else if (mDownView != null && Math.abs(deltaX) < 5 && Math.abs(deltaY) < 5 && mCallbacks.canSlide(flag)) {
                mCallbacks.clickListener(flag);
            }
            // Cleared after every up so the next gesture starts from a fresh row and position.
            mDownX = 0;
            mDownView = null;
            mDownPosition = ListView.INVALID_POSITION;
            mSwiping = false;
            break;
        }

        case MotionEvent.ACTION_MOVE: {
            if (mPaused) {
                break;
            }

            // Past the slop the gesture counts as a swipe. The parent is told not to intercept,
            // and the list gets a copied event turned into a cancel so its pressed row is
            // released.
            if (Math.abs(motionEvent.getRawX() - mDownX) > mSlop) {
                mSwiping = true;
                mListView.requestDisallowInterceptTouchEvent(true);

                // Cancel ListView's touch (un-highlighting the item)
                MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                // ACTION_CANCEL is combined with the pointer index shifted into the action's index
                // bits, the layout that getActionMasked and getActionIndex read.
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                mListView.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }

            if (mSwiping && mDownView != null && mCallbacks.canSlide(flag)) {
                // The animation is loaded and started again on every move event while the swipe
                // lasts.
                Animation push_right_in = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
                mDownView.startAnimation(push_right_in);
                requestDisallowInterceptTouchEvent = true;
            }
            break;
        }
        }
        // Returns true only for a swiping move over a slidable row, which consumes that event.
        // Down and up return false, so the list still handles them.
        return requestDisallowInterceptTouchEvent;
    }

    /**
     * Enables or disables (pauses or resumes) watching for slide gestures.
     * 
     * @param enabled
     *            Whether or not to watch for gestures.
     */
    public void setEnabled(boolean enabled) {
        mPaused = !enabled;
    }

    /**
     * Host hooks. canSlide gates both swipes and taps by the row's tag flag, clickListener
     * receives taps, and onSwipe gets the list position and direction.
     */
    public static interface SlideCallbacks {

        public void clickListener(int flag);

        public boolean canSlide(int flag);

        /**
         * Called when the item at the given position is swiped.
         */
        void onSwipe(ListView listView, int position, boolean swipeRight);
    }
}
