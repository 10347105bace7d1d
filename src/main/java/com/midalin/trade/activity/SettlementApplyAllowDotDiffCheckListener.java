package com.midalin.trade.activity;

import android.widget.CompoundButton;

/**
 * Checking the box sets isAllowDotDiff and shows the largest allowed price difference field.
 * Unchecking clears the flag and hides the field.
 */
class SettlementApplyAllowDotDiffCheckListener implements CompoundButton.OnCheckedChangeListener {
    final V3SettlementApplyActivity activity;

    SettlementApplyAllowDotDiffCheckListener(V3SettlementApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.isAllowDotDiff = true;
            // 0 is View.VISIBLE and 8 is View.GONE. Visibility is changed only when it differs
            // from the target.
            if (this.activity.edit_biggest_diff_allow_price.getVisibility() != 0) {
                this.activity.edit_biggest_diff_allow_price.setVisibility(0);
                return;
            }
            return;
        }
        this.activity.isAllowDotDiff = false;
        if (8 != this.activity.edit_biggest_diff_allow_price.getVisibility()) {
            this.activity.edit_biggest_diff_allow_price.setVisibility(8);
        }
    }
}
