/*
 * Lists close orders from the last ninety days, a page of twenty at a time. Requests go out
 * through TradeApi, but the orders themselves come back through historyListener, which is
 * registered with TradeProxy while the view exists. Each page is appended to the shared orders
 * list, the whole list is re-sorted and handed to the adapter, and a short page hides load-more.
 * reload clears the list and starts again from the first row, while load-more asks for the rows
 * after those already held.
 */
package com.nortevio.ytxmobile.trade.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.nortevio.ytxmobile.trade.order.adapter.CloseOrderHistoryAdapter;
import com.nortevio.ytxmobile.trade.order.widget.LoadMoreStickyListView;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.callback.CloseHistoryOrderListener;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeCloseHistoryOrder;
import com.belromex.trade2.model.TradeCurrentCloseOrder;
import com.belromex.trade2.model.result.CurrentCloseOrdersResult;
import com.belromex.trade2.model.result.EventCloseHistoryOrderResult;
import com.belromex.trade2.model.result.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Close orders of the last 90 days, newest first, grouped by date, a page at a time: the request
 * is answered by the close-history push.
 */
public class CloseOrderHistoryFragment extends BaseFragment {
    private static final int PAGE_SIZE = 20;
    /**
     * Ninety days in milliseconds, 7,776,000,000; the long literal keeps the product from
     * overflowing int.
     */
    private static final long PERIOD = 90L * 24 * 3600 * 1000;

    private ProgressWidget progressWidget;
    private CloseOrderHistoryAdapter adapter;
    /**
     * All pages received since the last reload; its size is the offset of the next page.
     */
    private final List<TradeCloseHistoryOrder> orders = new ArrayList<>();

    private final CloseHistoryOrderListener historyListener = new CloseHistoryOrderListener() {
        @Override
        public void onSuccess(final EventCloseHistoryOrderResult result) {
            // A push may arrive after the fragment has left its activity, and it is dropped then.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread, since the view can be destroyed before the
                    // runnable runs.
                    if (getView() == null) {
                        return;
                    }
                    // A missing body counts as an empty page, which also hides load-more below.
                    List<TradeCloseHistoryOrder> page = result.body == null ? new ArrayList<TradeCloseHistoryOrder>() : result.body;
                    orders.addAll(page);
                    // The whole list is re-sorted after each append, so rows end up in the
                    // comparator's order however the pages arrive.
                    Collections.sort(orders, new java.util.Comparator<TradeCloseHistoryOrder>() {
                        @Override
                        public int compare(TradeCloseHistoryOrder lhs, TradeCloseHistoryOrder rhs) {
                            return CloseHistoryOrderComparator.getInstance().call(lhs, rhs);
                        }
                    });
                    adapter.setOrders(orders);
                    // A short page means no more rows: 13 orders hides load-more at once, while a
                    // full page of 20 leaves it shown until the next request comes back short.
                    if (page.size() < PAGE_SIZE) {
                        adapter.hideLoadMore();
                    }
                    progressWidget.showContent();
                }
            });
        }

        @Override
        public void onFailure() {
            // A failed push shows the error view, whose retry icon calls reload.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            progressWidget.showError();
                        }
                    }
                });
            }
        }
    };

    /** The list of a current-close-orders result; a failed result has none. */
    static List<TradeCurrentCloseOrder> extractBody(CurrentCloseOrdersResult result) {
        return result.body;
    }

    /**
     * A null list becomes an empty stream instead of an error.
     */
    static Observable<TradeCurrentCloseOrder> toObservable(List<TradeCurrentCloseOrder> orders) {
        return orders == null ? Observable.<TradeCurrentCloseOrder>empty() : Observable.from(orders);
    }

    /** Newest close first. */
    static Integer compareByCloseDate(TradeCurrentCloseOrder lhs, TradeCurrentCloseOrder rhs) {
        // Swapped arguments sort descending: closeDate 500 against 300 gives Long.compare(300,
        // 500) = -1, putting the later close first.
        return Long.compare(rhs.closeDate, lhs.closeDate);
    }

    /**
     * Order of the close history: newest close first.
     */
    static Integer compareHistoryOrders(TradeCloseHistoryOrder lhs, TradeCloseHistoryOrder rhs) {
        // Same descending rule as compareByCloseDate, for the close-history type.
        return Long.compare(rhs.closeDate, lhs.closeDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_history, container, false);
        progressWidget = (ProgressWidget) view.findViewById(R.id.progress_widget);
        LoadMoreStickyListView listView = (LoadMoreStickyListView) view.findViewById(R.id.lv_list);
        adapter = new CloseOrderHistoryAdapter(getActivity());
        adapter.setOnLoadMoreListener(new LoadMoreStickyListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Marks the footer as loading before asking for the rows after the ones already
                // held.
                adapter.startLoading();
                requestPage(orders.size());
            }
        });
        listView.setAdapter(adapter);
        progressWidget.findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the first request is sent, so the reply has a listener to reach;
        // onDestroyView removes it.
        TradeProxy.getInstance().addPacketListener(historyListener);
        reload();
    }

    private void reload() {
        // Clearing first makes the next page start a fresh list instead of adding to the old one.
        orders.clear();
        progressWidget.showProgress();
        requestPage(0);
    }

    private void requestPage(int loaded) {
        long now = System.currentTimeMillis();
        Parameter.QueryCloseOrderParameter parameter = new Parameter.QueryCloseOrderParameter();
        parameter.setBeginDate(now - PERIOD);
        parameter.setEndDate(now);
        // Rows follow the count already loaded: with 20 held, the request asks for rows 21 to 40.
        parameter.beginRow = loaded + 1;
        parameter.endRow = loaded + PAGE_SIZE;
        TradeApi.queryCloseHistoryOrder(parameter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeErrorSubscriber<Result>(getActivity()) {
                    @Override
                    public void handleError(TradeError error) {
                        super.handleError(error);
                        if (getView() != null) {
                            progressWidget.showError();
                        }
                    }

                    @Override
                    public void onNext(Result result) {
                        // A successful reply carries no orders, which come through
                        // historyListener; only a rejected request is shown here, as the error
                        // view and the service's message.
                        if (!result.isSuccess() && getView() != null) {
                            progressWidget.showError();
                            ToastUtils.showToast(getActivity(), result.msg);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with onViewCreated so pushes stop reaching a fragment that has no view.
        TradeProxy.getInstance().removePacketListener(historyListener);
    }
}
