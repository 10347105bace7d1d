/*
 * Handles the phone binding screen, which has two modes kept in the activity's index: 1 sends a
 * bind request and 2 sends an unbind request. The two tab views switch the index, clear the auth
 * code, call stopRefresh and restyle the tabs. In mode 2 the phone field is filled from the user
 * info and locked. The get-code and confirm buttons check the fields, then show a dialog and send
 * a request. The builder, its arguments and the request code depend on the mode.
 */
package com.midalin.trade.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.PhoneRequestBuilder;
import com.midalin.trade.R;
import com.midalin.trade.utils.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PhoneManageClickListener implements View.OnClickListener {
    final V3PhoneMangeActivity activity;

    PhoneManageClickListener(V3PhoneMangeActivity phoneActivity) {
        this.activity = phoneActivity;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int viewId = view.getId();
        if(viewId == R.id.back_btn) {
            this.activity.finish();
        } else if(viewId == R.id.getcode_btn) {
            // Mode 1 shows a toast when the number is empty. Any other mode skips the request
            // without a message when the field is empty or null.
            if(this.activity.index == 1) {
                if(this.activity.phone_edit != null) {
                    if(TextUtils.isEmpty(this.activity.phone_edit.getText().toString())) {
                        DialogUtils.showToast(this.activity, this.activity.getResources().getString(R.string.v3_phone_hint));
                    } else {
                        this.activity.showDialog();
                        // The two auth code requests differ only in their last argument: "2" in
                        // mode 1 and "1" otherwise. Both use request code 1.
                        this.activity.conn.sendRequest(PhoneRequestBuilder.buildAuthCodeRequest(this.activity.phone_edit.getText().toString(), "", "2"), AppConfig.tradeUrl, 1);
                    }
                }
            } else if(this.activity.phone_edit != null && !TextUtils.isEmpty(this.activity.phone_edit.getText().toString())) {
                this.activity.showDialog();
                this.activity.conn.sendRequest(PhoneRequestBuilder.buildAuthCodeRequest(this.activity.phone_edit.getText().toString(), "", "1"), AppConfig.tradeUrl, 1);
            }
        } else if(viewId == R.id.confrim) {
            if(this.activity.index == 1) {
                // Each empty field shows a toast and returns with the trace closed. A null field
                // skips its empty check instead of failing.
                if(this.activity.phone_edit != null && TextUtils.isEmpty(this.activity.phone_edit.getText().toString())) {
                    DialogUtils.showToast(this.activity, this.activity.getResources().getString(R.string.v3_phone_hint));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if(this.activity.authcode_edit != null && TextUtils.isEmpty(this.activity.authcode_edit.getText().toString())) {
                    DialogUtils.showToast(this.activity, this.activity.getResources().getString(R.string.v3_authcode_hint));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // This repeated check means nothing is sent when either field is null, even though
                // the checks above let a null field through.
                if(this.activity.phone_edit != null && !TextUtils.isEmpty(this.activity.phone_edit.getText().toString()) && this.activity.authcode_edit != null && !TextUtils.isEmpty(this.activity.authcode_edit.getText().toString())) {
                    this.activity.showDialog();
                    // Bind uses request code 2, and the unbind request below uses 3.
                    this.activity.conn.sendRequest(PhoneRequestBuilder.buildBindPhoneRequest(this.activity.phone_edit.getText().toString(), this.activity.authcode_edit.getText().toString(), "2", ""), AppConfig.tradeUrl, 2);
                }
            } else if(this.activity.index == 2) {
                if(this.activity.phone_edit != null && TextUtils.isEmpty(this.activity.phone_edit.getText().toString())) {
                    DialogUtils.showToast(this.activity, this.activity.getResources().getString(R.string.v3_phone_hint));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if(this.activity.authcode_edit != null && TextUtils.isEmpty(this.activity.authcode_edit.getText().toString())) {
                    DialogUtils.showToast(this.activity, this.activity.getResources().getString(R.string.v3_authcode_hint));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if(this.activity.phone_edit != null && !TextUtils.isEmpty(this.activity.phone_edit.getText().toString()) && this.activity.authcode_edit != null && !TextUtils.isEmpty(this.activity.authcode_edit.getText().toString())) {
                    this.activity.showDialog();
                    this.activity.conn.sendRequest(PhoneRequestBuilder.buildUnbindPhoneRequest(this.activity.phone_edit.getText().toString(), this.activity.authcode_edit.getText().toString(), ""), AppConfig.tradeUrl, 3);
                }
            }
        } else if(viewId == R.id.binding_phone_text) {
            // The switch to mode 1 happens only from mode 2. Clicking this tab while already in
            // mode 1 changes nothing.
            if(this.activity.index == 2) {
                this.activity.index = 1;
                this.activity.phone_edit.setText("");
                this.activity.phone_edit.setEnabled(true);
                this.activity.bindingtextvalue.setText("未绑定");
                // The setBackgroundDrawable calls below replace these background colors, so the
                // tab look comes from the drawables.
                this.activity.binding_phone_text.setBackgroundColor(Color.GRAY);
                this.activity.unbinding_phone_text.setBackgroundColor(Color.BLACK);
                this.activity.binding_phone_text.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.v3_title_choiced_blue_left_press));
                this.activity.unbinding_phone_text.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.v3_title_unchoiced_blue_right));
                this.activity.binding_phone_text.setTextColor(Color.WHITE);
                // stopRefresh is the same call the countdown makes when it reaches zero. Switching
                // modes therefore takes the code button through that same end step.
                this.activity.stopRefresh();
                this.activity.authcode_edit.setText("");
            }
        } else if(viewId == R.id.unbinding_phone_text) {
            // Unlike the bind tab, this branch runs even when already in mode 2. Each click
            // refills the number and clears the code.
            this.activity.index = 2;
            this.activity.phone_edit.setText(this.activity.getUserInfoModel.getPhone());
            // The number comes from getUserInfoModel and the field is disabled, so the unbind
            // checks and request use that number.
            this.activity.phone_edit.setEnabled(false);
            this.activity.bindingtextvalue.setText("已绑定");
            this.activity.binding_phone_text.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.v3_title_unchoiced_blue_left));
            this.activity.unbinding_phone_text.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.v3_title_choiced_blue_right_press));
            this.activity.unbinding_phone_text.setTextColor(Color.WHITE);
            this.activity.stopRefresh();
            this.activity.authcode_edit.setText("");
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
