/*
 * Shows the current limit orders in a sticky list and lets the user revoke one. onCreateView wires
 * the adapter, the list and the refresh icon, and onViewCreated then runs load. load fetches the
 * orders through TradeApi, flattens each result into single orders with LimitOrdersResultMapper,
 * sorts them by createDate with the newest first, and hands the list to the adapter on the main
 * thread. A revoke request from the adapter opens CancelBidDialog, and a successful result from it
 * reloads the list. The single subscription field holds the request in flight; each load replaces
 * it and onDestroyView releases it.
 */
package com.nortevio.ytxmobile.trade.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.nortevio.ytxmobile.trade.dialog.BaseTradeDialog;
import com.nortevio.ytxmobile.trade.dialog.CancelBidDialog;
import com.nortevio.ytxmobile.trade.order.adapter.LimitOrderHistoryAdapter;
import com.nortevio.ytxmobile.trade.order.widget.LoadMoreStickyListView;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeLimitOrder;
import com.belromex.trade2.model.result.CurrentLimitOrdersResult;

import java.util.List;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Today's limit orders, newest first, grouped by date; a pending one can be revoked.
 */
public class LimitOrderHistoryFragment extends BaseFragment implements LimitOrderHistoryAdapter.CancelBidListener,
        BaseTradeDialog.ResultListener {
    /**
     * Switches between progress, content and error states; its refresh icon reruns load.
     */
    private ProgressWidget progressWidget;
    private LimitOrderHistoryAdapter adapter;
    /**
     * The request in flight, null until the first load; kept so a reload or onDestroyView can
     * cancel it.
     */
    private Subscription subscription;

    /**
     * Turns one result into a stream of its orders, so a result whose body is null yields no
     * orders instead of failing inside Observable.from.
     */
    static Observable<TradeLimitOrder> toObservable(CurrentLimitOrdersResult result) {
        return result.body == null ? Observable.<TradeLimitOrder>empty() : Observable.from(result.body);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_history, container, false);
        progressWidget = (ProgressWidget) view.findViewById(R.id.progress_widget);
        LoadMoreStickyListView listView = (LoadMoreStickyListView) view.findViewById(R.id.lv_list);
        // The adapter reports revoke taps back through onCancelBid, so this fragment must be set
        // as its listener before any rows show.
        adapter = new LimitOrderHistoryAdapter(getActivity());
        adapter.setCancelBidListener(this);
        listView.setAdapter(adapter);
        progressWidget.findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView because load needs progressWidget and adapter,
        // which are assigned there.
        load();
    }

    private void load() {
        // Cancels any earlier request so that two responses cannot race and the older one cannot
        // overwrite a fresher list.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        progressWidget.showProgress();
        subscription = TradeApi.queryCurrentLimitOrders()
                .flatMap(LimitOrdersResultMapper.getInstance())
                .toSortedList(new rx.functions.Func2<TradeLimitOrder, TradeLimitOrder, Integer>() {
                    @Override
                    public Integer call(TradeLimitOrder lhs, TradeLimitOrder rhs) {
                        // Sorts with the newest first by comparing rhs to lhs: for lhs.createDate
                        // 100 and rhs.createDate 200, Long.compare(200, 100) returns 1, so the
                        // order created at 200 comes first.
                        return Long.compare(rhs.createDate, lhs.createDate);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeErrorSubscriber<List<TradeLimitOrder>>(getActivity()) {
                    @Override
                    public void handleError(TradeError error) {
                        super.handleError(error);
                        // The response can arrive once the view is gone, and progressWidget then
                        // belongs to a dead layout, so the UI is touched only while a view exists.
                        if (getView() != null) {
                            progressWidget.showError();
                        }
                    }

                    @Override
                    public void onNext(List<TradeLimitOrder> orders) {
                        if (getView() != null) {
                            // An empty list still ends in the content state; no empty state is
                            // shown here. hideLoadMore is called because the whole list arrives in
                            // one response.
                            adapter.setOrders(orders);
                            adapter.hideLoadMore();
                            progressWidget.showContent();
                        }
                    }
                });
    }

    @Override
    public void onCancelBid(TradeLimitOrder order) {
        Parameter.RevokeLimitParameter parameter = new Parameter.RevokeLimitParameter();
        // The revoke parameters are filled from the tapped order: its id goes to goodsId, and its
        // orderID and limitType go across as they are.
        parameter.goodsId = order.id;
        parameter.orderId = order.orderID;
        parameter.limitType = order.limitType;
        CancelBidDialog dialog = new CancelBidDialog(getActivity());
        // Request code 2 is passed to the dialog, but onResult reloads on any code.
        dialog.setResultTarget(2, this);
        dialog.setRevokeParameter(parameter);
        dialog.show();
    }

    @Override
    public void onResult(int requestCode, boolean success) {
        // A failed or cancelled revoke leaves the list as it is; a successful one reloads it so
        // the revoked order's new state shows.
        if (success && getView() != null) {
            load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
