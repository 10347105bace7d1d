/*
 * Compares each measure's height with the previous one, against a threshold of a quarter of the
 * display height. keyboardShown flips only when the change crosses that threshold in the matching
 * direction, so small resizes and repeated measures fire nothing and onShown and onHidden
 * alternate. onMeasureFinished follows every measure, after the children have been measured.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A relative layout that tells when the soft keyboard opens or closes, seen as its height shrinking or growing
 * by more than a quarter of the screen between measures.
 */
public class KeyboardDetectorRelativeLayout extends RelativeLayout {

    public interface OnSoftKeyboardListener {
        void onShown();

        void onHidden();

        void onMeasureFinished();
    }

    private OnSoftKeyboardListener listener;
    private int lastHeight;
    private boolean keyboardShown;

    public KeyboardDetectorRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // For example, a 1920 px display gives a threshold of 480, so a drop from 1800 to 1100
        // (700 px) counts as the keyboard opening.
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        // The first measure, with lastHeight still 0, only records the height.
        if (listener != null && lastHeight != 0 && height != lastHeight) {
            if (lastHeight - height > threshold && !keyboardShown) {
                keyboardShown = true;
                listener.onShown();
            } else if (height - lastHeight > threshold && keyboardShown) {
                keyboardShown = false;
                listener.onHidden();
            }
        }
        // The height is recorded even without a listener, so a listener set later compares against
        // the current height.
        lastHeight = height;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (listener != null) {
            listener.onMeasureFinished();
        }
    }
}
