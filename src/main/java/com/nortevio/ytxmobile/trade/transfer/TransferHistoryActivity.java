/*
 * Lists the deposits and withdrawals of the last 7, 30 or 90 days. loadRecords registers
 * queryListener for the funds-flow push, shows progress and sends the query for the chosen period.
 * The push delivers the records to the adapter, and the request's own subscriber only turns a
 * failed reply or an error into the error state. Each push callback unregisters the listener on
 * the UI thread; picking a period from the dialog or tapping refresh registers it again and
 * queries anew.
 */
package com.nortevio.ytxmobile.trade.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.callback.FundsFlowListener;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.result.EventQueryFundsFlowResult;
import com.belromex.trade2.model.result.Result;

import java.util.List;

import ru.vang.progressswitcher.ProgressWidget;

/**
 * Fund flow (deposits and withdrawals) of a chosen period, as TransferRecordFragment shows today's:
 * the records arrive through the funds-flow push, the request only reports failures.
 */
public class TransferHistoryActivity extends FragmentActivity {
    /**
     * Indexed by periodIndex, as are the labels of R.array.transfer_history_periods, so that array
     * must not have more than these three entries.
     */
    private static final int[] PERIOD_DAYS = {7, 30, 90};

    TextView selectedTime;
    RecyclerView recyclerView;
    ProgressWidget progressWidget;

    private TransferRecordAdapter adapter;
    /**
     * Starts at 0, so the first load covers 7 days.
     */
    private int periodIndex;

    /**
     * Handles the pushed reply to the query; the callbacks may come off the main thread, so each
     * one moves its work onto the UI thread.
     */
    private final FundsFlowListener queryListener = new FundsFlowListener() {
        @Override
        public void onSuccess(final EventQueryFundsFlowResult result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener takes itself off after the first reply, so later pushes do not
                    // refill the list until loadRecords registers it again.
                    TradeProxy.getInstance().removePacketListener(queryListener);
                    if (result.isSuccess()) {
                        adapter.setRecords((List) result.body);
                        // An empty record list shows the empty state instead of a blank content
                        // area.
                        if (adapter.getItemCount() == 0) {
                            progressWidget.showEmpty();
                        } else {
                            progressWidget.showContent();
                        }
                    } else {
                        progressWidget.showError();
                        ToastUtils.showToast(TransferHistoryActivity.this, result.msg);
                    }
                }
            });
        }

        @Override
        public void onFailure() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TradeProxy.getInstance().removePacketListener(queryListener);
                    ToastUtils.showToast(TransferHistoryActivity.this, getString(R.string.server_error));
                    progressWidget.showError();
                }
            });
        }
    };

    public static Intent newIntent(Context context) {
        return new Intent(context, TransferHistoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_history);
        ButterKnife.inject(this);
        adapter = new TransferRecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        progressWidget.findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecords();
            }
        });
        // The label is shown before the first load, so it always names the period being fetched.
        showPeriod();
        loadRecords();
    }

    public void onSelectedTimeClick(View view) {
        String[] labels = getResources().getStringArray(R.array.transfer_history_periods);
        new AlertDialog.Builder(this).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                periodIndex = which;
                showPeriod();
                loadRecords();
            }
        }).show();
    }

    private void showPeriod() {
        selectedTime.setText(getResources().getStringArray(R.array.transfer_history_periods)[periodIndex]);
    }

    private void loadRecords() {
        // The listener is registered before the query is sent, so a push that comes back quickly
        // is not missed.
        TradeProxy.getInstance().addPacketListener(queryListener);
        progressWidget.showProgress();
        long now = System.currentTimeMillis();
        Parameter.QueryFundsFlowParameter parameter = new Parameter.QueryFundsFlowParameter();
        // For 30 days the offset is 30 * 24 * 3600 * 1000 = 2,592,000,000 ms. The 24L makes the
        // product long: in int arithmetic 90 days (7,776,000,000 ms) would overflow.
        parameter.setBeginDate(now - PERIOD_DAYS[periodIndex] * 24L * 3600 * 1000);
        parameter.setEndDate(now);
        TradeApi.queryFundsFlow(parameter)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TradeErrorSubscriber<Result>(this) {
                    @Override
                    public void handleError(TradeError error) {
                        super.handleError(error);
                        progressWidget.showError();
                    }

                    @Override
                    public void onNext(Result result) {
                        // A successful reply needs no handling here, because the records come
                        // through queryListener.
                        if (!result.isSuccess()) {
                            progressWidget.showError();
                            ToastUtils.showToast(TransferHistoryActivity.this, result.msg);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters here as well, so a reply still pending when the screen closes does not reach
        // a destroyed activity.
        TradeProxy.getInstance().removePacketListener(queryListener);
        ButterKnife.reset(this);
    }
}
