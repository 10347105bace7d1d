/*
 * Runs a two-step transfer-in: the user enters an amount and fund password, a deposit request is
 * sent, and a reply on the trade connection supplies a ticket that, together with a verification
 * code typed into a dialog, completes the transfer. Views are bound on inflation, the two trade
 * listeners are registered in onCreateView and removed in onDestroyView, and every result arriving
 * on a trade callback thread is posted to the UI thread. Bank details are reloaded on resume and
 * whenever the fragment is shown again. The ticket and verifyCode fields carry state between the
 * deposit step and the promotePay step.
 */
package com.nortevio.ytxmobile.trade.transfer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.nortevio.data.HomeStrategyPopupResult;
import com.nortevio.data.e.Server;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.nortevio.ytxmobile.trade.dialog.MarketStatusDialog;
import com.nortevio.ytxmobile.trade.dialog.TransferVerifyDialog;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.bumptech.glide.Glide;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.callback.NoticeDepositListener;
import com.belromex.trade2.callback.NoticePromotePayListener;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.result.NoticeDepositResult;
import com.belromex.trade2.model.result.Result;
import com.belromex.trade2.model.result.UserDetailResult;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TransferInFragment extends BaseFragment {

    @InjectView(R.id.tv_ad_transfer_in)
    TextView adTransferInView;
    @InjectView(R.id.iv_bank_icon)
    ImageView bankIcon;
    @InjectView(R.id.tv_bank_info)
    TextView bankInfo;
    @InjectView(R.id.tv_confirm)
    TextView confirm;
    @InjectView(R.id.et_fund_password)
    EditText fundPassword;
    @InjectView(R.id.tv_fund_position)
    TextView fundPosition;
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @InjectView(R.id.et_transfer_amount)
    EditText transferAmount;
    @InjectView(R.id.tv_transfer_in_time)
    TextView transferInTimeView;
    /**
     * Each Subscription field holds the latest request of its kind, so a new request can cancel
     * the previous one and onDestroyView can cancel all of them.
     */
    private Subscription depositSubscription;
    private ProgressDialog progressDialog;
    private Subscription promotePaySubscription;
    /**
     * Set from a successful deposit reply and sent by promotePay; it stays unset until that reply
     * arrives.
     */
    private String ticket;
    /**
     * Updated on every keystroke in the verification dialog through onCodeChanged, and checked for
     * emptiness before promotePay sends it.
     */
    private String verifyCode;
    private TradeProxy tradeManager;
    /**
     * Bounds the wait for the promote-pay reply after the request is accepted; null until the
     * first countdown starts.
     */
    private CountDownTimer timeoutTimer;
    /**
     * Trade callbacks are moved onto the UI thread before touching views. A result that arrives
     * while the fragment is not visible to the user, or after its view is gone, is dropped. A successful reply carries the
     * ticket that promotePay() needs.
     */
    NoticeDepositListener depositListener = new NoticeDepositListener() {
        @Override
        public void onSuccess(final NoticeDepositResult result) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!getUserVisibleHint() || getView() == null) {
                        return;
                    }
                    // Closes the dialog that submitDeposit opened, because a successful request
                    // only leaves it showing until this reply arrives.
                    progressDialog.dismiss();
                    enableInputs();

                    if (result.isSuccess()) {
                        // Stored before the dialog opens so that pressing confirm in it sends this
                        // ticket in promotePay.
                        ticket = result.ticket;
                        showVerifyCodeDialog();
                    } else {
                        ToastUtils.showToast(getActivity(), result.msg);
                    }
                }
            });
        }

        @Override
        public void onFailure() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!getUserVisibleHint() || getView() == null)
                        return;
                    progressDialog.dismiss();
                    enableInputs();
                    ToastUtils.showToast(getActivity(), getString(R.string.server_error));
                }
            });
        }
    };
    /**
     * Receives the final result of the promote-pay step and ends the wait that
     * startTimeoutCountdown began.
     */
    NoticePromotePayListener transferListener = new NoticePromotePayListener() {
        @Override
        public void onSuccess(final Result result) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!getUserVisibleHint() || getView() == null)
                        return;

                    // Cancelling first prevents the countdown from also showing a failure toast
                    // after this reply.
                    cancelTimeoutCountdown();
                    clearInputs();
                    progressDialog.dismiss();
                    verifyCodeDialog.dismiss();

                    if (result.isSuccess()) {
                        ToastUtils.showToast(getActivity(), getString(R.string.transfer_in_success));
                    } else {
                        ToastUtils.showToast(getActivity(), result.msg);
                    }
                }
            });
        }

        @Override
        public void onFailure() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!getUserVisibleHint() || getView() == null)
                        return;

                    cancelTimeoutCountdown();
                    clearInputs();
                    progressDialog.dismiss();
                    verifyCodeDialog.dismiss();
                    ToastUtils.showToast(getActivity(), getString(R.string.server_error));
                }
            });
        }
    };
    private Subscription userDetailSubscription;
    private TransferVerifyDialog verifyCodeDialog;

    /**
     * A null detail means the lookup failed, so a failure text is shown and the icon is hidden.
     */
    private void showBankInfo(UserDetailResult detail) {
        if (detail == null) {
            bankInfo.setText(getString(R.string.fetch_banks_info_failed));
            bankIcon.setVisibility(View.GONE);
        } else {
            Glide.with(getActivity())
                    .load(detail.imageUrl)
                    .override(bankIcon.getLayoutParams().width, bankIcon.getLayoutParams().height)
                    .into(bankIcon);

            // Keeps the last four characters of the account number, so an account number ending in
            // 5678 is shown as 5678.
            String bankCardNumberPart = detail.bankAccountNumber.substring(detail.bankAccountNumber.length() - 4, detail.bankAccountNumber.length());
            String bankDesc = getString(R.string.trade_transfer_bank_info,
                    TextUtils.isEmpty(detail.bankName) ? getString(R.string.unknow_bank) : detail.bankName,
                    bankCardNumberPart);
            bankInfo.setText(bankDesc);
            bankIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs tradeManager from onCreate; onDestroyView calls the matching unregister so callbacks
     * stop once the views are gone.
     */
    private void registerListeners() {
        tradeManager.addPacketListener(depositListener);
        tradeManager.addPacketListener(transferListener);
    }

    private void unregisterListeners() {
        tradeManager.removePacketListener(depositListener);
        tradeManager.removePacketListener(transferListener);
    }

    private void showFundInfo() {
        // The company id picks which online-config key prefix is read; the same choice is repeated
        // for the second key below.
        String key = (CompanyHelper.getCompanyId(getActivity()) == Server.YG.serverId) ? "yg.trade.fundpositionNew" : "tt.trade.fundpositionNew";
        String info = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), key);
        fundPosition.setText(info);

        key = (CompanyHelper.getCompanyId(getActivity()) == Server.YG.serverId) ? "yg.trade.fundpositionInTime" : "tt.trade.fundpositionInTime";
        info = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), key);
        transferInTimeView.setText(info);
    }

    private void bindRefreshClick() {
        // The refresh view sits inside the progress widget, so a failed load can be retried from
        // there.
        progressWidget.findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUserDetail();
            }
        });
    }

    private void disableInputs() {
        transferAmount.setEnabled(false);
        fundPassword.setEnabled(false);
    }

    private void enableInputs() {
        transferAmount.setEnabled(true);
        fundPassword.setEnabled(true);
    }

    private void clearInputs() {
        transferAmount.setText("");
        fundPassword.setText("");
    }

    /**
     * Inputs are cleared and disabled while the load runs, and both outcomes enable them again.
     * Cancelling the previous subscription means only the latest request can update the views.
     */
    private void loadUserDetail() {
        clearInputs();
        disableInputs();
        if (userDetailSubscription != null)
            userDetailSubscription.unsubscribe();
        progressWidget.showProgress();
        userDetailSubscription = TradeApi.queryUserDetail()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeErrorSubscriber<UserDetailResult>(getActivity()) {
                    @Override
                    public void onNext(UserDetailResult userDetailResult) {
                        enableInputs();
                        showBankInfo(userDetailResult);
                        progressWidget.showContent();
                    }

                    @Override
                    public void handleError(TradeError e) {
                        super.handleError(e);
                        enableInputs();
                        // Passing null sends showBankInfo down its failure branch.
                        showBankInfo((UserDetailResult) null);
                        progressWidget.showError();
                    }
                });
    }

    private void showTradeUnavailableDialog() {
        new MarketStatusDialog(getActivity()).show();
    }

    /**
     * A successful reply to this request does nothing here: the progress dialog stays up until
     * depositListener receives the ticket. Only a rejection or error closes it and enables the
     * inputs again.
     */
    private void submitDeposit() {
        if (depositSubscription != null)
            depositSubscription.unsubscribe();
        progressDialog.show();
        Parameter.DepositParameter parameter = new Parameter.DepositParameter();
        parameter.amount = transferAmount.getText().toString().trim();
        parameter.fundPassword = fundPassword.getText().toString().trim();
        depositSubscription = TradeApi.doDeposit(parameter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeErrorSubscriber<Result>(getActivity()) {
                    @Override
                    public void onNext(Result result) {
                        if (!result.isSuccess()) {
                            progressDialog.dismiss();
                            enableInputs();
                            ToastUtils.showToast(getActivity(), result.msg);
                        }
                    }

                    @Override
                    public void handleError(TradeError e) {
                        super.handleError(e);
                        progressDialog.dismiss();
                        enableInputs();
                    }
                });
    }

    private void promotePay() {
        // The previous request is cancelled even when the code turns out to be empty and no new
        // request is sent.
        if (promotePaySubscription != null)
            promotePaySubscription.unsubscribe();

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(getActivity(), getString(R.string.enter_verify_code));
        } else {
            progressDialog.show();
            Parameter.PromotePayParameter parameter = new Parameter.PromotePayParameter();
            parameter.ticket = ticket;
            parameter.code = verifyCode;
            promotePaySubscription = TradeApi.promotePay(parameter)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TradeErrorSubscriber<Result>(getActivity()) {
                        @Override
                        public void onNext(Result result) {
                            if (!result.isSuccess()) {
                                progressDialog.dismiss();
                                ToastUtils.showToast(getActivity(), result.msg);
                            } else {
                                // Acceptance is not the final result; the fragment now waits for
                                // transferListener, and the countdown limits that wait.
                                startTimeoutCountdown();
                            }
                        }

                        @Override
                        public void handleError(TradeError e) {
                            super.handleError(e);
                            progressDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * One dialog instance is reused, and its callback is replaced on every show. It cannot be
     * cancelled by back or an outside tap, so one of its buttons must close it.
     */
    private void showVerifyCodeDialog() {
        if (verifyCodeDialog == null)
            verifyCodeDialog = new TransferVerifyDialog(getActivity());
        verifyCodeDialog.setCancelable(false);
        verifyCodeDialog.show();
        verifyCodeDialog.setCallback(new TransferVerifyDialog.VerifyCallback() {
            @Override
            public void onConfirm() {
                promotePay();
            }

            @Override
            public void onCancel() {
                verifyCodeDialog.dismiss();
                clearInputs();
            }

            @Override
            public void onGoChat() {
                AppSessionManager.from(getActivity()).goChat();
            }

            @Override
            public void onCodeChanged(String code) {
                verifyCode = code;
            }

            @Override
            public void onGetCode() {
                verifyCodeDialog.dismiss();
                submitDeposit();
            }
        });
    }

    // Reports the transfer as failed if no result arrives within 10 seconds.
    private void startTimeoutCountdown() {
        // Runs for 10,000 ms in 1,000 ms ticks; only onFinish acts, and the ticks do nothing.
        timeoutTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (progressDialog != null)
                    progressDialog.dismiss();
                ToastUtils.showToast(getActivity(), getString(R.string.transfer_in_fail));
                // The timer has already finished here, so this cancel only runs the same path the
                // listeners use.
                cancelTimeoutCountdown();
            }
        }.start();
    }

    private void cancelTimeoutCountdown() {
        if (timeoutTimer != null)
            timeoutTimer.cancel();
    }

    /**
     * Reads only the first article and does nothing when the view is not bound or its text is
     * empty. A click puts the article's amount into the amount field, for example 500 becomes
     * "500" with the cursor after the third character.
     */
    public void showAdvertisement(final HomeStrategyPopupResult result) {
        if (adTransferInView != null && !TextUtils.isEmpty(result.getArticles().get(0).attributes.getInMoneyText())) {
            adTransferInView.setText(result.getArticles().get(0).attributes.getInMoneyText());
            adTransferInView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsAgent.onEV(getActivity(), "ad_trade_deposit");
                    int in_money = result.getArticles().get(0).attributes.inMoney;
                    transferAmount.setText(String.valueOf(in_money));
                    transferAmount.setSelection(String.valueOf(in_money).length());

                }
            });
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onConfirmCLick() {
        // With the market closed no request is sent; a dialog explains it instead.
        if (!TradePreferences.isMarketOpen(getActivity())) {
            showTradeUnavailableDialog();
        } else {
            submitDeposit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained here, before onCreateView registers the listeners on it.
        tradeManager = TradeProxy.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_in, container, false);
        // Binding must happen before registerListeners, because the callbacks touch the bound
        // views.
        ButterKnife.inject(this, view);
        registerListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown and all three requests are stopped so none of them touches views after the
        // fields are cleared by reset.
        cancelTimeoutCountdown();
        if (userDetailSubscription != null)
            userDetailSubscription.unsubscribe();
        if (depositSubscription != null)
            depositSubscription.unsubscribe();
        if (promotePaySubscription != null)
            promotePaySubscription.unsubscribe();
        if (progressDialog != null)
            progressDialog.dismiss();
        ButterKnife.reset(this);
        unregisterListeners();
    }

    @OnTextChanged({R.id.et_transfer_amount, R.id.et_fund_password})
    public void onEditTextChanged(CharSequence s) {
        // The confirm view is enabled and selected only when both the amount and the password
        // contain text; any other combination disables it.
        if (!TextUtils.isEmpty(transferAmount.getText()) && !TextUtils.isEmpty(fundPassword.getText())) {
            confirm.setEnabled(true);
            confirm.setSelected(true);
        } else {
            confirm.setEnabled(false);
            confirm.setSelected(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads bank details only when the fragment becomes visible with a view, is
        // user-visible, and trading is ready.
        if (getView() != null && getUserVisibleHint() && TradePreferences.isReadyToTrade() && !hidden) {
            loadUserDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same readiness check as onHiddenChanged, without the visibility conditions.
        if (TradePreferences.isReadyToTrade()) {
            loadUserDetail();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here because the trade callbacks and request handlers show and dismiss it once a
        // view exists.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.hold_on));
        bindRefreshClick();
        showFundInfo();
    }

    @OnTouch(R.id.sv_root)
    public boolean onViewTouch(View view, MotionEvent event) {
        hideKeyboard();
        // Returning false lets the scroll view still receive the touch after the keyboard is
        // hidden.
        return false;
    }
}
