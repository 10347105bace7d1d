/*
 * Text watchers track whether the account and password are filled and restyle the confirm button
 * to match. On confirm, the fragment checks the network and the input, locks the inputs and shows
 * loading, and asks TradeProxy to connect before calling TradeApi.login. The login result is
 * delivered on the main thread. Success clears the password and posts a
 * TradeStateHolders.ValueHolder on EventBus carrying any data stored by update, while failure
 * shows a message and unlocks the inputs. Views are bound in onCreateView and released in
 * onDestroyView after both subscriptions are cancelled.
 */
package com.nortevio.ytxmobile.trade.login;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.application.Updatable;
import com.nortevio.ytxmobile.live.dialog.WebViewDialog;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.nortevio.ytxmobile.trade.event.TradeStateHolders;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.result.LoginResult;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * Trade login screen. Confirm validates the input, connects, then logs in after a delay. Data
 * handed in through update is forwarded with the success event.
 */
public class TradeLoginFragment extends BaseFragment implements Updatable {
    private TradeProxy tradeManager;
    private Context context;
    private String tradeAccount;
    /**
     * When true, the account counts as filled whatever its text is. It starts false, and only
     * onAccountTextChange reads it.
     */
    private boolean accountOnlyMode = false;
    private boolean protocolAccepted = false;
    private Subscription loginSubscription;
    private Subscription connectSubscription;
    /**
     * accountFilled and passwordFilled change only in the text watchers, and together they decide
     * the confirm button's look.
     */
    private boolean accountFilled = false;
    private boolean passwordFilled = false;
    /**
     * Set by update and consumed by the next successful login, then reset to null so it is posted
     * once.
     */
    private Object pendingEventData;

    @InjectView(R.id.et_account)
    EditText account;

    @InjectView(R.id.et_password)
    EditText password;

    @InjectView(R.id.tv_reset_password)
    TextView resetPassword;

    @InjectView(R.id.btn_confirm)
    Button confirmBtn;

    @InjectView(R.id.rl_loading_layout)
    YtxLoadingView loadingLayout;

    @InjectView(R.id.tv_trade_protocol)
    View tradeProtecolView;

    /**
     * Changes only the background, while clickability is set by disableInputs and enableInputs. A
     * greyed button therefore still fires onConfirmClick, which repeats the emptiness checks.
     */
    private void updateConfirmButton(boolean enabled) {
        if (enabled) {
            confirmBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_button_enable));
        } else {
            confirmBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_button_disable));
        }

    }


    private void restoreAccount() {
        UserHelper userHelper = UserHelper.getInstance(getActivity());

        account.setText(userHelper.getTradeAccount());
        account.setSelection(account.getText().length());
        // setText fires onPasswordTextChange, so passwordFilled becomes false and the button looks
        // disabled until a password is typed again.
        password.setText("");
    }

    private void login() {

        // Cancels any earlier login so that its result can no longer reach the callbacks below.
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        String account = this.account.getText().toString().trim();

        Parameter.LoginParameter loginParameter = new Parameter.LoginParameter();
        loginParameter.loginAccount = account;
        // The password is sent untrimmed, although onConfirmClick checks emptiness on trimmed
        // text: a password of only spaces never gets here, but " a " is sent with its spaces.
        loginParameter.tradePassword = password.getText().toString();

        loginSubscription = TradeApi.login(loginParameter)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TradeErrorSubscriber(getActivity()) {
                    @Override
                    public void handleError(TradeError tradeError) {
                        super.handleError(tradeError);
                        // After the base error handling, the inputs are unlocked so the user can
                        // try again.
                        enableInputs();

                    }

                    public void handleLoginResult(LoginResult loginResult) {
                        if (loginResult.isSuccess()) {
                            // On success, the current time is stored through TradePreferences
                            // before the success event is posted.
                            TradePreferences.setTimeDiff(System.currentTimeMillis());
                            onLoginSuccess();
                        } else {
                            ToastUtils.showToast(TradeLoginFragment.this.getActivity(), loginResult.msg);
                            enableInputs();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleLoginResult((LoginResult)o);
                    }
                });

    }

    private void onLoginSuccess() {
        // Clearing the password also greys the confirm button through its watcher.
        this.password.setText("");
        enableInputs();

        // For example, update(x) before a successful login posts ValueHolder(x) once, and a second
        // login with no new update posts an empty ValueHolder.
        if (this.pendingEventData != null) {
            EventBus.getDefault().post(new TradeStateHolders.ValueHolder(this.pendingEventData));
            this.pendingEventData = null;
        } else {
            EventBus.getDefault().post(new TradeStateHolders.ValueHolder());
        }
    }

    private void disableInputs() {
        account.setEnabled(false);
        password.setEnabled(false);
        resetPassword.setClickable(false);
        confirmBtn.setClickable(false);
        tradeProtecolView.setClickable(false);

        // The loading view is shown only while the fragment is attached, but the input locks apply
        // either way.
        if (getActivity() != null && isAdded()) {
            loadingLayout.showLoading();
        }
    }

    private void enableInputs() {
        account.setEnabled(true);
        password.setEnabled(true);
        resetPassword.setClickable(true);
        confirmBtn.setClickable(true);
        tradeProtecolView.setClickable(true);
        if (getActivity() != null && isAdded()) {
            loadingLayout.hideLoading();
        }
    }

    private void cancelConnectSubscription() {
        // Does nothing when connectSubscription is null.
        if (connectSubscription != null) {
            connectSubscription.unsubscribe();
        }
    }

    @Override
    public void update(Object data) {
        // Only stores the data. Nothing is posted until a login succeeds, and a later update
        // replaces an earlier one.
        this.pendingEventData = data;
    }


    @OnTextChanged(R.id.et_account)
    public void onAccountTextChange(CharSequence text) {
        // Example: with accountOnlyMode false, the text "  " trims to empty, so accountFilled is
        // false; with it true, any text, even empty, counts as filled.
        if (!accountOnlyMode && TextUtils.isEmpty(text.toString().trim())) {
            accountFilled = false;
        } else {
            accountFilled = true;
        }
        this.updateConfirmButton(accountFilled && passwordFilled);
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        // context is assigned in onCreateView, so this check relies on the view having been
        // created.
        if(!NetworkUtil.isNetworkConnected(context)){
            ToastUtils.showToast(context,getString(R.string.connect_error));
            return ;
        }

        if (TextUtils.isEmpty(account.getText().toString().trim())) {
            account.setError(getString(R.string.input_account_tip));
            return;
        }

        if (TextUtils.isEmpty(password.getText().toString().trim())) {
            password.setError(getString(R.string.input_password_tip));
            return;
        }

        StatisticsAgent.onEV("trade_button_login");

        if (!TextUtils.isEmpty(tradeAccount) && !tradeAccount.equals(account.getText())) {
            StatisticsAgent.onPV("trade_login", "operation", getString(R.string.switch_account));
        }
        // The inputs are locked before the delay, so confirm can't be pressed again while the
        // first login waits.
        disableInputs();
        // Log in one second later; the connection request is issued right below
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skip the login if the fragment was detached or its view destroyed during the delay.
                if(getActivity()!=null && getView()!=null){
                    login();
                }
            }
        }, 1000);
        tradeManager.connect(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsAgent.onPV("trade_login");
        this.tradeManager = TradeProxy.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_trade_login, container, false);
        // Fills the @InjectView fields from the inflated layout; no other method can use them
        // before this runs.
        ButterKnife.inject(this, view);
        context = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingLayout.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both subscriptions are cancelled before ButterKnife.reset nulls the view fields, so a
        // late login callback cannot call enableInputs on cleared views.
        cancelConnectSubscription();
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        ButterKnife.reset(this);
    }


    @OnTextChanged(R.id.et_password)
    public void onPasswordTextChange(CharSequence text) {
        if (!TextUtils.isEmpty(text.toString().trim())) {
            passwordFilled = true;
        } else {
            passwordFilled = false;
        }
        this.updateConfirmButton(accountFilled && passwordFilled);
    }

    @OnClick(R.id.tv_reset_password)
    public void onResetPasswordClick() {
        StatisticsAgent.onEV("trade_button_forget");
        AppSessionManager.getInstance(getActivity()).startResetPassword();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen refills the saved account and
        // discards any typed password.
        restoreAccount();
    }

    @OnTouch(R.id.ll_root)
    public boolean onRootViewTouch(View v, MotionEvent event) {
        hideSoftInput();
        return true;
    }

    @OnClick(R.id.tv_trade_protocol)
    public void onTradeProtocolClick() {
        StatisticsAgent.onEV("trade_button_document");
        WebViewDialog webViewDialog = new WebViewDialog(getActivity());

        Resources resources = getContext().getResources();

        webViewDialog.setTitle(resources.getString(R.string.trade_protocol_title));
        webViewDialog.setRightButtonText(resources.getString(R.string.confirm));
        // The protocol text is a page bundled in the app's assets, shown inside a WebViewDialog.
        webViewDialog.setUrl("file:///android_asset/trade_protocol.htm");
        webViewDialog.show();
    }
}
