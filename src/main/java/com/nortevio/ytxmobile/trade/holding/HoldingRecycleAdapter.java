/*
 * Shows each holding as a RecyclerView row with a direction badge, name, weight, average price,
 * colored open profit and close price. setHoldings keeps only holdings whose goods map to a known
 * category and then redraws, so adapter positions index this filtered copy rather than the
 * caller's list. Row taps go to an optional HoldingActionListener, which is read at click time.
 * getTotalCostText sums the margin of the shown holdings.
 */
package com.nortevio.ytxmobile.trade.holding;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigCache;
import com.nortevio.ytxmobile.trade.util.TradeCalculator;
import com.nortevio.ytxmobile.support.config.CategoryMapping;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.google.common.collect.Iterables;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belromex.trade2.model.TradeHoldingSum;
import com.belromex.trade2.model.e.DirectionType;

import java.util.List;

public class HoldingRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TradeHoldingSum> holdings;
    private HoldingActionListener listener;

    public HoldingRecycleAdapter(Context context) {
        this.context = context;
    }

    /**
     * The sign of the profit picks the color: for example, 3.2 gives quote_price_red, -3.2 gives
     * quote_price_green, and exactly 0 gives quote_price_black.
     */
    private void applyProfitColor(TextView textView, double profit) {
        if ( profit > 0){
            textView.setTextColor(context.getResources().getColor(R.color.quote_price_red));
        } else if ( profit < 0) {
            textView.setTextColor(context.getResources().getColor(R.color.quote_price_green));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.quote_price_black));
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return holdings == null || holdings.size() == 0 ? 0 : holdings.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HoldingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_list_item_holding, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TradeHoldingSum holding = getHolding(position);
        // getHolding returns null only for a null or empty list; the early return then leaves the
        // row as it was last bound.
        if (holding == null) {
            return;
        }
        String category = CategoryMapping.getMappedCategory(context, holding.goodsId);
        HoldingViewHolder viewHolder = (HoldingViewHolder) holder;

        // Any direction other than UP is shown as bear.
        if (holding.direction == DirectionType.UP) {
            viewHolder.buyOrSellHintView.setText(context.getString(R.string.bull));
            viewHolder.buyOrSellHintView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_order_buy));
        } else {
            viewHolder.buyOrSellHintView.setText(context.getString(R.string.bear));
            viewHolder.buyOrSellHintView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_order_sell));
        }
        double weight = holding.weight;

        // The mapped category's configured digits apply only to the weight; the average price
        // below always uses 2 digits.
        int decimalDigits = CustomTradeConfigCache.getConfig(context, category).decimalDigits;
        viewHolder.weightView.setText(DecimalUtils.format(weight, decimalDigits));
        viewHolder.avgHoldView.setText(DecimalUtils.format(holding.avgHold, 2));
        viewHolder.avgHoldView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click handler is bracketed by NBSEventTraceEngine enter and exit calls.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // listener is checked when the tap happens, so a listener set after binding still
                // receives clicks.
                if (listener != null) {
                    listener.onAvgHoldClick();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        viewHolder.quoteNameView.setText(holding.name);
        viewHolder.profitLossView.setText(holding.getFormatOpenProfit());
        applyProfitColor(viewHolder.profitLossView, holding.openProfit);
        viewHolder.profitLossView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (listener != null) {
                    listener.onProfitClick();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        viewHolder.closePriceView.setText(holding.getFormatClosePrice());

        // The position is stored as a tag and read back at click time. setHoldings calls
        // notifyDataSetChanged, so rows are bound again and their tags match the current list.
        viewHolder.closePositionBtnView.setTag(position);
        viewHolder.closePositionBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (listener != null) {
                    // The holding is looked up in the current list at click time. The detail link
                    // below instead uses the holding captured when the row was bound.
                    TradeHoldingSum holding = holdings.get((Integer) view.getTag());
                    listener.onClosePosition(holding);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        viewHolder.holdingDetailNavView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (listener != null) {
                    listener.onShowDetail(holding);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setListener(HoldingActionListener listener) {
        this.listener = listener;
    }

    /**
     * 过滤掉配置没有的商品
     */
    public void setHoldings(List<TradeHoldingSum> holdings) {
        //去除undefined商品
        this.holdings = Lists.newArrayList(Iterables.filter(holdings,new Predicate<TradeHoldingSum>() {
            @Override
            public boolean apply(TradeHoldingSum tradeHoldingSum) {
                // A holding is kept only when its goods id maps to a category id that
                // CategoryHelper resolves to a non-null Category. The argument must be non-null
                // because Guava's filter rejects null. The result is a new list, so later changes
                // to the argument are not seen here.
                String category = CategoryMapping.getMappedCategory(context, tradeHoldingSum.goodsId);
                Category cate = CategoryHelper.getCategoryById(context, category);
                return cate != null;
            }
        }));
        // Redraws every row, which also renews the position tags on the close buttons.
        notifyDataSetChanged();
    }

    public String getTotalCostText() {
        if (holdings == null || holdings.size() == 0) {
            return "";
        }
        double totalCost = 0.0;
        for (TradeHoldingSum holding : holdings) {
            // Adds the opening margin that TradeCalculator derives from goods id, average price
            // and weight for each shown holding. An empty or null list returns an empty string
            // rather than "0.00".
            totalCost += TradeCalculator.calcOpenMarketMargin(context, holding.goodsId, holding.avgHold, holding.weight);
        }
        return DecimalUtils.format(totalCost, 2);
    }

    public TradeHoldingSum getHolding(int pos) {
        // Returns null for a null or empty list; otherwise an out-of-range pos throws from
        // List.get.
        return holdings == null || holdings.size() == 0 ? null : holdings.get(pos);
    }

    public static class HoldingViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_buy_or_sell_hint)
        TextView buyOrSellHintView;
        @InjectView(R.id.tv_quote_name)
        TextView quoteNameView;
        @InjectView(R.id.tv_weight)
        TextView weightView;
        @InjectView(R.id.tv_profit_loss)
        TextView profitLossView;
        @InjectView(R.id.tv_avg_price)
        TextView avgHoldView;
        @InjectView(R.id.tv_close_price)
        TextView closePriceView;
        @InjectView(R.id.tv_close_position_btn)
        TextView closePositionBtnView;
        @InjectView(R.id.tv_trade_holding_detail)
        View holdingDetailNavView;

        public HoldingViewHolder(View itemView) {
            super(itemView);
            // Fills the @InjectView fields through the generated
            // HoldingRecycleAdapter$HoldingViewHolder$$ViewInjector.
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * The close and detail callbacks receive the tapped holding, while the average price and
     * profit taps carry no argument.
     */
    public interface HoldingActionListener {
        void onClosePosition(TradeHoldingSum holding);
        void onShowDetail(TradeHoldingSum holding);
        void onAvgHoldClick();
        void onProfitClick();
    }
}
