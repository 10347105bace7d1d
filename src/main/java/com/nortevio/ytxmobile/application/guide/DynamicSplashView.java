/*
 * Lays out two logo images and a full-width background image by hand, then animates them as a
 * splash sequence. ini builds the three child views and reads the margins, and onLayout places the
 * logos around the vertical centre. showAnimation reads the current size, so it must run after
 * layout. It loads the background through SplashImgLoader, then starts the logo drops and the
 * background bounce. Only the background animation carries the caller's listener, and if loading
 * or setup throws, onAnimationEnd is called at once with null.
 */
package com.nortevio.ytxmobile.application.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortevio.ytxmobile.R;

/**
 * 启动前logo的动画显示
 */
public class DynamicSplashView extends RelativeLayout {

    private ImageView topImageView;
    private ImageView bottomImageView;

    /**
     * Distance in pixels that the bottom logo's top edge sits above the view's vertical centre in
     * onLayout.
     */
    private int bottomImgMarginTop;
    /**
     * Gap in pixels between the top logo's bottom edge and the bottom logo's top edge.
     */
    private int topImgMarginBottom;
    private int topImageScaledMarginRight;
    private int bottomImgFinalMarginLeft;

    /**
     * Duration in ms of each logo drop, shorter than BG_DURATION, so the logos settle before the
     * background bounce ends and the listener fires.
     */
    private final static long ICON_DURATION = 700;

    private final static long BG_DURATION = 1200;

    /**
     * Final scale of the top logo, also used as its scale pivot fraction and as the divisor of its
     * vertical target.
     */
    private final static float TOP_ICON_RATIO = 0.66f;

    private final static float BOTTOM_ICON_RATIO = 0.5775f;
    /**
     * Start offset of the background bounce as a fraction of its own height; negative, so it
     * starts shifted up.
     */
    private final static float BG_BOUND_RATIO = -0.65f;
    private final static float BITMAP_WIDTH_HEIGHT_RATIO = 0.6944444f;


    private ImageView backgroundImageView;
    private int bgHeight;


    public DynamicSplashView(Context context) {
        super(context);
        ini(context);
    }

    public DynamicSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini(context);
    }

    public DynamicSplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ini(context);
    }

    private void ini(Context context) {
        bottomImgMarginTop = context.getResources().getDimensionPixelSize(R.dimen.dynamic_splash_bottomImgMarginTop);
        topImgMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.dynamic_splash_topImgMarginBottom);

        topImageScaledMarginRight = context.getResources().getDimensionPixelSize(R.dimen.dynamic_splash_topImageFinalMarginRight);
        bottomImgFinalMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.dynamic_splash_bottomImgFinalMarginLeft);
        int bgWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Fixed once from the screen width: a 1080 px wide screen gives 1080 / 0.6944444,
        // truncated to 1555.
        bgHeight = (int) (bgWidth / BITMAP_WIDTH_HEIGHT_RATIO);

        // Added first so it is drawn beneath the logos; stays GONE until doTranslateAnimation
        // shows it.
        backgroundImageView = new ImageView(context);
        backgroundImageView.setVisibility(GONE);
        backgroundImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, bgHeight);
        this.addView(backgroundImageView, lp);

        topImageView = new ImageView(context);
        LayoutParams lpIV = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        topImageView.setBackgroundResource(R.drawable.splash_top_logo);
        this.addView(topImageView, lpIV);

        bottomImageView = new ImageView(context);
        bottomImageView.setBackgroundResource(R.drawable.splash_bottom_logo);
        this.addView(bottomImageView, lpIV);
    }


    /**
     * Returns true whenever nothing is thrown, whether the cached bitmap was set as the image or
     * the splash_adv drawable was set as background.
     */
    private boolean loadImg() {
        boolean isLoadBgImgSuccessed = false;
        try {
            int imgWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            Bitmap bitmap = SplashImgLoader.loadImg(getContext(), imgWidth);
            if (bitmap != null) {
                backgroundImageView.setImageBitmap(bitmap);
            } else {
                backgroundImageView.setBackgroundResource(R.drawable.splash_adv);
            }
            isLoadBgImgSuccessed = true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return isLoadBgImgSuccessed;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places children with the sizes from RelativeLayout's measure pass and ignores its layout
        // rules. With height 1920, bottomImgMarginTop 100, topImgMarginBottom 20 and a 200 px tall
        // top logo, the bottom logo's top is at 860 and the top logo's top at 640.
        int width = getWidth();
        int height = getHeight();

        int backgroundItemTop = 0;
        int topItemTop = height / 2;
        if (backgroundImageView != null) {
            int itemLeft = width - backgroundImageView.getMeasuredWidth();
            backgroundImageView.layout(itemLeft, backgroundItemTop, itemLeft + backgroundImageView.getMeasuredWidth(), backgroundItemTop + backgroundImageView.getMeasuredHeight());
        }

        if (bottomImageView != null) {
            int itemLeft = (width - bottomImageView.getMeasuredWidth()) / 2;
            topItemTop -= bottomImgMarginTop;
            bottomImageView.layout(itemLeft, topItemTop, itemLeft + bottomImageView.getMeasuredWidth(), topItemTop + bottomImageView.getMeasuredHeight());
        }

        if (topImageView != null) {
            int itemLeft = (width - topImageView.getMeasuredWidth()) / 2;
            // Relies on topItemTop as already shifted by the bottom block, so the order of these
            // two blocks matters.
            int itemTop = topItemTop - topImgMarginBottom - topImageView.getMeasuredHeight();
            topImageView.layout(itemLeft, itemTop, itemLeft + topImageView.getMeasuredWidth(), itemTop + topImageView.getMeasuredHeight());

        }

    }

    private void doDropAnimation(View view, float toX, float toY, float scaleRatio) {
        AnimationSet animationSet = new AnimationSet(true);
        // fillAfter keeps the moved and scaled state after the animation, because the view's
        // laid-out position itself never changes.
        animationSet.setFillAfter(true);
        animationSet.setDuration(ICON_DURATION);
        {
            TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
                    TranslateAnimation.ABSOLUTE, toX,
                    TranslateAnimation.ABSOLUTE, 0,
                    TranslateAnimation.ABSOLUTE, toY);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            animationSet.addAnimation(translateAnimation);
        }

        {
            // The pivot is scaleRatio taken as a fraction of the view's own size, so 0.5775
            // shrinks the bottom logo toward a point about 58% across and down.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, scaleRatio, 1f, scaleRatio,
                    TranslateAnimation.RELATIVE_TO_SELF, scaleRatio,
                    TranslateAnimation.RELATIVE_TO_SELF, scaleRatio);
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            animationSet.addAnimation(scaleAnimation);
        }

        view.startAnimation(animationSet);
    }


    public void showAnimation(Animation.AnimationListener listener) {
        if (!loadImg()) {
            // Reports the end at once so the caller is not left waiting for an animation that
            // never starts.
            listener.onAnimationEnd(null);
        } else {
            try {
                int width = getWidth();
                int height = getHeight();

                // Half the height left over after the background and top logo: height 1920,
                // bgHeight 1555 and a 165 px top logo give (1920 - 1555 - 165) / 2 = 100.
                int paddingBottom = (height - bgHeight - topImageView.getMeasuredHeight()) / 2;


                {
                    int itemW = bottomImageView.getMeasuredWidth();
                    int itemH = bottomImageView.getMeasuredHeight();

                    // Offset from the logo's centred left edge to bottomImgFinalMarginLeft right
                    // of centre: width 1080, margin 40 and a 300 px logo give 540 + 40 - 390 =
                    // 190.
                    int toXOfBottomIv = width / 2 + bottomImgFinalMarginLeft - (width - itemW) / 2;
                    // Distance from the laid-out top (height / 2 - bottomImgMarginTop) to where
                    // the logo's bottom would sit at height - paddingBottom.
                    int toYOfBottomIv = height - paddingBottom - itemH - (height / 2 - bottomImgMarginTop);
                    int extraHeight = itemH - topImageView.getMeasuredHeight();
                    doDropAnimation(bottomImageView, toXOfBottomIv, toYOfBottomIv / BOTTOM_ICON_RATIO + extraHeight, BOTTOM_ICON_RATIO);
                }

                {
                    int itemW = topImageView.getMeasuredWidth();

                    float toXOfTopIv = width / 2 - topImageScaledMarginRight - itemW - (width - itemW) / 2;
                    // Measured from the top logo's bottom edge in onLayout (height / 2 -
                    // bottomImgMarginTop - topImgMarginBottom) down to height - paddingBottom.
                    int toYOfTopIv = height - paddingBottom - (height / 2 - bottomImgMarginTop - topImgMarginBottom);
                    doDropAnimation(topImageView, toXOfTopIv, toYOfTopIv / TOP_ICON_RATIO, TOP_ICON_RATIO);
                }

                doTranslateAnimation(listener);

            } catch (Exception e) {
                e.printStackTrace();
                listener.onAnimationEnd(null);
            } catch (Error error) {
                error.printStackTrace();
                listener.onAnimationEnd(null);
            }
        }
    }

    private void doTranslateAnimation(Animation.AnimationListener listener) {
        // Starts 65% of the background's own height above its laid-out spot and bounces down to it
        // over BG_DURATION.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, BG_BOUND_RATIO,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setInterpolator(new BounceInterpolator());
        translateAnimation.setDuration(BG_DURATION);
        translateAnimation.setAnimationListener(listener);
        backgroundImageView.setVisibility(VISIBLE);
        backgroundImageView.startAnimation(translateAnimation);
    }


    /**
     * Clearing also drops the fillAfter end state, so the logos return to their laid-out
     * positions.
     */
    public void stopAnimation() {
        if (topImageView != null) {
            topImageView.clearAnimation();
        }

        if (bottomImageView != null) {
            bottomImageView.clearAnimation();
        }

        if (backgroundImageView != null) {
            backgroundImageView.clearAnimation();
        }
    }
}
