package com.nortevio.ytxmobile.trade.login;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.utils.YTXToastUtil;
import com.nortevio.ytxmobile.support.widgets.ClearableEditText;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.result.Result;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Changes the fund password (MODIFY_FUND_PASSWORD): the current one, the new one and the new one again.
 */
public class ResetFundPassActivity extends FragmentActivity {
    YtxLoadingView loadingLayout;
    ClearableEditText currentFundPass;
    ClearableEditText newFundPass;
    ClearableEditText fundPassRepet;
    Button confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_fund_pass);
        ButterKnife.inject(this);
    }

    public void onConfirmBtnClick(View view) {
        String current = currentFundPass.getText().toString();
        String newPass = newFundPass.getText().toString();
        String repeat = fundPassRepet.getText().toString();
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(newPass) || TextUtils.isEmpty(repeat)) {
            YTXToastUtil.show(this, R.string.input_fund_password_tip);
            return;
        }
        if (!newPass.equals(repeat)) {
            YTXToastUtil.show(this, R.string.password_not_same);
            return;
        }
        Parameter.ModifyFundPassParameter parameter = new Parameter.ModifyFundPassParameter();
        parameter.oldPassword = current;
        parameter.newPassword = newPass;
        loadingLayout.showLoading();
        TradeApi.modifyFundPassword(parameter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeErrorSubscriber<Result>(this) {
                    @Override
                    public void handleError(TradeError error) {
                        loadingLayout.hideLoading();
                        super.handleError(error);
                    }

                    @Override
                    public void onNext(Result result) {
                        loadingLayout.hideLoading();
                        YTXToastUtil.show(ResetFundPassActivity.this, R.string.modify_password_success);
                        finish();
                    }
                });
    }

    public boolean onBlankClick(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
