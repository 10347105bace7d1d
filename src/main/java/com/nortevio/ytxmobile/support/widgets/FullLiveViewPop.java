/*
 * Shows one shared popup holding a single line of text, placed from the top-right of the anchor's
 * window and hidden again after eight seconds. getInstance lazily builds the popup with
 * double-checked locking, and destroyInstance dismisses and drops it. setLivePoint fills the text
 * before showAt displays it. The dismiss listener cancels any pending auto-hide.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.ytxmobile.R;

public final class FullLiveViewPop extends PopupWindow implements PopupWindow.OnDismissListener {
    private View contentView;
    @InjectView(R.id.tv_view_pop) TextView viewPop;

    /**
     * volatile so that a thread passing the unlocked check in getInstance sees a fully built
     * popup.
     */
    private static volatile FullLiveViewPop instance;

    public static void destroyInstance() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    public static FullLiveViewPop getInstance(Context context) {
        if (instance == null) {
            synchronized (FullLiveViewPop.class) {
                if (instance == null) {
                    // The application context is kept so the long-lived shared popup does not hold
                    // on to an Activity.
                    instance = new FullLiveViewPop(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private FullLiveViewPop(Context context) {
        super(context);

        this.contentView = View.inflate(context, R.layout.popup_full_live, null);
        ButterKnife.inject(this, this.contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setTouchable(true);
        setAnimationStyle(R.style.full_live_view_pop);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        // Cancels the pending auto-hide so a popup dismissed early leaves no queued hide for the
        // next showing.
        getContentView().removeCallbacks(hideRunnable);
    }

    public FullLiveViewPop setLivePoint(String point) {
        viewPop.setText(point);
        return this;
    }

    public void showAt(View anchor) {
        // x is always 0 because of the zero factor; y is twice the anchor's width, e.g. a 40 px
        // wide anchor gives an 80 px offset down from the top.
        int x = (int)(anchor.getWidth() * 0.0000);
        int y = anchor.getWidth() * 2;
        showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, x, y);
        // Removing before posting makes repeated calls restart the 8000 ms timer instead of
        // queuing several hides.
        getContentView().removeCallbacks(hideRunnable);
        getContentView().postDelayed(hideRunnable, 8000);
    }

    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };


}
