/*
 * Handles the settings screen. The option buttons open level or yes/no popups whose codes 0 to 4
 * match SettingPopupItemClickListener. The complete button validates the count and saves every
 * choice held on the activity to the preferences editor and AppConfig. It then restarts the
 * quotation service with the new refresh delay and finishes the screen.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.core.utils.StringConverter;
import com.midalin.trade.R;
import com.midalin.trade.service.V3TradeQuotationService;
import com.midalin.trade.utils.DialogUtils;
import com.midalin.trade.utils.PreferenceUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettingClickListener implements View.OnClickListener {

    final V3SettingActivity activity;

    SettingClickListener(V3SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.back_btn) {
            activity.finish();

        } else if (i == R.id.complete_btn) {
            // The count must be a non-empty whole number from 1 to 20. Each failed check shows a
            // toast and returns before anything is saved. These paths call the trace exit
            // themselves, because the return skips the exit call at the end.
            try {
                if (TextUtils.isEmpty(activity.edit_count.getText()
                        .toString())) {
                    DialogUtils.showToast(activity,
                            "");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else {
                    // The "." test rejects decimal input such as "3.5", whatever isNumeric returns
                    // for it.
                    if (!NumberFormatter.isNumeric(activity.edit_count
                            .getText().toString()) || activity.edit_count
                            .getText().toString().contains(".")) {
                        DialogUtils.showToast(activity,
                                "");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    int dn = Integer.parseInt(activity.edit_count.getText()
                            .toString());
                    // For example, "25" parses but fails this range check, while "20" is saved as
                    // the count.
                    if (dn > 20 || dn < 1) {
                        DialogUtils.showToast(activity,
                                "");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    } else {
                        activity.editor.putString("v3_defDelisting",
                                activity.edit_count.getText().toString());
                        AppConfig.defaultDelistingCount = activity.edit_count
                                .getText().toString();
                    }
                }
            } catch (Exception e) {
                // Any exception thrown in the checks above, such as a NumberFormatException from
                // parseInt, falls back to a count of "1". The remaining settings are still saved.
                activity.editor.putString("v3_defDelisting", "1");
                AppConfig.defaultDelistingCount = "1";
            }

            // These flags and levels come from the popup selections that
            // SettingPopupItemClickListener stores on the activity.
            activity.editor.putBoolean("v3_isTradeRemind",
                    activity.trade_remind);
            activity.editor.putBoolean("v3_isFlashTradeRemind",
                    activity.flash_trade_remind);
            activity.editor.putInt("v3_refreshHq",
                    activity.refresh_hq);
            activity.editor.putInt("v3_dealRemind",
                    activity.deal_remind);

            activity.editor.apply();
            activity.editor.commit();

            // The static delay is assigned between stopping and starting the service, so it is
            // already set when the service is started again.
            activity.stopService(new Intent(activity,
                    V3TradeQuotationService.class));

            V3TradeQuotationService.time = StringConverter
                    .delayForLevel(activity.refresh_hq);

            activity.startService(new Intent(activity,
                    V3TradeQuotationService.class));

            // AppConfig mirrors the values just written to the editor, so in-memory settings match
            // the stored ones.
            AppConfig.tradeRemind = activity.trade_remind;
            AppConfig.flashTradeRemind = activity.flash_trade_remind;
            AppConfig.quoteRefreshLevel = activity.refresh_hq;
            AppConfig.dealRemindType = activity.deal_remind;
            PreferenceUtils.putBooleanPref(activity, "", activity.yjzp_yxbfcj);
            AppConfig.partialFillAllowed = activity.yjzp_yxbfcj;

            DialogUtils.showToast(activity, "");
            activity.finish();

        } else if (i == R.id.remind_btn) {
            activity.showPopupWindow((Button) v,
                    activity.deal_remind_strs, 1);

        } else if (i == R.id.refresh_hq_btn) {
            // The refresh popup sets the adapter items before showing the popup. The other popups
            // hand their lists only to showPopupWindow.
            activity.adapter.setItems(activity.refresh_hq_strs);
            activity.showPopupWindow((Button) v,
                    activity.refresh_hq_strs,
                    0);

        } else if (i == R.id.trade_remind_btn) {
            activity.showPopupWindow((Button) v,
                    activity.yes_no_strs,
                    2);

        } else if (i == R.id.flash_trade_remind_btn) {
            activity.showPopupWindow((Button) v,
                    activity.yes_no_strs,
                    3);
        } else if (i == R.id.btn_yjzp_yxbfcj) {
            activity.showPopupWindow((Button) v,
                    activity.yes_no_strs, 4);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
