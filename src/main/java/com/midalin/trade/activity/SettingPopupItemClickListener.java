/*
 * Records a choice from one of the settings popups on the activity and shows its label on the
 * matching button. The popup type code, 0 to 4, selects which setting changes. The values stay on
 * the activity until the complete button in SettingClickListener saves them.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettingPopupItemClickListener implements AdapterView.OnItemClickListener {

    final V3SettingActivity activity;
    final int popupType;

    SettingPopupItemClickListener(V3SettingActivity activity, int popupType) {
        this.activity = activity;
        this.popupType = popupType;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        switch (popupType) {
            case 0:
                // Level popups store the position itself, so refresh_hq and deal_remind are
                // indexes into their string arrays.
                activity.refresh_hq = position;
                activity.refresh_hq_btn
                        .setText(activity.refresh_hq_strs[position]);
                break;
            case 1:
                activity.deal_remind = position;
                activity.remind_btn
                        .setText(activity.deal_remind_strs[position]);
                break;
            case 2:
                // Yes/no popups map position 0 to true and position 1 to false. Any other position
                // leaves the flag unchanged but still sets the button text from yes_no_strs.
                if (position == 0)
                    activity.trade_remind = true;
                else if (position == 1)
                    activity.trade_remind = false;
                activity.trade_remind_btn
                        .setText(activity.yes_no_strs[position]);
                break;
            case 3:
                if (position == 0)
                    activity.flash_trade_remind = true;
                else if (position == 1)
                    activity.flash_trade_remind = false;
                activity.flash_trade_remind_btn
                        .setText(activity.yes_no_strs[position]);
                break;
            case 4:
                if (position == 0) {
                    activity.yjzp_yxbfcj = true;
                } else if (position == 1) {
                    activity.yjzp_yxbfcj = false;
                }
                activity.btn_yjzp_yxbfcj.setText(activity.yes_no_strs[position]);
                break;
            default:
                break;
        }
        // The popup is dismissed for every type code, including unknown ones.
        if (activity.popupWindow != null && activity.popupWindow.isShowing())
            activity.popupWindow.dismiss();
        NBSEventTraceEngine.onItemClickExit();
    }
}
