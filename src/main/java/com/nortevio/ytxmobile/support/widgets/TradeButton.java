/*
 * A white, padded "trade" text button built in code for an Activity, centered when placed in a
 * FrameLayout. The activity is kept both in a plain field and in a weak reference. Attaching the
 * view copies the activity back from the reference, and detaching clears the field along with the
 * stored listener. A click first notifies the listener, then hands the activity, the source string
 * from setFrom and the listener to a new TradeNavigator.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nortevio.chart.util.DensityUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.utils.TradeNavigator;
import com.nortevio.ytxmobile.support.widgets.listener.OnTradeButtonClickListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.lang.ref.WeakReference;

public class TradeButton extends TextView {

    private String from;
    private OnTradeButtonClickListener clickListener;
    private Activity activity;
    /**
     * onAttachedToWindow reads the activity back from this reference after a detach has cleared
     * the plain field.
     */
    private final WeakReference<Activity> activityRef;
    private int textSize ;

    public TradeButton(Activity activity) {
        // The view is built on the application context, and the activity is kept separately for
        // navigation.
        super(activity.getApplicationContext());
        // This value is in pixels and is applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time as sp.
        textSize = getResources().getDimensionPixelSize(R.dimen.trade_button_text_size);
        this.activity = activity;
        this.activityRef = new WeakReference<Activity>(activity);
        initView();
    }

    private void initView() {
        this.setText(getResources().getString(R.string.trade));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.setTextColor(Color.parseColor("#ffffff"));
        // Sets 10dp of padding on every side, converted to pixels through DensityUtils.
        this.setPadding((int)DensityUtils.dp2px(getResources(),10), (int)DensityUtils.dp2px(getResources(),10), (int)DensityUtils.dp2px(getResources(),10), (int)DensityUtils.dp2px(getResources(),10));
        this.setLayoutParams(params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // get() returns null once the activity has been garbage-collected.
        this.activity = activityRef.get();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.activity = null;
        // The click handler captured the listener parameter directly, so clearing this field does
        // not stop that handler from calling it.
        this.clickListener = null;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setOnTradeButtonClickListener(final OnTradeButtonClickListener listener) {
        clickListener = listener;
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler for the instrumentation library's
                // event tracing.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onTradeClick();
                }
                TradeNavigator tradeNavigator = new TradeNavigator();
                // Passes the current activity field, which is null while the view is detached, and
                // from, which is null unless setFrom was called.
                tradeNavigator.navigate(activity, from, listener);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

}
