/*
 * Adapts seek bar range changes to an RsiSettingView by casting both reported values to Integer,
 * so the bar must report Integer values or the cast throws ClassCastException.
 */
package com.nortevio.chart.indexsetting;

import com.nortevio.rangeseekbar.RangeSeekBar;

final class RangeSeekBarListener implements RangeSeekBar.OnRangeSeekBarChangeListener {
    private final RsiSettingView target;

    private RangeSeekBarListener(RsiSettingView target) {
        this.target = target;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
        target.onSecondRangeChanged(bar, (Integer)minValue, (Integer)maxValue);
    }

    public static RangeSeekBar.OnRangeSeekBarChangeListener create(RsiSettingView target) {
        return new RangeSeekBarListener(target);
    }
}
