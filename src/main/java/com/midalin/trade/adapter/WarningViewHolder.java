/*
 * Caches the six text views and the selection checkbox of one warning row.
 */
package com.midalin.trade.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class WarningViewHolder {
    TextView typeText;
    TextView choseText;
    TextView conditionText;
    TextView triggerTimeText;

    TextView validText;
    TextView timeRangeText;
    CheckBox checkBox;
}
