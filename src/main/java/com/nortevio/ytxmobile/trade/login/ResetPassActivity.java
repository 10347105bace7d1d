/*
 * Runs the shared change-password form, while subclasses supply the layout, the tip for empty
 * input, the three fields and the request to send. A confirm click checks that all fields are
 * filled and that the two new entries match, then shows the loading view and sends the request. On
 * success it shows a toast and closes; on failure it hides the loading view and keeps the form
 * open.
 */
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
import com.belromex.trade2.TradeError;
import com.belromex.trade2.model.result.Result;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The change-password form of the trade and fund password screens: the current one, the new one and the new one again.
 */
abstract class ResetPassActivity extends FragmentActivity {
    YtxLoadingView loadingLayout;
    Button confirmBtn;
    private Subscription modifySubscription;

    abstract int layout();

    abstract int emptyTip();

    /** The current, new and repeated password fields. */
    abstract ClearableEditText[] fields();

    /**
     * Called only after validation, with the current and the new password.
     */
    abstract Observable<Result> modify(String current, String newPass);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        ButterKnife.inject(this);
    }

    public void onConfirmBtnClick(View view) {
        ClearableEditText[] fields = fields();
        String current = fields[0].getText().toString();
        String newPass = fields[1].getText().toString();
        String repeat = fields[2].getText().toString();
        // Any empty field stops here with the subclass's tip, before the match check.
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(newPass) || TextUtils.isEmpty(repeat)) {
            YTXToastUtil.show(this, emptyTip());
            return;
        }
        // The comparison is exact, so "abc" and "abc " count as different.
        if (!newPass.equals(repeat)) {
            YTXToastUtil.show(this, R.string.password_not_same);
            return;
        }
        // The loading view stays up until either callback hides it.
        loadingLayout.showLoading();
        modifySubscription = modify(current, newPass)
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
                        // A delivered but rejected result shows the service's message and keeps
                        // the form open for another try.
                        if (!result.isSuccess()) {
                            YTXToastUtil.show(ResetPassActivity.this, result.msg);
                            return;
                        }
                        YTXToastUtil.show(ResetPassActivity.this, R.string.modify_password_success);
                        finish();
                    }
                });
    }

    /**
     * Hides the keyboard for whatever view has focus; returning false leaves the touch unconsumed,
     * so it still reaches other handlers.
     */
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
        // A request still pending when the screen closes is cancelled so its callback cannot touch
        // the loading view.
        if (modifySubscription != null) {
            modifySubscription.unsubscribe();
        }
        ButterKnife.reset(this);
    }
}
