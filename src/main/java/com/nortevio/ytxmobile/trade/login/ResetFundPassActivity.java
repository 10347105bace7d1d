/*
 * Fills in the password-change form of ResetPassActivity for the fund password: its layout, its
 * empty-field tip, its three fields and a modify call that sends the current and new password
 * through TradeApi.modifyFundPassword.
 */
package com.nortevio.ytxmobile.trade.login;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.ClearableEditText;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.result.Result;

import rx.Observable;

/**
 * Changes the fund password (MODIFY_FUND_PASSWORD): the current one, the new one and the new one again.
 */
public class ResetFundPassActivity extends ResetPassActivity {
    ClearableEditText currentFundPass;
    ClearableEditText newFundPass;
    ClearableEditText fundPassRepet;

    int layout() {
        return R.layout.activity_reset_fund_pass;
    }

    int emptyTip() {
        return R.string.input_fund_password_tip;
    }

    /**
     * Order matters: the base class reads index 0 as the current password, 1 as the new one and 2
     * as the repeat.
     */
    ClearableEditText[] fields() {
        return new ClearableEditText[]{currentFundPass, newFundPass, fundPassRepet};
    }

    Observable<Result> modify(String current, String newPass) {
        Parameter.ModifyFundPassParameter parameter = new Parameter.ModifyFundPassParameter();
        parameter.oldPassword = current;
        parameter.newPassword = newPass;
        return TradeApi.modifyFundPassword(parameter);
    }
}
