/*
 * Drives the trade plan order list. bindView wires the recycler view, its adapter and the empty
 * and hold-count views, and must be called before anything else because it creates them.
 * reloadForPlanCode stores the plan code and requests page 1 through the presenter, and the
 * adapter's load-more callback requests each following page. Active rooms fetch with
 * loadOrderList, while other rooms fetch with loadMoreOrders plus loadTradePlanCount and show a
 * hold-count row. Results come back through the fragment into onOrderListResult and setHoldCount.
 */
package com.nortevio.ytxmobile.tradeplan;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.data.TradePlanOrderListResult;
import com.nortevio.superrecyclerview.LoadMoreListener;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.support.widgets.YtxNestedRecyclerView;
import com.nortevio.ytxmobile.tradeplan.fragment.TradePlanBaseFragment;

import java.util.ArrayList;

/**
 * desc 交易计划持仓列表控制器<br/>
 */
public class TradePlanListController implements LoadMoreListener {
    //持仓
    private TradePlanOrderAdapter2 adapter;
    private YtxNestedRecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private LinearLayout holdNumContainer;
    private LinearLayoutManager layoutManager;


    /**
     * Taken from the room parcel and false when there is none; it chooses the request used by
     * loadPage and whether the hold-count row is visible.
     */
    private boolean activeRoom;
    private TextView holdNumText;

    private Context context;
    private String planCode;
    private TradePlanBaseFragment presenter;
    /**
     * Last page requested, counted from 1; reloadForPlanCode resets it.
     */
    private int pageIndex = 1;

    public TradePlanListController(TradePlanBaseFragment presenter) {
        this.presenter = presenter;
    }

    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore(int total, int position) {
        loadPage(pageIndex + 1);
        pageIndex += 1;
    }

    private void loadPage(int page) {
        // Nothing is requested until reloadForPlanCode has set a plan code, or when no presenter
        // was given.
        if (!TextUtils.isEmpty(planCode) && presenter != null) {
            if (activeRoom) {
                // Pages hold 10 orders in both branches.
                presenter.loadOrderList(planCode, page, 10);

            } else {
                presenter.loadMoreOrders(planCode, page, 10);
                presenter.loadTradePlanCount(planCode);
            }
        }
    }

    public void bindView(View rootView, LiveRoomParcel roomInfo) {
        this.context = rootView.getContext();
        this.activeRoom = roomInfo == null ? false : roomInfo.isActiveRoom();
        this.recyclerView = (YtxNestedRecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setFocusable(false);

        adapter = new TradePlanOrderAdapter2(context, recyclerView, activeRoom);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_hold);
        holdNumContainer = (LinearLayout) rootView.findViewById(R.id.ll_current_hold_num_container);
        holdNumText = (TextView) rootView.findViewById(R.id.tv_current_hold_num);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The controller receives the adapter's load-more events, which drive onLoadMore.
        adapter.setOnLoadMoreListener(this);
        // The hold-count row is shown only for rooms that are not active, which are the rooms
        // whose loads also request the count.
        holdNumContainer.setVisibility(activeRoom ? View.GONE : View.VISIBLE);
    }

    public void onOrderListResult(TradePlanOrderListResult result, long pageIndex) {
        // Code 1 means success. On page 1 a null or empty list shows the empty layout; later pages
        // are appended even when their list is empty.
        if (result.code == 1) {
            ArrayList<TradePlanOrderListResult.Data.Order> order = result.data.list;
            if (pageIndex == 1) {
                if (order != null && !order.isEmpty()) {
                    adapter.setData(order);
                    showList();
                } else {
                    showEmpty();
                }
            } else {
                adapter.addData(order);
                showList();
            }
        } else {
            // A failed page 1 shows the empty layout; a failed later page passes null to addData
            // and keeps the list visible.
            if (pageIndex == 1) {
                showEmpty();
            } else {
                adapter.addData(null);
                showList();
            }
        }
    }


    public void reloadForPlanCode(String code) {
        // A new plan code restarts paging at page 1, so the first result replaces the adapter's
        // data instead of being appended.
        this.planCode = code;
        pageIndex = 1;
        loadPage(pageIndex);
    }


    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Builds prefix, count and suffix as one text and colors only the count red. For example, a
     * count of 3 puts the span exactly over "3", from the prefix length to one character later.
     */
    public void setHoldCount(int holdCount) {
        SpannableStringBuilder content = new SpannableStringBuilder();
        String prefix = context.getString(R.string.tradeplan_current_hold_prefix);
        content.append(prefix);
        int start = content.length();
        content.append(String.valueOf(holdCount));
        int end = content.length();
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#e93030")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String suffix = context.getString(R.string.tradeplan_current_hold_suffix);
        content.append(suffix);
        holdNumText.setText(content);
    }

    /**
     * The fragment uses this to attach its order click listener; it is null until bindView has
     * run.
     */
    public TradePlanOrderAdapter2 getAdapter() {
        return adapter;
    }
}
