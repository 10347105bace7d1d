/*
 * Backs the holding-detail list by turning a list of TradeHoldingOrder, plus an optional live
 * QuoteDetail, into date section headers and order rows. Headers use HeaderViewHolder and show an
 * order's open date, with a today marker when it falls on the current day. Rows use
 * ContractNodeViewHolder and show direction, category, a close price taken from the quote,
 * profit/loss colored by sign, weight, prices, stop levels and open time. setOrders and
 * setQuoteDetail replace state and redraw the list, and row buttons report back through
 * OrderOperateListener. Sections follow isSameSectionItem, which compares open dates by calendar
 * day.
 */
package com.nortevio.ytxmobile.trade.holding.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.model.QuoteDetail;
import com.nortevio.ytxmobile.support.config.CategoryMapping;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigCache;
import com.nortevio.ytxmobile.trade.order.adapter.EmptyListAdapter;
import com.nortevio.ytxmobile.trade.order.adapter.SectionedHolderAdapter;
import com.nortevio.ytxmobile.trade.util.TradeCalculator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belromex.trade2.model.TradeHoldingOrder;
import com.belromex.trade2.model.e.DirectionType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public class HoldingDetailAdapter extends EmptyListAdapter {
    /**
     * Starts empty rather than null, but setOrders may still store null, which getDataCount and
     * getOrder treat as no data.
     */
    private List<TradeHoldingOrder> orders = new ArrayList<>();

    /**
     * Receives row button actions; while it is null, clicks do nothing but the tracing calls.
     */
    private OrderOperateListener listener;
    /**
     * Latest quote used to price the rows; while it is null, every row uses a close price of 0.
     */
    private QuoteDetail quoteDetail;

    public HoldingDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getDataCount() {
        // A null list and an empty list both count as 0, which isEmpty relies on.
        if (orders != null && !orders.isEmpty()) {
            return orders.size();
        }

        return 0;
    }

    /**
     * In this adapter the data holder is the date header; it is inflated without attaching to
     * parent so the list can add it itself.
     */
    @Override
    protected SectionedHolderAdapter.ItemViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        AppLogger.d("HoldingDetailAdapter", "------onCreateHeaderViewHolder");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_header_holding_detail, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Returns null for a null or empty list; otherwise the position goes straight to List.get,
     * which throws IndexOutOfBoundsException when it is out of range.
     */
    public TradeHoldingOrder getOrder(int position) {
        if (orders != null && !orders.isEmpty()) {
            return orders.get(position);
        }
        return null;
    }

    /**
     * Keeps the caller's list object itself and redraws, so changes the caller later makes to that
     * list appear on the next redraw.
     */
    public void setOrders(List<TradeHoldingOrder> orders) {
        this.orders = orders;
        this.notifyDataSetChanged();
    }

    /**
     * Every row's close price and profit/loss depend on this quote, so each update redraws the
     * whole list.
     */
    public void setQuoteDetail(QuoteDetail quoteDetail) {
        this.quoteDetail = quoteDetail;
        this.notifyDataSetChanged();
    }

    @Override
    protected void bindDataViewHolder(SectionedHolderAdapter.ItemViewHolder holder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        TradeHoldingOrder order = orders.get(position);
        // getTransformOpenDate is epoch milliseconds (it also feeds new Date(long) below), and
        // DateTime reads it in the default time zone.
        DateTime localDateTime = new DateTime(order.getTransformOpenDate());
        DateTime today = DateTime.now();
        // Year and day-of-year must both match, so the same day-of-year in another year is not
        // today. Example: an order opened earlier today shows its date followed by the today
        // string, while one opened on this calendar day a year ago shows the date alone.
        if (localDateTime.year().get() == today.year().get() && localDateTime.dayOfYear().get() == today.dayOfYear().get()) {
            headerViewHolder.headerView.setText(localDateTime.toString("yyyy-MM-dd") + getContext().getString(R.string.list_header_today));
        } else {
            headerViewHolder.headerView.setText(localDateTime.toString("yyyy-MM-dd"));
        }

    }

    @Override
    protected boolean isSameSectionItem(int position1, int position2) {
        TradeHoldingOrder order1 = getOrder(position1);
        TradeHoldingOrder order2 = getOrder(position2);
        boolean result = false;
        if (order1 != null && order2 != null) {
            LocalDateTime localDateTime1 = new LocalDateTime(order1.getTransformOpenDate());
            LocalDateTime localDateTime2 = new LocalDateTime(order2.getTransformOpenDate());
            result = localDateTime1.toString("yyyy-MM-dd").equals(localDateTime2.toString("yyyy-MM-dd"));
        }

        return result;
    }

    @Override
    public boolean isEmpty() {
        return getDataCount() == 0;
    }

    @Override
    protected SectionedHolderAdapter.ItemViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        AppLogger.d("HoldingDetailAdapter", "------onCreateMainViewHolder");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_holding_detail, parent, false);
        return new ContractNodeViewHolder(view);
    }

    @Override
    protected void bindContentViewHolder(SectionedHolderAdapter.ItemViewHolder holder, int position) {
        ContractNodeViewHolder viewHolder = (ContractNodeViewHolder) holder;
        final TradeHoldingOrder order = getOrder(position);
        // With no order at this position, the row's views are left as they were.
        if (order != null) {
            // Any direction other than UP, including null, is shown as bear.
            if (order.direction == DirectionType.UP) {
                viewHolder.operate.setText(getContext().getString(R.string.bull));
                viewHolder.operate.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_order_buy));
            } else {
                viewHolder.operate.setText(getContext().getString(R.string.bear));
                viewHolder.operate.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_order_sell));
            }

            // goodsId is mapped first, and the mapped id selects both the category shown here and
            // the decimal config used for the weight below.
            String mappedCategory = CategoryMapping.getMappedCategory(getContext(), order.goodsId);
            Category category = CategoryHelper.getCategoryById(getContext(), mappedCategory);
            viewHolder.category.setText(category.name);
            // An UP position is valued at the quote's sell price and any other at its buy price;
            // with no quote the value stays 0.
            double closePrice = 0.0f;
            if (quoteDetail != null) {
                if (order.direction == DirectionType.UP) {
                    closePrice = quoteDetail.sell;
                } else {
                    closePrice = quoteDetail.buy;
                }
            }
            viewHolder.closePrice.setText(DecimalUtils.format(closePrice, 2));

            // Element [0] of the result is the amount and [1] the percent, both shown as returned;
            // [0] must parse as a double for the color choice, so non-numeric text throws
            // NumberFormatException.
            String[] profitLossPair = TradeCalculator.calcProfitLoss(getContext(), order.goodsId, order.direction, closePrice, order.holdPrice, order.weight);
            double profitLoss = Double.parseDouble(profitLossPair[0]);
            viewHolder.updrop.setText(profitLossPair[0]);
            viewHolder.updropPercent.setText(profitLossPair[1]);

            // The sign sets the color of both texts: for example, "12.50" gives red, "-3.20" gives
            // green and "0.00" gives black.
            if (profitLoss > 0) {
                viewHolder.updrop.setTextColor(getContext().getResources().getColor(R.color.newTrade_red));
                viewHolder.updropPercent.setTextColor(getContext().getResources().getColor(R.color.newTrade_red));
            } else if (profitLoss < 0) {
                viewHolder.updrop.setTextColor(getContext().getResources().getColor(R.color.quote_price_green));
                viewHolder.updropPercent.setTextColor(getContext().getResources().getColor(R.color.quote_price_green));
            } else {
                viewHolder.updrop.setTextColor(getContext().getResources().getColor(R.color.newTrade_black));
                viewHolder.updropPercent.setTextColor(getContext().getResources().getColor(R.color.newTrade_black));
            }

            double holdWeight = order.weight;
            // Weight digits come from the per-category trade config, so the precision can differ
            // between categories.
            int decimalNum  = CustomTradeConfigCache.getConfig(getContext(),mappedCategory).decimalDigits;
            viewHolder.weight.setText(getContext().getString(R.string.goods_weight, DecimalUtils.format(holdWeight, decimalNum)));
            viewHolder.holdPrice.setText(order.getFormatHoldPrice());
            String breakEvenPriceStr = TradeCalculator.formatBreakevenPrice(getContext(), category, order.direction, order.holdPrice, 2);
            viewHolder.breakEvenPrice.setText(String.valueOf(breakEvenPriceStr));

            // Set to VISIBLE first because a reused holder may still carry GONE from an order
            // without stop prices, and the code below only ever hides views.
            viewHolder.stopLossPriceHint.setVisibility(View.VISIBLE);
            viewHolder.stopLossPrice.setVisibility(View.VISIBLE);
            viewHolder.stopProfitPriceHint.setVisibility(View.VISIBLE);
            viewHolder.stopProfitPrice.setVisibility(View.VISIBLE);

            // A stop price of 0 or less means none is set: the value shows "--" and its cancel
            // view is hidden.
            if (order.stopLossPrice > 0) {
                viewHolder.stopLossPrice.setText(String.valueOf(order.getFormatStopLossPrice()));
                viewHolder.cancelStopLoss.setVisibility(View.VISIBLE);
            } else {
                viewHolder.stopLossPrice.setText("--");
                viewHolder.cancelStopLoss.setVisibility(View.GONE);
            }

            if (order.stopProfitPrice > 0) {
                viewHolder.stopProfitPrice.setText(String.valueOf(order.getFormatStopProfitPrice()));
                viewHolder.cancelStopProfit.setVisibility(View.VISIBLE);
            } else {
                viewHolder.stopProfitPrice.setText("--");
                viewHolder.cancelStopProfit.setVisibility(View.GONE);
            }

            // With neither stop set, the whole stop block is hidden. Example: stopLoss 0 with
            // stopProfit above 0 keeps both hints and values visible, and only the profit side can
            // be cancelled.
            if (order.stopProfitPrice <= 0 && order.stopLossPrice <= 0) {
                viewHolder.stopLossPriceHint.setVisibility(View.GONE);
                viewHolder.stopLossPrice.setVisibility(View.GONE);
                viewHolder.cancelStopLoss.setVisibility(View.GONE);
                viewHolder.stopProfitPriceHint.setVisibility(View.GONE);
                viewHolder.stopProfitPrice.setVisibility(View.GONE);
                viewHolder.cancelStopProfit.setVisibility(View.GONE);
            }

            // Only the time of day is shown, because the date is in the section header; it is
            // formatted in the default time zone, like the header.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String time = sdf.format(new Date(order.getTransformOpenDate()));
            viewHolder.openTime.setText(time);

            // Each bind replaces the listeners, so a click reports the order currently at this
            // row. The listener field is read at click time, so a listener set after binding still
            // gets the event.
            viewHolder.cancelStopLoss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onCancelStopLoss(order);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            viewHolder.cancelStopProfit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onCancelStopProfit(order);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            viewHolder.closePositionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onClosePosition(order);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            viewHolder.stopLossProfitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onStopLossProfit(order);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Row actions; each method receives the order whose row was clicked.
     */
    public interface OrderOperateListener {
        void onClosePosition(TradeHoldingOrder order);

        void onStopLossProfit(TradeHoldingOrder order);

        void onCancelStopLoss(TradeHoldingOrder order);

        void onCancelStopProfit(TradeHoldingOrder order);

    }

    /**
     * Can be set or replaced at any time, and bound rows use it on their next click.
     */
    public void setOrderOperateListener(OrderOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Section header holder; its one view shows the open date.
     */
    public static class HeaderViewHolder extends SectionedHolderAdapter.ItemViewHolder {
        @InjectView(R.id.tv_header)
        TextView headerView;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * One order row. Its fields are filled by ButterKnife.inject in the constructor, and every
     * field is written on each bind.
     */
    public static class ContractNodeViewHolder extends SectionedHolderAdapter.ItemViewHolder {
        @InjectView(R.id.tv_category)
        TextView category;

        @InjectView(R.id.tv_operate)
        TextView operate;

        @InjectView(R.id.tv_updrop)
        TextView updrop;

        @InjectView(R.id.tv_updrop_percent)
        TextView updropPercent;

        @InjectView(R.id.tv_weight_value)
        TextView weight;

        @InjectView(R.id.tv_close_price_value)
        TextView closePrice;

        @InjectView(R.id.tv_hold_price_value)
        TextView holdPrice;

        @InjectView(R.id.tv_break_even_price_value)
        TextView breakEvenPrice;

        @InjectView(R.id.tv_stop_loss_price_hint)
        TextView stopLossPriceHint;

        @InjectView(R.id.tv_stop_loss_price_value)
        TextView stopLossPrice;

        @InjectView(R.id.tv_cancel_stop_loss)
        TextView cancelStopLoss;

        @InjectView(R.id.tv_stop_profit_price_hint)
        TextView stopProfitPriceHint;

        @InjectView(R.id.tv_stop_profit_price_value)
        TextView stopProfitPrice;

        @InjectView(R.id.tv_cancel_stop_profit)
        TextView cancelStopProfit;

        @InjectView(R.id.tv_open_time_value)
        TextView openTime;

        @InjectView(R.id.tv_close_position_btn)
        TextView closePositionBtn;

        @InjectView(R.id.tv_stop_loss_profit_btn)
        TextView stopLossProfitBtn;

        public ContractNodeViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

    }
}
