/*
 * Shows a list of limit orders in a RecyclerView, one row per order, each row a
 * TodayEntrustViewHolder whose views ButterKnife binds when the holder is built. onBindViewHolder
 * hands every row to bindEntrust, which sets the direction label and its background, the time, the
 * weight and the three prices. It then shows either the order's status text or a cancel button,
 * depending on whether OrderUtils reports the order as unsettled. A tap on cancel passes that
 * order to the OnCancelListener the caller registered.
 */
package com.nortevio.ytxmobile.trade.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.config.CategoryMapping;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigCache;
import com.nortevio.ytxmobile.trade.data.CustomTradeConfig;
import com.nortevio.ytxmobile.trade.util.OrderUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belromex.trade2.model.TradeLimitOrder;
import com.belromex.trade2.model.e.DirectionType;

import java.util.ArrayList;
import java.util.List;

public class LimitOrderAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TradeLimitOrder> items = new ArrayList<>();
    private OnCancelListener cancelListener;
    /**
     * Loaded once in the constructor and reused as the background of every bull or bear label.
     */
    Drawable buyDrawable;
    Drawable sellDrawable;

    public LimitOrderAdapter(Context context) {
        this.context = context;
        buyDrawable = context.getResources().getDrawable(R.drawable.bg_order_buy);
        sellDrawable = context.getResources().getDrawable(R.drawable.bg_order_sell);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used; every row is inflated from the same layout.
        return createEntrustViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindEntrust((TodayEntrustViewHolder) holder, pos);
    }

    /**
     * Reads the order at pos from items, so pos must be within the list last passed to setItems.
     */
    public void bindEntrust(TodayEntrustViewHolder holder, int pos) {
        TradeLimitOrder order = items.get(pos);
        // The mapped category key is used only to look up CustomTradeConfig for the weight's
        // decimal digits; the row shows order.name instead.
        String category = CategoryMapping.getMappedCategory(context, order.id);
        Drawable bgDrawable;
        String orderType;
        // Any direction other than UP, null included, is drawn as a bear or sell order.
        if (order.direction == DirectionType.UP) {
            bgDrawable = buyDrawable;
            orderType = context.getResources().getString(R.string.bull);
        } else {
            bgDrawable = sellDrawable;
            orderType = context.getResources().getString(R.string.bear);
        }

        holder.operation.setText(orderType);
        holder.operation.setBackgroundDrawable(bgDrawable);
        holder.category.setText(order.name);
        holder.time.setText(OrderUtils.formatCreateTime(order));
        double weight = order.weight;
        // The category's config supplies decimalDigits, the scale passed to DecimalUtils.format
        // before the weight is put into the weight_value string.
        CustomTradeConfig tradeConfig = CustomTradeConfigCache.getConfig(context, category);
        int scale = tradeConfig.decimalDigits;
        holder.weight.setText(context.getString(R.string.weight_value, DecimalUtils.format(weight, scale)));
        holder.openPrice.setText(order.getFormatOrderPrice());
        holder.stopLossPrice.setText(order.getFormatStopLossPrice());
        holder.stopProfitPrice.setText(order.getFormatStopProfitPrice());
        // Both branches set both visibilities because holders are recycled: a row that last showed
        // a cancel button must hide it when it is rebound to a settled order, and the reverse.
        if (!OrderUtils.isUnsettled(order)) {
            holder.cancelBid.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(order.status.desc);
        } else {
            holder.status.setVisibility(View.GONE);
            holder.cancelBid.setVisibility(View.VISIBLE);
            // The position is stored as the view's tag, and a new click listener is set on every
            // bind, so the click resolves the order from items at the position this row was last
            // bound to.
            holder.cancelBid.setTag(pos);
            holder.cancelBid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The NBS enter and exit calls bracket the click body for event tracing.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    int po = (int) view.getTag();
                    // With no listener registered, a tap on cancel does nothing.
                    if (cancelListener != null) {
                        cancelListener.onCancel(items.get(po));
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Replaces the backing list by reference; this method makes no notify call, so refreshing the
     * view happens wherever the adapter's notify methods are called.
     */
    public void setItems(List<TradeLimitOrder> items) {
        this.items = items;
    }

    /**
     * Ids equal positions, so an order's id changes whenever it moves in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself.
     */
    public TodayEntrustViewHolder createEntrustViewHolder(ViewGroup parent, int type) {
        return new TodayEntrustViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_limit_order, parent, false));
    }

    /**
     * Receives the order whose cancel button was tapped.
     */
    public interface OnCancelListener {
        void onCancel(TradeLimitOrder order);
    }

    /**
     * The fields are package-private so the generated injector in this package can assign them.
     */
    public static class TodayEntrustViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_operate)
        TextView operation;
        @InjectView(R.id.tv_category)
        TextView category;
        @InjectView(R.id.tv_time)
        TextView time;
        @InjectView(R.id.tv_weight_value)
        TextView weight;
        @InjectView(R.id.tv_prices)
        TextView openPrice;
        @InjectView(R.id.tv_stop_loss_price)
        TextView stopLossPrice;
        @InjectView(R.id.tv_stop_profile_value)
        TextView stopProfitPrice;
        @InjectView(R.id.cancel_bid)
        TextView cancelBid;
        @InjectView(R.id.tv_status)
        TextView status;

        public TodayEntrustViewHolder(View itemView) {
            super(itemView);
            // Must run in the constructor so every field is set before onBindViewHolder uses the
            // holder.
            ButterKnife.inject(this, itemView);
        }
    }
}
