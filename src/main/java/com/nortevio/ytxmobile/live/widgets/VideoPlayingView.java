/*
 * Loading indicator: a RelativeLayout holding one centered ImageView that plays a frame-by-frame
 * AnimationDrawable. The drawable comes from the first VideoPlayingView styleable attribute, or
 * from R.drawable.video_playing when that is unset. The view shows itself and starts the animation
 * on creation and on each attach. hideLoading stops the animation and hides the view, and run does
 * the same, so the view can be posted as a Runnable.
 */
package com.nortevio.ytxmobile.live.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortevio.ytxmobile.R;

public class VideoPlayingView extends RelativeLayout implements Runnable {

    ImageView playingView;

    private AnimationDrawable frameAnim;


    public VideoPlayingView(Context context) {
        super(context);
        init(null, 0);
    }

    public VideoPlayingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public VideoPlayingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        initAttr(attrs, defStyle);
        initView();
    }

    private void initAttr(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.VideoPlayingView, defStyle, 0);
        // Index 0 is the first entry of the VideoPlayingView styleable; it is null when the
        // attribute is unset, and initView handles that case.
        frameAnim = (AnimationDrawable) a.getDrawable(0);
        a.recycle();
    }

    private void initView() {
        playingView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, the value that switches on a verb rule such as centering.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        playingView.setLayoutParams(layoutParams);

        if (frameAnim == null) {
            frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.video_playing);
        }
        frameAnim.setCallback(this);
        playingView.setImageDrawable(frameAnim);
        addView(playingView);
        showLoading();
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        setVisibility(VISIBLE);

        if (!frameAnim.isRunning()) {
            frameAnim.start();
        }
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        // Cancels any pending run of this view scheduled through the drawable's callback before
        // hiding.
        frameAnim.unscheduleSelf(this);
        setVisibility(GONE);

        if (frameAnim.isRunning()) {
            frameAnim.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        showLoading();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        frameAnim.unscheduleSelf(this);
    }

    @Override
    public void run() {
        hideLoading();
    }
}
