/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): ChartAnimator. Charts
 * here are drawn without animation, so both phases stay at 1 (everything shown).
 */
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
