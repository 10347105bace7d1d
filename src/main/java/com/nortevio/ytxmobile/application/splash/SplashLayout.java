/*
 * Builds the splash screen in code: an adv image at the top and two logos centred around the
 * middle, all placed by onLayout. playSplashAnimation needs a completed layout. It loads the
 * image, slides and shrinks both logos to their final spots and bounces the image in, and it
 * notifies the listener when the image animation ends, or at once if loading or setup fails.
 */
package com.nortevio.ytxmobile.application.splash;

import android.content.Context;
import android.graphics.Bitmap;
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

public class SplashLayout extends RelativeLayout {
  private ImageView topLogo;
  private ImageView bottomLogo;
  private ImageView advImage;
  private int bottomImgMarginTop;
  private int topImgMarginBottom;
  private int topImgFinalMarginRight;
  private int bottomImgFinalMarginLeft;
  private int imageHeight;

  public SplashLayout(Context context) {
    super(context);
    initViews(context);
  }

  private void initViews(Context context) {
    this.bottomImgMarginTop = context.getResources().getDimensionPixelSize(R.dimen.dynamic_splash_bottomImgMarginTop);
    this.topImgMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.dynamic_splash_topImgMarginBottom);
    this.topImgFinalMarginRight = context.getResources().getDimensionPixelSize(R.dimen.dynamic_splash_topImageFinalMarginRight);
    this.bottomImgFinalMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.dynamic_splash_bottomImgFinalMarginLeft);

    final float ASPECT_RATIO = 0.6944444F;
    int width = context.getResources().getDisplayMetrics().widthPixels;
    // The image height is the screen width divided by 0.6944444; for example, 1080 px wide gives
    // 1555 px.
    this.imageHeight = (int) (width / ASPECT_RATIO);

    this.advImage = new ImageView(context);
    advImage.setVisibility(GONE);
    advImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    LayoutParams advParams = new LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
    addView(advImage, advParams);

    this.topLogo = new ImageView(context);
    LayoutParams topParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    topLogo.setBackgroundResource(R.drawable.splash_top_logo);
    addView(topLogo, topParams);

    this.bottomLogo = new ImageView(context);
    bottomLogo.setBackgroundResource(R.drawable.splash_bottom_logo);
    addView(bottomLogo, topParams);
  }

  /**
   * Moves the view by translateX and translateY pixels from its laid-out position while scaling
   * it, over 500 ms. Fill-after keeps the view in its end state.
   */
  private void startSlideScale(View view, float translateX, float translateY, float scale) {
    AnimationSet animationSet = new AnimationSet(true);
    animationSet.setFillAfter(true);
    animationSet.setDuration(500);
    TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
        TranslateAnimation.ABSOLUTE, translateX,
        TranslateAnimation.ABSOLUTE, 0,
        TranslateAnimation.ABSOLUTE, translateY);
    translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    animationSet.addAnimation(translateAnimation);

    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF, scale, Animation.RELATIVE_TO_SELF, scale);
    scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    animationSet.addAnimation(scaleAnimation);
    view.startAnimation(animationSet);
  }

  /**
   * Makes the image visible, then drops it from 65% of its own height above its place with a
   * bounce lasting one second. The caller's listener receives the end callback.
   */
  private void startAdvAnimation(Animation.AnimationListener listener) {
    TranslateAnimation advAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
        TranslateAnimation.RELATIVE_TO_SELF, 0,
        TranslateAnimation.RELATIVE_TO_SELF, -0.65f,
        TranslateAnimation.RELATIVE_TO_SELF, 0);
    advAnimation.setInterpolator(new BounceInterpolator());
    advAnimation.setDuration(1000);
    advAnimation.setAnimationListener(listener);
    advImage.setVisibility(VISIBLE);
    advImage.startAnimation(advAnimation);
  }

  /**
   * Uses the cached splash bitmap when there is one and the splash_adv drawable otherwise, so both
   * cases count as success. Only a thrown exception or Error gives false.
   */
  private boolean loadAdvImage() {
    boolean loadSucess = false;

    try {
      int deviceWidth = getContext().getResources().getDisplayMetrics().widthPixels;
      Bitmap bit = SplashImageLoader.loadSplashBitmap(getContext(), deviceWidth);
      if (bit != null) {
        advImage.setImageBitmap(bit);
      } else {
        advImage.setBackgroundResource(R.drawable.splash_adv);
      }
      loadSucess = true;
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error e) {
      e.printStackTrace();
    }
    return loadSucess;
  }

  public void stopAnimations() {
    if (topLogo != null) {
      topLogo.clearAnimation();
    }
    if (bottomLogo != null) {
      bottomLogo.clearAnimation();
    }
    if (advImage != null) {
      advImage.clearAnimation();
    }
  }

  /**
   * Reads the view sizes and measured child sizes, so call it after layout. The bottom logo's x
   * moves its left edge from (w - width) / 2 to w / 2 + bottomImgFinalMarginLeft; e.g. w 1080,
   * width 200, margin 20 gives 540 + 20 - 440 = 120. Both y offsets are divided by their scale
   * factor.
   */
  public void playSplashAnimation(Animation.AnimationListener listener) {
    if (!loadAdvImage()) {
      listener.onAnimationEnd(null);
    } else {
      try {
        int w = getWidth();
        int h = getHeight();
        int topMargin = (h - imageHeight - topLogo.getMeasuredHeight()) / 2;
        int adjust = bottomLogo.getMeasuredWidth();
        int logoHeight = bottomLogo.getMeasuredHeight();
        int x = w / 2 + bottomImgFinalMarginLeft - (w - adjust) / 2;
        int y = h - topMargin - logoHeight - (h / 2 - bottomImgMarginTop);
        int heightDiff = logoHeight - topLogo.getMeasuredHeight();

        final float BOTTOM_SCALE = 0.5775F;
        startSlideScale(bottomLogo, x, heightDiff + y / BOTTOM_SCALE, BOTTOM_SCALE);

        adjust = topLogo.getMeasuredWidth();
        // Puts the top logo's right edge topImgFinalMarginRight left of centre; e.g. w 1080, width
        // 300, margin 20 gives 540 - 20 - 300 - 390 = -170.
        x = w / 2 - topImgFinalMarginRight - adjust - (w - adjust) / 2;
        y = h - topMargin - (h / 2 - bottomImgMarginTop - topImgMarginBottom);

        final float TOP_SCALE = 0.66F;
        startSlideScale(topLogo, x, y / TOP_SCALE, TOP_SCALE);

        startAdvAnimation(listener);
      } catch (Exception e) {
        e.printStackTrace();
        listener.onAnimationEnd(null);
      } catch (Error e) {
        e.printStackTrace();
        listener.onAnimationEnd(null);
      }
    }
  }

  /**
   * Places the image right-aligned at the top and the bottom logo centred, with its top
   * bottomImgMarginTop above the middle. The top logo sits topImgMarginBottom above that; e.g.
   * height 1920 and margin 100 put the bottom logo at 860, and a 150 px top logo with a 40 px gap
   * starts at 670.
   */
  @Override
  protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
    int middleY = getHeight() / 2;
    int w = getWidth();
    if (advImage != null) {
      int x = w - advImage.getMeasuredWidth();
      int y = 0;
      advImage.layout(x, y, x + advImage.getMeasuredWidth(), y + advImage.getMeasuredHeight());
    }

    if (bottomLogo != null) {
      int x = (w - bottomLogo.getMeasuredWidth()) / 2;
      // The top logo below is placed from this lowered middleY, so this block must run first.
      middleY -= bottomImgMarginTop;
      int y = middleY;
      bottomLogo.layout(x, y, x + bottomLogo.getMeasuredWidth(), y + bottomLogo.getMeasuredHeight());
    }

    if (topLogo != null) {
      int x = (w - topLogo.getMeasuredWidth()) / 2;
      int y = middleY - (topImgMarginBottom + topLogo.getMeasuredHeight());
      topLogo.layout(x, y, x + topLogo.getMeasuredWidth(), y + topLogo.getMeasuredHeight());
    }
  }
}
