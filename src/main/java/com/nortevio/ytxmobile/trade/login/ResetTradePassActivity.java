/*
 * Fills in the password-change form of ResetPassActivity for the trade password: its layout, its
 * empty-field tip, its three fields and a modify call sent through TradeApi.modifyPassword.
 */
package com.nortevio.ytxmobile.trade.login;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.ClearableEditText;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.result.Result;

import rx.Observable;

/**
 * Changes the trade password (MODIFY_PASSWORD): the current one, the new one and the new one again.
 */
public class ResetTradePassActivity extends ResetPassActivity {
    ClearableEditText currentTardePass;
    ClearableEditText newTardePass;
    ClearableEditText tardePassRepet;

    int layout() {
        return R.layout.activity_reset_trade_pass;
    }

    int emptyTip() {
        return R.string.input_password_tip;
    }

    /**
     * Returned in the order the base class expects: current, new, then the repeat.
     */
    ClearableEditText[] fields() {
        return new ClearableEditText[]{currentTardePass, newTardePass, tardePassRepet};
    }

    /**
     * Receives only validated input from ResetPassActivity.
     */
    Observable<Result> modify(String current, String newPass) {
        Parameter.ModifyPasswordParameter parameter = new Parameter.ModifyPasswordParameter();
        parameter.oldPassword = current;
        parameter.newPassword = newPass;
        return TradeApi.modifyPassword(parameter);
    }
}
