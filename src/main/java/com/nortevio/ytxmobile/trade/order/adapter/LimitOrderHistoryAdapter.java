/*
 * Lists limit orders as detail rows plus date header rows built from each order's creation date,
 * overriding EmptyListAdapter's header and content hooks as the closed-history adapter does.
 * setOrders supplies the list by reference, and every hook indexes into it by position. Detail
 * rows show direction, name, time, weight and prices, then either a cancel action for unsettled
 * orders or the order's status text. Tapping cancel passes the order at the tapped position to the
 * registered CancelBidListener, if there is one.
 */
package com.nortevio.ytxmobile.trade.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.util.OrderUtils;
import com.nortevio.ytxmobile.support.config.CategoryMapping;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigCache;
import com.nortevio.tools.DecimalUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belromex.trade2.model.TradeLimitOrder;
import com.belromex.trade2.model.e.DirectionType;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public class LimitOrderHistoryAdapter extends EmptyListAdapter {

    /**
     * Kept by reference; setOrders(null) can make it null, which the count and getOrder treat as
     * empty.
     */
    private List<TradeLimitOrder> orders;
    /**
     * Optional; while it is unset, cancel taps do nothing.
     */
    private CancelBidListener cancelBidListener;

    @Override
    public int getDataCount() {
        return (orders != null && !orders.isEmpty()) ? orders.size() : 0;
    }

    @Override
    protected ItemViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.list_item_header_normal, parent, false));
    }

    public TradeLimitOrder getOrder(int position) {
        // Returns null only for a null or empty list; a bad index on a non-empty list still
        // throws.
        return (orders != null && !orders.isEmpty()) ? orders.get(position) : null;
    }

    /**
     * Receives the order whose cancel action was tapped; what cancelling does is left to the
     * implementer.
     */
    public interface CancelBidListener {
        void onCancelBid(TradeLimitOrder tradeLimitOrder);
    }

    public void setCancelBidListener(CancelBidListener cancelBidListener) {
        this.cancelBidListener = cancelBidListener;
    }

    @Override
    protected void bindDataViewHolder(ItemViewHolder viewHolder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        // Headers here use the creation date, not a close date, and read the list directly, so the
        // list must be non-null and hold this position.
        DateTime dateTime = new DateTime(orders.get(position).getTransformCreateDate());
        // Same year and same day-of-year as now, both in the default time zone, adds the today
        // suffix to the date.
        if (dateTime.year().get() == DateTime.now().year().get() && dateTime.dayOfYear().get() == DateTime.now().dayOfYear().get()) {
            headerViewHolder.headerView.setText(dateTime.toString("YYYY-MM-dd") + getContext().getString(R.string.list_header_today));
        } else {
            headerViewHolder.headerView.setText(dateTime.toString("YYYY-MM-dd"));
        }
    }

    public void setOrders(List<TradeLimitOrder> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    protected boolean isSameSectionItem(int position, int otherPosition) {
        boolean result = false;
        TradeLimitOrder order = getOrder(position);
        TradeLimitOrder otherOrder = getOrder(otherPosition);
        if (order != null && otherOrder != null) {
            LocalDateTime localDateTime = new LocalDateTime(order.getTransformCreateDate());
            LocalDateTime otherLocalDateTime = new LocalDateTime(otherOrder.getTransformCreateDate());
            result = localDateTime.toString("yyyy-MM-dd").equals(otherLocalDateTime.toString("yyyy-MM-dd"));
        }
        return result;
    }

    @Override
    protected ItemViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        return new ContractNodeViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.list_item_limit_order, parent, false));
    }

    @Override
    protected void bindContentViewHolder(ItemViewHolder viewHolder, int position) {
        ContractNodeViewHolder contractViewHolder = (ContractNodeViewHolder) viewHolder;
        // Reads the list directly rather than through getOrder, so the list must be non-null and
        // hold this position.
        final TradeLimitOrder order = orders.get(position);
        // The category id is mapped from order.id and is used only to look up the weight's decimal
        // digits; the category text comes from order.name.
        String categoryId = CategoryMapping.getMappedCategory(getContext(), order.id);
        Drawable backgroundDrawable;
        String operationType;
        // UP shows the bull label on the buy background; DOWN and any other value show the bear
        // label on the sell background.
        if (order.direction == DirectionType.UP) {
            backgroundDrawable = getContext().getResources().getDrawable(R.drawable.bg_order_buy);
            operationType = getContext().getResources().getString(R.string.bull);
        } else {
            backgroundDrawable = getContext().getResources().getDrawable(R.drawable.bg_order_sell);
            operationType = getContext().getResources().getString(R.string.bear);
        }
        contractViewHolder.operation.setText(operationType);
        contractViewHolder.operation.setBackgroundDrawable(backgroundDrawable);
        contractViewHolder.category.setText(order.name);
        contractViewHolder.time.setText(OrderUtils.formatCreateTime(order));

        double weight = order.weight;
        int decimalDigits = CustomTradeConfigCache.getConfig(getContext(), categoryId).decimalDigits;
        contractViewHolder.weight.setText(getContext().getString(R.string.goods_weight, DecimalUtils.format(weight, decimalDigits)));
        contractViewHolder.openPrice.setText(order.getFormatOrderPrice());
        contractViewHolder.stopLossPrice.setText(order.getFormatStopLossPrice());
        contractViewHolder.stopProfitPrice.setText(order.getFormatStopProfitPrice());
        // Each branch sets the visibility of both cancelBid and status, so a holder bound again
        // never keeps the other branch's state.
        if(OrderUtils.isUnsettled(order)){
            contractViewHolder.status.setVisibility(View.GONE);
            contractViewHolder.cancelBid.setVisibility(View.VISIBLE);
            // The position goes into the tag at bind time and is read back on tap; the order is
            // then fetched from the current list, so it is whatever sits at that index when the
            // tap happens.
            contractViewHolder.cancelBid.setTag(position);
            contractViewHolder.cancelBid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit calls bracket the handler body for event tracing; any new
                    // click logic belongs between them.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    int i = (int) v.getTag();
                    if (cancelBidListener != null) {
                        cancelBidListener.onCancelBid(orders.get(i));
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }else{
            contractViewHolder.cancelBid.setVisibility(View.GONE);
            contractViewHolder.status.setVisibility(View.VISIBLE);
            // Settled orders show their status description in place of the cancel action.
            contractViewHolder.status.setText(order.status.desc);
        }
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }


    @Override
    public boolean isEmpty() {
        return getDataCount() == 0;
    }

    /**
     * Starts with an empty list so the count is 0 before setOrders is called.
     */
    public LimitOrderHistoryAdapter(Context context) {
        super(context);
        orders = new ArrayList<>();
    }

    /**
     * Row holder for one limit order; the constructor's ButterKnife.inject fills the annotated
     * views from the row.
     */
    public static class ContractNodeViewHolder extends ItemViewHolder {

        @InjectView(R.id.tv_operate)
        TextView operation;//操盘方向

        @InjectView(R.id.tv_category)
        TextView category;//品种

        @InjectView(R.id.tv_time)
        TextView time;//交易时间

        @InjectView(R.id.tv_weight_value)
        TextView weight;//重量

        @InjectView(R.id.tv_prices)
        TextView openPrice;//开仓价

        @InjectView(R.id.tv_stop_loss_price)
        TextView stopLossPrice;//止损价

        @InjectView(R.id.tv_stop_profile_value)
        TextView stopProfitPrice;//止盈价

        @InjectView(R.id.cancel_bid)
        TextView cancelBid;//撤单

        @InjectView(R.id.tv_status)
        TextView status;//状态

        public ContractNodeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds the header row's single TextView, filled by ButterKnife.inject in the constructor.
     */
    public static class HeaderViewHolder extends ItemViewHolder {

        @InjectView(R.id.tv_header)
        TextView headerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
