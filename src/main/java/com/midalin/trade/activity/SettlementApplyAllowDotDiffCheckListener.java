/*
 * Mirrors the price-difference check box on the settlement apply form into the activity's
 * isAllowDotDiff flag. The maximum difference input is shown only while the box is checked.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.CompoundButton;

class SettlementApplyAllowDotDiffCheckListener implements CompoundButton.OnCheckedChangeListener {
    final V3SettlementApplyActivity activity;

    SettlementApplyAllowDotDiffCheckListener(V3SettlementApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, the flag is set true and the input becomes VISIBLE. When unchecked, the
        // flag is set false and the input is hidden with GONE, so it takes no layout space.
        if (isChecked) {
            this.activity.isAllowDotDiff = true;
            // Visibility is changed only when it differs from the target.
            if (this.activity.edit_biggest_diff_allow_price.getVisibility() != View.VISIBLE) {
                this.activity.edit_biggest_diff_allow_price.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        this.activity.isAllowDotDiff = false;
        if (View.GONE != this.activity.edit_biggest_diff_allow_price.getVisibility()) {
            this.activity.edit_biggest_diff_allow_price.setVisibility(View.GONE);
        }
    }
}
