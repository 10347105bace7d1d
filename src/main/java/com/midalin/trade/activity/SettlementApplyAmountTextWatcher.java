/*
 * Recomputes the dependent settlement fields each time the amount text changes, passing the amount
 * to the activity as a long. Only afterTextChanged does any work.
 */
package com.midalin.trade.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.midalin.core.utils.StringUtil;

class SettlementApplyAmountTextWatcher implements TextWatcher {
    final V3SettlementApplyActivity activity;

    SettlementApplyAmountTextWatcher(V3SettlementApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Empty or non-numeric text is ignored. Any exception from parsing or from the update,
            // such as a number too large for a long, is swallowed, so typing carries on.
            if (!TextUtils.isEmpty(s.toString()) && StringUtil.isNumeric(s.toString())) {
                this.activity.updateRelatedFieldsWithSettledAmount(Long.parseLong(s.toString()));
            }
        } catch (Exception e) {
        }
    }
}
