/*
 * Animates its text counting up from 0 to a target over one second, with an optional percent sign
 * after the number. startIncrease clamps the target and starts an animation only when none is
 * playing. The update listener clears the playing flag on the last frame, so calls made during an
 * animation only store the new target.
 */
package com.nortevio.ytxmobile.live.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IncreaseTextView extends TextView {
    /**
     * Upper bound for the target, e.g. 12345678 is shown as 9999999, which keeps the int casts
     * below in range.
     */
    private static final int MAXVALUE = 9999999;
    private long lastNumber = 0;
    private ValueAnimator valueAnimator;
    private boolean isPlaying = false;

    public IncreaseTextView(Context context) {
        this(context, null);
    }

    public IncreaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void runIntPer(){
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int)lastNumber);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(animation.getAnimatedValue().toString() + "%");
                // A fraction of 1 marks the final frame, which lets the next startIncrease start
                // an animation.
                if (animation.getAnimatedFraction() >= 1f) {
                    isPlaying = false;
                }
            }
        });
        valueAnimator.start();
    }

    private void runInt() {
        valueAnimator = ValueAnimator.ofInt(0, (int)lastNumber);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(animation.getAnimatedValue().toString());
                if (animation.getAnimatedFraction() >= 1f) {
                    isPlaying = false;
                }
            }
        });
        valueAnimator.start();
    }

    public void startIncrease(long lastNumber, boolean isPer) {
        lastNumber = lastNumber > MAXVALUE ? MAXVALUE : lastNumber;
        this.lastNumber = lastNumber;
        if (!isPlaying) {
            isPlaying = true;
            if (isPer) {
                runIntPer();
            } else {
                runInt();
            }
        }
    }
}
