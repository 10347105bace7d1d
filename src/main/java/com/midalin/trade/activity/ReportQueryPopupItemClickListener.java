/*
 * Applies a choice made in one of the report query popups. The popup type code picks which button
 * gets the chosen label and which selection field on the activity is updated. The popup is then
 * closed.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ReportQueryPopupItemClickListener implements AdapterView.OnItemClickListener {
    final V3ReportQueryActivity activity;
    final int popupType;
    /**
     * Labels shown in the popup. They are indexed by the same position as the activity's parallel
     * id arrays.
     */
    final String[] itemTexts;

    ReportQueryPopupItemClickListener(V3ReportQueryActivity activity, int popupType, String[] itemTexts) {
        this.activity = activity;
        this.popupType = popupType;
        this.itemTexts = itemTexts;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        switch (popupType) {
            // Type 1 changes the report type. It stores the position as typeIndex and rebuilds the
            // extra fields for that type, which decides whether field2 or field3 can open later.
            case 1:
                activity.report_type_btn
                        .setText(itemTexts[position]);
                activity.typeIndex = position;
                activity.initExtraFields(activity.typeIndex);

                break;

            case 5:
                activity.btn_jszhzj_jylx
                        .setText(itemTexts[position]);
                // The id arrays must line up with itemTexts, because the same position reads both.
                activity.mTradeTypeId = activity.mTradeTypeIds[position];
                break;

            case 4:
                activity.btn_field2
                        .setText(itemTexts[position]);
                activity.mCommodityId = activity.mCommodityIds[position];
                break;

            case 2:
                activity.btn_field3
                        .setText(itemTexts[position]);
                activity.mFeeCourseId = activity.mFeeCourseIds[position];
                break;

            default:
                break;
        }
        // The popup is closed for every type code, including unknown ones. Clearing the reference
        // lets later checks see that no popup is open.
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

}
