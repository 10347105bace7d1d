/*
 * Shows an advertisement image for a TopMessage. show() returns without opening when there is no
 * message, its type is NONE or it has no image URL; otherwise it opens the dialog and loads the
 * image with Glide into target. target swaps the progress bar for the image, or dismisses on
 * failure. Tapping the image opens WebViewActivity with ActivityWebData built from the message,
 * logs a statistics event and dismisses 500 ms later; tapping the container or close icon
 * dismisses at once.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.TopMessage;
import com.nortevio.data.e.MessageType;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.support.webview.data.ActivityWebData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class AdvertisementDialog extends Dialog {
    @InjectView(R.id.iv_image)
    ImageView imageView;
    @InjectView(R.id.pb_image_progress)
    ProgressBar progressBar;
    @InjectView(R.id.rl_container)
    public RelativeLayout containerView;
    @InjectView(R.id.ll_close_button)
    public LinearLayout closeView;

    private TopMessage message;
    private int closeSizePx;
    private int bannerHeightPx;
    /**
     * Created with the dialog, so posted runnables run on that thread's looper.
     */
    private Handler handler = new Handler();

    public AdvertisementDialog(Context context) {
        super(context, android.R.style.Theme_Light);
    }

    /**
     * Opens the dialog with no message check and no image load.
     */
    public void showPlain() {
        super.show();
    }

    /**
     * ButterKnife binds these three ids to this method, so an id added here also needs a case in
     * the switch below.
     */
    @OnClick({R.id.rl_container, R.id.iv_image, R.id.iv_close})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.rl_container:
                dismiss();
                break;
            case R.id.iv_image:
                // Uses message as it stands; this path runs only after show() has passed its
                // non-null check.
                ActivityWebData activityWebData = new ActivityWebData.Builder(getContext(), message).build();
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("data", activityWebData);
                getContext().startActivity(intent);
                // Dismissal waits 500 ms after startActivity instead of closing the dialog at
                // once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 500);

                StatisticsAgent.onEV("home_banner_ad");
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_advertisement);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must follow setContentView so the bound views already exist in the window.
        ButterKnife.inject(this);
        // 30dp and 100dp converted to pixels for the screen density; at density 2.0 they become 60
        // and 200.
        closeSizePx =
                (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, getContext().getResources()
                        .getDisplayMetrics()));
        bannerHeightPx =
                (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, getContext().getResources()
                        .getDisplayMetrics()));
    }

    @Override
    public void show() {
        if (message == null || message.getType() == MessageType.NONE || TextUtils.isEmpty(message.getImgUrl())) {
            return;
        }
        super.show();
        // super.show() has already run onCreate, so the target callbacks find progressBar and
        // imageView bound.
        Glide.with(getContext())
                .load(message.getImgUrl())
                .asBitmap()
                .into(target);
    }

    /**
     * Created with the dialog, but its callbacks touch views, so they must fire only after
     * onCreate has bound them.
     */
    public SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            progressBar.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            // On failure the progress bar is hidden and the dialog closes, rather than staying
            // open with no image.
            super.onLoadFailed(e, errorDrawable);
            progressBar.setVisibility(View.GONE);
            dismiss();
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // Shows the bitmap directly; glideAnimation is not used.
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(resource);
        }
    };
}
