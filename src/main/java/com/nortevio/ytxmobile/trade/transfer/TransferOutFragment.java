/*
 * Drives the fund transfer-out screen: it loads the user's bank details, shows the available
 * amount, validates the amount and fund password, and runs a two-step withdrawal. refreshData zips
 * the user-detail and bank-fund requests and keeps the user detail for later, while
 * availableFundListener, registered on the shared TradeProxy for the view's lifetime, fills in the
 * available amount. Confirming stores the parsed amount and calls submitWithdraw. The withdraw
 * request's own reply only handles failures; success arrives as a packet on withdrawListener,
 * which then calls transferSina2Bank. A successful transfer clears the form and reloads the data.
 */
package com.nortevio.ytxmobile.trade.transfer;

import android.app.ProgressDialog;
import android.os.Bundle;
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

import com.nortevio.data.e.Server;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.nortevio.ytxmobile.trade.dialog.MarketStatusDialog;
import com.nortevio.ytxmobile.trade.dialog.SimpleTradeDialog;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.callback.AvailableFundListener;
import com.belromex.trade2.callback.WithdrawNoticeHandler;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.result.EventAvailableFundResult;
import com.belromex.trade2.model.result.Result;
import com.belromex.trade2.model.result.TransferSina2BankResult;
import com.belromex.trade2.model.result.UserDetailResult;
import com.belromex.trade2.model.result.WithdrawResult;

import ru.vang.progressswitcher.ProgressWidget;

import rx.functions.Func2;
import rx.Observable;
import rx.Subscription;

public class TransferOutFragment extends BaseFragment {
    /**
     * Upper bound for one transfer, and it is inclusive: 50000 is accepted, while 50000.01 is
     * refused.
     */
    private final static Double maxTransferAmount = 50000.00d;

    /**
     * Shared TradeProxy instance, set in onCreate. Packet listeners are added to it in
     * onCreateView and removed in onDestroyView.
     */
    private TradeProxy accountManager;
    private ProgressDialog progressDialog;
    /**
     * Each request type keeps its current subscription, so a new call can cancel the old one and
     * onDestroyView can cancel all of them.
     */
    private Subscription withdrawSubscription;
    private Subscription transferSubscription;
    private Subscription userDetailSubscription;

    /**
     * Written only by updateBankInfo. It is null until a refresh succeeds and again after a
     * refresh fails. transferSina2Bank reads the mobile, login account and identity fields from
     * it.
     */
    private UserDetailResult userDetail;

    /**
     * Set by onConfirmCLick after validation, so the transfer step uses the checked number rather
     * than rereading the text field.
     */
    private double withdrawAmount;

    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @InjectView(R.id.iv_bank_icon)
    ImageView bankIcon;
    @InjectView(R.id.tv_bank_info)
    TextView bankInfo;

    @InjectView(R.id.et_transfer_amount)
    EditText transferAmountView;
    @InjectView(R.id.tv_available_transfer_amount)
    TextView avaibleTransferAmount;
    @InjectView(R.id.et_fund_password)
    EditText fundPassword;

    @InjectView(R.id.tv_confirm)
    TextView confirm;

    @InjectView(R.id.tv_transfer_out_time)
    TextView transferOutTimeView;

    /**
     * Receives withdraw outcomes pushed by TradeProxy, separate from the withdraw request's own
     * reply. Both callbacks act only while getView() is non-null, so packets that arrive after
     * onDestroyView are ignored.
     */
    WithdrawNoticeHandler withdrawListener = new WithdrawNoticeHandler() {
        @Override
        public void onError() {
            // 仅仅在当前页面是从业务角度来看是可见的状态才对状态进行乱改
            if (getUserVisibleHint() && getView() != null) {
                // Same cleanup as the other failure paths: close the dialog and let the user edit
                // the form again.
                progressDialog.dismiss();
                enableInputs();
                ToastUtils.showToast(getActivity(), getString(R.string.server_error));
            }
        }

        @Override
        public void onWithdrawResult(WithdrawResult result) {
            // 仅仅在当前页面是从业务角度来看是可见的状态才对状态进行乱改
            if (getUserVisibleHint() && getView() != null) {
                if (result.isSuccess()) {
                    // Uses the amount parsed when the withdraw was confirmed.
                    double amount = withdrawAmount;
                    // Second step: move the funds to the bank using the uid from this result. The
                    // progress dialog stays open until that request finishes.
                    transferSina2Bank(result.uid, amount);
                } else {
                    progressDialog.dismiss();
                    enableInputs();
                    ToastUtils.showToast(getContext(), result.msg);
                }
            }
        }
    };

    /**
     * Builds the transfer request from the uid, the userDetail contact fields and the amount. The
     * amount goes through String.valueOf(double), so 1200 is sent as "1200.0".
     */
    private void transferSina2Bank(String uid, double amount) {
        // Cancel any transfer still pending, so only one result reaches the dialog and the form.
        if (this.transferSubscription != null) {
            this.transferSubscription.unsubscribe();
        }
        Parameter.Sina2BankParameter parameter = new Parameter.Sina2BankParameter();
        parameter.uid = uid;
        parameter.mobile = userDetail.mobile;
        parameter.loginAcc = userDetail.loginaAccount;
        parameter.identityId = userDetail.identityId;
        parameter.amount = String.valueOf(amount);
        // Results are observed on the main thread because the callbacks touch views and the
        // dialog.
        this.transferSubscription = TradeApi.transferSina2Bank(parameter)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new TradeErrorSubscriber(getContext()) {

                @Override
                public void handleError(TradeError error) {
                    super.handleError(error);
                    progressDialog.dismiss();
                    enableInputs();
                }

                public void onTransferResult(TransferSina2BankResult result) {
                    progressDialog.dismiss();
                    enableInputs();
                    if (result.isSuccess()) {
                        ToastUtils.showToast(getContext(), getContext().getString(R.string.transfer_sina_2_bank_tip));
                        // Emptying the fields also disables confirm through onEditTextChanged.
                        // refreshData then reloads the balance and the bank details.
                        clearInputs();
                        refreshData();
                    } else {
                        ToastUtils.showToast(getContext(), result.msg);
                    }
                }

                @Override
                public void onNext(Object o) {
                    // Not an override of a typed callback: each emitted item is cast to
                    // TransferSina2BankResult here and routed to onTransferResult.
                    onTransferResult((TransferSina2BankResult) o);
                }
            });
    }

    /**
     * onFailure does nothing, so after a refresh the label keeps the "--" placeholder that
     * clearInputs set.
     */
    AvailableFundListener availableFundListener = new AvailableFundListener() {
        @Override
        public void onSuccess(EventAvailableFundResult availableFundResult) {
            updateAvailableFund(availableFundResult);
        }

        @Override
        public void onFailure() {
        }
    };

    /**
     * Called from onCreateView and undone in onDestroyView, so the listeners live exactly as long
     * as the view.
     */
    private void registerListeners() {
        accountManager.addPacketListener(withdrawListener);
        accountManager.addPacketListener(availableFundListener);
    }

    private void unregisterListeners() {
        accountManager.removePacketListener(withdrawListener);
        accountManager.removePacketListener(availableFundListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountManager = TradeProxy.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_out, container, false);
        ButterKnife.inject(this, view);
        registerListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (withdrawSubscription != null) {
            withdrawSubscription.unsubscribe();
        }
        if (transferSubscription != null) {
            transferSubscription.unsubscribe();
        }
        if (userDetailSubscription != null) {
            userDetailSubscription.unsubscribe();
        }
        ButterKnife.reset(this);
        unregisterListeners();
    }

    @OnTextChanged({R.id.et_transfer_amount, R.id.et_fund_password})
    public void onEditTextChanged(CharSequence sequence) {
        if (!TextUtils.isEmpty(transferAmountView.getText()) && !TextUtils.isEmpty(fundPassword.getText())) {
            confirm.setEnabled(true);
            confirm.setSelected(true);
        } else {
            confirm.setEnabled(false);
            confirm.setSelected(false);
        }
    }

    @OnTouch(R.id.sv_root)
    public boolean onViewTouch(View v, MotionEvent event) {
        hideKeyboard();
        return false;
    }

    @OnClick(R.id.tv_confirm)
    public void onConfirmCLick() {
        // Checks run in order: market open, amount parses, amount in range, bank details loaded.
        // Each failure shows feedback and returns without sending anything.
        if(!TradePreferences.isMarketOpen(this.getContext())){
              showWarningDialog();
              return;
        }

        Double inputAmount = 0.0d;
        try {
            // The trimmed text is parsed; "abc" or an empty field throws and shows the
            // correct-amount toast.
            inputAmount = Double.parseDouble(transferAmountView.getText().toString().trim());
        } catch (Exception e) {
            ToastUtils.showToast(getActivity(), getString(R.string.input_correct_amount));
            return;
        }
        // The accepted range is (0, 50000]. "0" and "-5" are refused along with anything above the
        // maximum, all with the same tip dialog.
        if (inputAmount > maxTransferAmount || inputAmount <= 0) {
            showMaxTransferTip();
            return;
        }
        if (userDetail == null) {
            ToastUtils.showToast(getActivity(), getString(R.string.fetch_banks_info_failed));
            return;
        }
        withdrawAmount = inputAmount;
        // The dialog stays open across both steps until a failure or the transfer result dismisses
        // it.
        progressDialog.show();
        progressDialog.setMessage(getString(R.string.hold_on));
        // submitWithdraw rereads the fields for the request body, so the amount sent is the
        // trimmed text, not the parsed double.
        submitWithdraw();
    }

    @OnClick(R.id.tv_help)
    public void onHelpClick() {
        // Shows the same max-transfer text as showMaxTransferTip, with different button labels.
        SimpleTradeDialog alertDialog = new SimpleTradeDialog(getActivity(),
            getString(R.string.max_transfer_tip),
            getString(R.string.cancel),
            getString(R.string.confirm));
        alertDialog.show();
    }

    private void showWarningDialog(){
        MarketStatusDialog dialog = new MarketStatusDialog(this.getContext());
        dialog.show();
    }

    private void showMaxTransferTip() {
        SimpleTradeDialog dialog = new SimpleTradeDialog(getActivity(),
            getString(R.string.max_transfer_tip),
            getString(R.string.cancel),
            getString(R.string.yep_i_know));
        dialog.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here, before any click can reach onConfirmCLick, which shows it.
        progressDialog = new ProgressDialog(getContext());
        setupRefreshButton();
        loadTransferOutTime();
    }

    private void loadTransferOutTime() {
        // The config key depends on the company id: the YG server id selects the yg key, and any
        // other id selects the tt key. The fetched online value is shown as it is.
        String key = CompanyHelper.getCompanyId(getActivity()) == Server.YG.serverId ? "yg.trade.fundpositionOutTime" : "tt.trade.fundpositionOutTime";
        String time = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), key);
        transferOutTimeView.setText(time);
    }

    private void setupRefreshButton() {
        // The refresh icon lives inside the progress widget's layout, so it is looked up there and
        // reruns refreshData. The NBS calls bracket the click for event tracing.
        progressWidget.findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                refreshData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Used only by refreshData, whose success and error paths both call enableInputs.
     */
    private void disableInputs() {
        transferAmountView.setEnabled(false);
        fundPassword.setEnabled(false);
    }

    private void enableInputs() {
        transferAmountView.setEnabled(true);
        fundPassword.setEnabled(true);
    }

    private void clearInputs() {
        // Setting empty text fires onEditTextChanged, which turns confirm off.
        transferAmountView.setText("");
        fundPassword.setText("");
        // Passing null shows "--" as the available amount until the next fund packet arrives.
        updateAvailableFund(null);
    }

    /**
     * Clears and locks the form, shows the progress state, and reloads user details and bank funds
     * together. The previous request is cancelled first, so only the latest result updates the
     * screen.
     */
    private void refreshData() {
        disableInputs();
        clearInputs();
        progressWidget.showProgress();
        if (this.userDetailSubscription != null) {
            this.userDetailSubscription.unsubscribe();
        }
        // The combiner keeps only the user detail. The Result from queryBankFund is dropped
        // here; the available amount arrives through availableFundListener instead.
        this.userDetailSubscription = Observable.zip(TradeApi.queryUserDetail(), TradeApi.queryBankFund(), new Func2<UserDetailResult, Result, UserDetailResult>() {
                @Override
                public UserDetailResult call(UserDetailResult userDetail, Result result) {
                    return userDetail;
                }
            })
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new TradeErrorSubscriber(getActivity()) {

                @Override
                public void handleError(TradeError error) {
                    super.handleError(error);
                    enableInputs();
                    // Passing null clears userDetail, so onConfirmCLick refuses to withdraw until
                    // a later refresh succeeds.
                    updateBankInfo(null);
                    progressWidget.showError();
                }

                public void onUserDetailResult(UserDetailResult result) {
                    enableInputs();
                    updateBankInfo(result);
                    progressWidget.showContent();
                }

                @Override
                public void onNext(Object o) {
                    onUserDetailResult((UserDetailResult) o);
                }
            });
    }

    /**
     * Stores the result as userDetail and shows the bank name with the last four characters of the
     * account number. A null result shows the fetch-failed text and hides the icon.
     */
    private void updateBankInfo(UserDetailResult result) {
        this.userDetail = result;
        if (this.userDetail == null) {
            this.bankInfo.setText(getString(R.string.fetch_banks_info_failed));
            this.bankIcon.setVisibility(View.GONE);
        } else {
            // The icon is requested at the width and height from its layout params, so Glide sizes
            // the image to that slot.
            Glide.with(getContext()).load(this.userDetail.imageUrl).override(this.bankIcon.getLayoutParams().width,
                this.bankIcon.getLayoutParams().height).into(this.bankIcon);
            // For "6222021234", a length of 10 gives start 6 and end 10, so "1234" is shown.
            int start = this.userDetail.bankAccountNumber.length() - 4;
            int end = this.userDetail.bankAccountNumber.length();
            String accountNumber = this.userDetail.bankAccountNumber.substring(start, end);
            // An empty bank name falls back to the unknown-bank label.
            String bankName = TextUtils.isEmpty(this.userDetail.bankName) ? getString(R.string.unknow_bank) : this.userDetail.bankName;
            String bankTip = getString(R.string.trade_transfer_bank_info, bankName, accountNumber);
            this.bankInfo.setText(bankTip);
            this.bankIcon.setVisibility(View.VISIBLE);
        }
    }

    private void updateAvailableFund(EventAvailableFundResult eventAvailableFundResult) {
        // getFormatFetchable supplies the displayed amount, and null shows "--".
        String blance = eventAvailableFundResult != null ? eventAvailableFundResult.getFormatFetchable() : "--";
        String transferTip = getString(R.string.available_transfer_amount, blance);
        avaibleTransferAmount.setText(transferTip);
    }

    /**
     * Sends the trimmed amount and fund password. Only failures are handled on this reply, because
     * success continues through withdrawListener.
     */
    private void submitWithdraw() {
        if (withdrawSubscription != null) {
            withdrawSubscription.unsubscribe();
        }
        Parameter.WithdrawParameter parameter = new Parameter.WithdrawParameter();
        parameter.amount = transferAmountView.getText().toString().trim();
        parameter.fundPassword = fundPassword.getText().toString().trim();
        withdrawSubscription = TradeApi.withdraw(parameter)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new TradeErrorSubscriber(getContext()) {

                @Override
                public void handleError(TradeError error) {
                    super.handleError(error);
                    progressDialog.dismiss();
                    enableInputs();
                }

                public void onResult(Result result) {
                    // On success nothing happens here: the dialog stays up while the withdraw
                    // packet and the transfer complete.
                    if (!result.isSuccess()) {
                        progressDialog.dismiss();
                        enableInputs();
                        ToastUtils.showToast(getContext(), result.msg);
                    }
                }

                @Override
                public void onNext(Object o) {
                    onResult((Result) o);
                }
            });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is loaded only once TradePreferences reports that trading is ready; otherwise the
        // screen keeps whatever it showed.
        if (TradePreferences.isReadyToTrade()) {
            refreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes when the fragment becomes shown again, but only if its view exists, it is the
        // visible page, and trading is ready.
        if (getView() != null && getUserVisibleHint() && TradePreferences.isReadyToTrade() && !hidden) {
            refreshData();
        }
    }
}
