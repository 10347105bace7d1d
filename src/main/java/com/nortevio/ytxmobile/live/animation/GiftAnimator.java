/*
 * Drives one gift banner view through a fixed sequence on each play call. A 1500 ms icon spin
 * starts at time 0 alongside the 500 ms slide-in, followed by a 100 ms dip, a 1000 ms hold and a
 * 1000 ms exit, about 2600 ms in all. Alpha is derived from translationY during the entry and the
 * exit, and the view is hidden whenever alpha is not positive.
 */
package com.nortevio.ytxmobile.live.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nortevio.data.GiftRulesResult;
import com.nortevio.ytxmobile.R;

/**
 * Plays a gift banner that slides up, dips, holds, then flies off the top. Each play cancels the
 * previous AnimatorSet and builds a new one.
 */
public class GiftAnimator {
    private AnimatorSet animatorSet;
    private View view;

    public void cancel(){
        animatorSet.cancel();
        view = null;
    }

    public void play(View v, GiftRulesResult.AnimationType animationType){
        view = v;
        if(animatorSet != null){
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        // Slides up from 300 px below its resting place.
        ObjectAnimator goIn = ObjectAnimator.ofFloat(view,"translationY",300f,0f);
        goIn.setDuration(500);
        goIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                // Alpha is 1 − y/200, so at y = 300 it is −0.5 and the view is GONE. At y = 200 it
                // reaches 0, and it rises to 1 at y = 0. The banner therefore appears only in the
                // last 200 px of travel.
                view.setAlpha(1f - value/200f);
                if(view.getAlpha() > 0){
                    view.setVisibility(View.VISIBLE);
                }else{
                    view.setVisibility(View.GONE);
                }
            }
        });

        ObjectAnimator goTop = ObjectAnimator.ofFloat(view,"translationY",0f,30f);
        goTop.setDuration(100);

        ObjectAnimator rotaition;
        // Both branches build a 1500 ms animator on the icon, so the timing is the same. The 0 to
        // 0 case only holds rotationY at 0, which also clears any spin left from an earlier
        // ROTATION play.
        if(animationType == GiftRulesResult.AnimationType.ROTATION) {
            rotaition = ObjectAnimator.ofFloat(view.findViewById(R.id.iv_gift_icon), "rotationY", 0f, 1080f);
        }else{
            rotaition = ObjectAnimator.ofFloat(view.findViewById(R.id.iv_gift_icon), "rotationY", 0f, 0f);
        }
        rotaition.setDuration(1500);
        rotaition.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator goStay = ObjectAnimator.ofFloat(view,"translationY",30f,40f);
        goStay.setDuration(1000);

        // Flies far past the top edge; the listener below fades the view out long before it gets
        // there.
        ObjectAnimator goOut = ObjectAnimator.ofFloat(view,"translationY",40f,-1500f);
        goOut.setDuration(1000);
        goOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                // Alpha is 1 + y/300: about 1.13 at y = 40, 0.5 at y = −150 and 0 at y = −300.
                // From then on the view is GONE for the rest of the 1500 px climb.
                view.setAlpha(1f + value/300f);
                if(view.getAlpha() > 0){
                    view.setVisibility(View.VISIBLE);
                }else{
                    view.setVisibility(View.GONE);
                }
            }
        });

        // Playing the rotation with no ordering makes it start with goIn, at time 0. It ends at
        // 1500 ms, during the hold, which runs from 600 to 1600 ms.
        animatorSet.play(rotaition);
        animatorSet.play(goTop).after(goIn);
        animatorSet.play(goStay).after(goTop);
        animatorSet.play(goOut).after(goStay);
        animatorSet.start();
    }

}
