/*
 * Trade login dialog: the user enters an account and password, confirm connects the trade client
 * and then sends a login request, and on success the goods config and goods info are fetched
 * together and saved to preferences. Views and their text and click handlers come from ButterKnife
 * injection in onCreate. show registers the dialog on the default EventBus and dismiss unregisters
 * it, so each show must be paired with a dismiss. A posted ValueHolder event, which this dialog
 * itself posts on login success, dismisses it. The loading state locks the inputs while a request
 * runs.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.common.Pair2;
import com.nortevio.ytxmobile.support.widgets.ClearableEditText;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.nortevio.ytxmobile.trade.event.TradeStateHolders;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeGoodsConfig;
import com.belromex.trade2.model.TradeGoodsInfo;
import com.belromex.trade2.model.result.GoodsResult;
import com.belromex.trade2.model.result.LoginResult;
import com.belromex.trade2.model.result.OrderConfigResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class TradeLoginDialog extends Dialog {
    @InjectView(R.id.et_account)
    ClearableEditText account;
    @InjectView(R.id.et_password)
    ClearableEditText password;

    @InjectView(R.id.rl_loading_layout)
    YtxLoadingView loadingLayout;
    @InjectView(R.id.tv_cancel)
    TextView vancelView;
    @InjectView(R.id.tv_confirm)
    TextView confirmView;

    private boolean accountEdited = false;
    /**
     * Each flag records whether its field has non-blank text; the confirm background looks enabled
     * only when both are true.
     */
    private boolean accountFilled = false;
    private boolean passwordFilled = false;

    private TradeProxy tradeClient;
    /**
     * Kept so that a new login or a dismiss can unsubscribe the pending request and drop its
     * callbacks.
     */
    private Subscription loginSubscription;
    /**
     * The application context, taken in the constructor, is what toasts, strings, drawables and
     * preferences use here.
     */
    private Context appContext;

    private String fromSource;
    private String lastAccount;
    private CancelListener cancelListener;
    private SuccessListener successListener;

    public TradeLoginDialog(Context context) {
        super(context);
        appContext = context.getApplicationContext();
        tradeClient = TradeProxy.getInstance();
    }

    private void restoreSavedAccount() {
        account.setText(UserHelper.getInstance(appContext).getTradeAccount());
        // Puts the cursor after the restored account; the password is always cleared.
        account.setSelection(account.getText().length());
        password.setText("");
    }

    /**
     * Only the background changes; the button stays clickable either way, and onConfirmClick
     * repeats the blank checks itself.
     */
    private void updateConfirmButton(boolean enable) {
        if (enable) {
            confirmView.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.bg_trade_dialog_login_btn_enable));
        } else {
            confirmView.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.bg_trade_dialog_login_btn_disable));
        }
    }

    private void doLogin() {
        // Drops any earlier login so that only one response is handled.
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }

        String loginAccount = account.getText().toString().trim();
        Parameter.LoginParameter loginParameter = new Parameter.LoginParameter();
        loginParameter.loginAccount = loginAccount;
        // The account is trimmed, but the password is sent exactly as typed.
        loginParameter.tradePassword = password.getText().toString();
        loginSubscription = TradeApi.login(loginParameter).observeOn(AndroidSchedulers.mainThread()).subscribe(new TradeErrorSubscriber(appContext) {
            @Override
            public void onNext(Object o) {
                LoginResult loginResult = (LoginResult) o;
                handleLoginResult(loginResult);
            }

            @Override
            public void handleError(TradeError error) {
                super.handleError(error);
                exitLoadingState();
            }

            public void handleLoginResult(LoginResult loginResult) {
                if (loginResult.isSuccess()) {
                    // The current wall-clock time is stored through TradePreferences.setTimeDiff
                    // before the follow-up work starts.
                    TradePreferences.setTimeDiff(System.currentTimeMillis());
                    handleLoginSuccess();
                } else {
                    // A failed result shows the server message and unlocks the form; the dialog
                    // stays open for another try.
                    ToastUtils.showToast(appContext, loginResult.msg);
                    exitLoadingState();
                }
            }
        });
    }

    /**
     * The ValueHolder post reaches this dialog's own onDismissDialog while it is registered, so a
     * successful login closes the dialog right after the config load starts. That load is not tied
     * to loginSubscription, so the dismiss does not stop it.
     */
    private void handleLoginSuccess() {
        loadTradeConfig();
        EventBus.getDefault().post(new TradeStateHolders.ValueHolder());
        if (successListener != null) successListener.onSuccess();
    }

    private void loadTradeConfig() {
        // zip waits for both queries and pairs one config result with one goods result; a side
        // whose result failed or had no body stays null in the pair.
        Observable.zip(TradeApi.queryConfig(), TradeApi.queryGoods(),
                new Func2<OrderConfigResult, GoodsResult, Pair2<List<TradeGoodsConfig>, List<TradeGoodsInfo>>>() {
                    @Override
                    public Pair2<List<TradeGoodsConfig>, List<TradeGoodsInfo>> call(OrderConfigResult orderConfigResult, GoodsResult goodsResult) {
                        Pair2 result = new Pair2();
                        if (orderConfigResult.isSuccess() && orderConfigResult.body != null) {
                            result.first = orderConfigResult.body;
                        }

                        if (goodsResult.isSuccess() && goodsResult.body != null) {
                            result.second = goodsResult.body;
                        }

                        return result;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Pair2<List<TradeGoodsConfig>, List<TradeGoodsInfo>>>() {
                    @Override
                    public void onNext(Pair2<List<TradeGoodsConfig>, List<TradeGoodsInfo>> result) {
                        // If either side is null, nothing is saved and exitLoadingState is not
                        // called; both lists are saved only when both arrived.
                        if (result.first == null) {
                            AppLogger.error("HomeTradeLoginDialog", "===getOrderConfig error, response failed");
                            return;
                        }
                        if (result.second == null) {
                            AppLogger.error("HomeTradeLoginDialog", "===getGoodsInfo error, response failed");
                            return;
                        }
                        TradePreferences.saveGoodsConfig(appContext, result.first);
                        TradePreferences.saveGoodsInfo(appContext, result.second);
                        exitLoadingState();
                        password.setText("");
                    }
                });
    }

    /**
     * The overlay is shown only while the dialog is on screen; the inputs are locked either way.
     */
    private void enterLoadingState() {
        account.setEnabled(false);
        password.setEnabled(false);
        vancelView.setEnabled(false);
        confirmView.setClickable(false);
        if (isShowing())
            loadingLayout.showLoading();
    }

    private void exitLoadingState() {
        account.setEnabled(true);
        password.setEnabled(true);
        vancelView.setEnabled(true);
        confirmView.setClickable(true);
        if (isShowing())
            loadingLayout.hideLoading();
    }

    private void cancelLoginRequest() {
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    @Override
    public void dismiss() {
        // Dismissing also cancels a pending login and unregisters from EventBus, whether cancel,
        // the event or outside code closes the dialog.
        super.dismiss();
        cancelLoginRequest();
        EventBus.getDefault().unregister(this);
    }

    @OnTextChanged(R.id.et_account)
    public void onAccountTextChange(CharSequence sequence) {
        if (accountEdited || !TextUtils.isEmpty(sequence.toString().trim())) {
            accountFilled = true;
        } else {
            accountFilled = false;
        }
        // Re-evaluated on each account edit: for account "abc" with an empty password,
        // accountFilled is true and passwordFilled false, so the disabled background is set.
        updateConfirmButton(accountFilled && passwordFilled);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick() {
        dismiss();
        if (cancelListener != null) cancelListener.onCancel();
        StatisticsAgent.onEV("trade_login_dialog_cancel", "from", fromSource);
    }

    @OnClick(R.id.tv_confirm)
    public void onConfirmClick() {
        StatisticsAgent.onEV("trade_login_dialog_confirm", "from", fromSource);
        // The checks run in order: network, blank account, blank password. The first failure shows
        // a toast or a field error and returns before the loading state is entered.
        if (!NetworkUtil.isNetworkConnected(appContext)) {
            ToastUtils.showToast(appContext,
                    appContext.getString(R.string.connect_error));
            return;
        }
        if (TextUtils.isEmpty(account.getText().toString().trim())) {
            account.setError(appContext.getString(R.string.input_account_tip));
            return;
        }
        if (TextUtils.isEmpty(password.getText().toString().trim())) {
            password.setError(appContext.getString(R.string.input_password_tip));
            return;
        }
        if (!TextUtils.isEmpty(lastAccount) && !lastAccount.equals(account.getText())) {
            StatisticsAgent.onPV("trade_login", "operation", appContext.getString(R.string.switch_account));
        }
        // connect(true) below runs at once; the login follows one second later and only if the
        // dialog is still showing, so a dismiss during the wait skips it.
        enterLoadingState();
        // new Handler() binds to the calling thread's Looper, here the main thread that delivers
        // the click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) doLogin();
            }
        }, 1000);
        tradeClient.connect(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE is requested before setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_transfer_verify));
        setContentView(R.layout.dialog_trade_login);
        // Injection must follow setContentView so the ids resolve; show and every handler rely on
        // these fields being set.
        ButterKnife.inject(this);
    }

    @Subscribe
    public void onDismissDialog(TradeStateHolders.ValueHolder valueHolder) {
        dismiss();
    }

    @OnTextChanged(R.id.et_password)
    public void onPasswordTextChange(CharSequence sequence) {
        if (!TextUtils.isEmpty(sequence.toString().trim())) {
            passwordFilled = true;
        } else {
            passwordFilled = false;
        }
        updateConfirmButton(accountFilled && passwordFilled);
    }

    @Override
    public void show() {
        super.show();
        // Cancelable is turned off so back presses and outside taps do not close the dialog.
        setCancelable(false);
        // Each show starts unlocked, with the saved account and an empty password.
        exitLoadingState();
        restoreSavedAccount();
        // Registered on show and unregistered on dismiss; showing again without a dismiss in
        // between would register twice, which EventBus rejects with an exception.
        EventBus.getDefault().register(this);
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface SuccessListener {
        void onSuccess();
    }
}
