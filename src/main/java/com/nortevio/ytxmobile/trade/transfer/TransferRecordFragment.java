/*
 * Shows today's fund-flow records in a list, with progress, empty and error states from a
 * ProgressWidget. loadRecords registers queryListener on the shared TradeProxy and sends the
 * query. The records come back as a pushed packet to that listener, while the request's own reply
 * only reports failures. The listener removes itself when a reply arrives, switches to the UI
 * thread, and fills the adapter if the view still exists and the page is visible. Loads run on
 * resume, when the fragment becomes shown, and from the refresh icon.
 */
package com.nortevio.ytxmobile.trade.transfer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.support.widgets.NestedLinearLayoutManager;
import com.nortevio.ytxmobile.support.widgets.NestedRecyclerView;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.callback.FundsFlowListener;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.result.EventQueryFundsFlowResult;
import com.belromex.trade2.model.result.Result;

import java.util.List;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Subscription;

public class TransferRecordFragment extends BaseFragment {
    private TradeProxy accountManager;
    private Subscription recordSubscription;
    /**
     * Created in onCreateView. Its item count decides between the error, empty and content states.
     */
    private TransferRecordAdapter adapter;

    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Each callback unregisters the listener before doing anything else, so one registration
     * handles one reply.
     */
    FundsFlowListener queryListener = new FundsFlowListener() {
        @Override
        public void onSuccess(final EventQueryFundsFlowResult eventQueryFundsFlowResult) {
            final Activity activity = getActivity();
            // Without an activity the listener is removed and the result is dropped.
            if (activity == null) {
                unregisterListener();
                return;
            }
            // View work is posted to the UI thread through runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    unregisterListener();
                    // progressWidget is null once ButterKnife.reset has run in onDestroyView, so a
                    // late reply is ignored.
                    if (progressWidget == null || getActivity() == null) {
                        return;
                    }
                    if (getUserVisibleHint()) {
                        if (eventQueryFundsFlowResult.isSuccess()) {
                            // The body, cast to a raw List, replaces the adapter's records before
                            // the state is chosen.
                            adapter.setRecords((List) eventQueryFundsFlowResult.body);
                            updateLoadedState();
                        } else {
                            // A failure keeps any records already shown and switches to the error
                            // view only when the list is empty.
                            updateErrorState();
                            ToastUtils.showToast(getActivity(), eventQueryFundsFlowResult.msg);
                        }
                    }
                }
            });
        }

        @Override
        public void onFailure() {
            final Activity activity = getActivity();
            if (activity == null) {
                unregisterListener();
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    unregisterListener();
                    if (progressWidget == null || getActivity() == null) {
                        return;
                    }
                    if (getUserVisibleHint()) {
                        ToastUtils.showToast(getActivity(), getString(R.string.server_error));
                        updateErrorState();
                    }
                }
            });
        }
    };

    private void registerListener() {
        this.accountManager.addPacketListener(queryListener);
    }

    private void unregisterListener() {
        this.accountManager.removePacketListener(queryListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountManager = TradeProxy.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_record, container, false);
        ButterKnife.inject(this, view);
        adapter = new TransferRecordAdapter();
        // The layout manager takes the list cast to NestedRecyclerView, so the layout's
        // recycler_view must be of that type.
        recyclerView.setLayoutManager(new NestedLinearLayoutManager(getActivity(), (NestedRecyclerView) recyclerView));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRefreshButton();
    }

    private void setupRefreshButton() {
        progressWidget.findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                loadRecords();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TradePreferences.isReadyToTrade()) {
            loadRecords();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getView() != null && getUserVisibleHint() && TradePreferences.isReadyToTrade() && !hidden) {
            loadRecords();
        }
    }

    /**
     * Cancels the previous request, registers the listener and asks for current records with the
     * progress state showing.
     */
    private void loadRecords() {
        if (this.recordSubscription != null) {
            this.recordSubscription.unsubscribe();
        }
        registerListener();
        progressWidget.showProgress();
        Parameter.QueryFundsFlowParameter queryFundsFlowParameter = new Parameter.QueryFundsFlowParameter();
        queryFundsFlowParameter.queryType = Parameter.QueryFundsFlowParameter.QUERY_CURRENT;
        // Begin and end are both the current time in milliseconds.
        queryFundsFlowParameter.setBeginDate(System.currentTimeMillis());
        queryFundsFlowParameter.setEndDate(System.currentTimeMillis());
        recordSubscription = TradeApi.queryFundsFlow(queryFundsFlowParameter)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new TradeErrorSubscriber(getActivity()) {

                @Override
                public void handleError(TradeError error) {
                    super.handleError(error);
                    updateErrorState();
                }

                // Success is ignored here because the records arrive through queryListener.
                public void onResult(Result result) {
                    if (!result.isSuccess()) {
                        updateErrorState();
                        ToastUtils.showToast(getActivity(), result.msg);
                    }
                }

                @Override
                public void onNext(Object o) {
                    onResult((Result) o);
                }
            });
    }

    /**
     * If the list still holds records, an error shows the content, so a failed refresh does not
     * hide them; an empty list shows the error view.
     */
    private void updateErrorState() {
        if (adapter.getItemCount() == 0) {
            progressWidget.showError();
        } else {
            progressWidget.showContent();
        }
    }

    /**
     * After a successful load, zero records show the empty view, whose action button opens the
     * history.
     */
    private void updateLoadedState() {
        if (adapter.getItemCount() == 0) {
            progressWidget.showEmpty();
        } else {
            progressWidget.showContent();
        }
    }

    @OnClick({R.id.tv_empty_view_action, R.id.tv_search_record_history})
    public void onSearchTransferClick() {
        // The listener is removed before the history screen opens, so a pending reply does not
        // update this list.
        unregisterListener();
        startActivity(TransferHistoryActivity.newIntent(getActivity()));
    }

    @Override
    public void onDestroyView() {
        // The listener is removed and the request cancelled before reset, which pairs with the
        // null check on progressWidget in the listener callbacks.
        super.onDestroyView();
        unregisterListener();
        if (this.recordSubscription != null) {
            this.recordSubscription.unsubscribe();
        }
        ButterKnife.reset(this);
    }
}
