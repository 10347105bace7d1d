/*
 * Shows a centred animated image that can hide itself after a delay. Construction reads an
 * optional drawable from the view's styled attributes, falls back to a built-in loading animation,
 * places it in a centred ImageView and starts it at once. showLoading(ms) schedules this view, as
 * a Runnable, on the animation drawable, so run() calls hideLoading when the delay ends.
 * hideLoading and detaching from the window both cancel any pending hide.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortevio.ytxmobile.R;

public class YtxLoadingView extends RelativeLayout implements Runnable{
    private ImageView imageView;
    /**
     * Used by every method, so it must be an AnimationDrawable whether it comes from attributes or
     * the default resource.
     */
    private AnimationDrawable animation;
    public YtxLoadingView(Context context) {
        super(context);
        init(null, 0);
    }

    public YtxLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public YtxLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void initView(){
        imageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        imageView.setLayoutParams(layoutParams);

        // A drawable set in attributes wins; null means none was given, so the default animation
        // is loaded.
        if(animation == null){
            animation = (AnimationDrawable) getResources().getDrawable(R.drawable.loading);
        }
        animation.setCallback(this);
        imageView.setImageDrawable(animation);
        addView(imageView);
        showLoading();
    }

    private void scheduleHide(long milliSeconds){
        // Cancelling first leaves at most one pending hide, so each call restarts the countdown: a
        // 5000 ms call at uptime 10000 hides at 15000, and a new call at 12000 moves the hide to
        // 17000.
        animation.unscheduleSelf(this);
        animation.scheduleSelf(this, SystemClock.uptimeMillis() + milliSeconds);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // This must run before initView, which loads the default only when the attributes left the
        // animation null.
        readAttributes(attrs, defStyle);
        initView();
    }

    private void readAttributes(AttributeSet attrs,int defStyle) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.YtxLoadingView, defStyle, 0);

        // Index 0 is the first attribute of the styleable; getDrawable returns null when it is
        // unset.
        animation = (AnimationDrawable) typedArray.getDrawable(0);
        typedArray.recycle();
    }

    public void hideLoading() {
        animation.unscheduleSelf(this);
        setVisibility(View.GONE);
        if (animation.isRunning()) {
            animation.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animation.unscheduleSelf(this);
    }

    @Override
    public void run() {
        hideLoading();
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        if (!animation.isRunning()) {
            animation.start();
        }
    }

    public void showLoading(long milliSeconds) {
        scheduleHide(milliSeconds);
        showLoading();
    }
}
