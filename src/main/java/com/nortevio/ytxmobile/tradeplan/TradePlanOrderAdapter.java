/*
 * Renders trade-plan orders with two row layouts. Closed orders (view type 0) show open and close
 * prices, price return and rate of return; open orders (type 1) show stop-loss and take-profit
 * prices. getContentItemViewType picks the type, onCreateItemViewHolder inflates the matching
 * layout, and onBindItemViewHolder dispatches on the holder's class. Prices use the category's
 * decimal digits, or 2 when the category is unknown. Follow buttons forward the order to the
 * listener when the adapter is clickable and are hidden otherwise, and only the last row shows the
 * tip text.
 */
package com.nortevio.ytxmobile.tradeplan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.chart.util.DecimalMath;
import com.nortevio.data.TradePlanOrderListResult;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter;
import com.nortevio.tools.DateUtils2;
import com.nortevio.ytxmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TradePlanOrderAdapter extends BaseRecyclerAdapter<TradePlanOrderListResult.Data.Order> {

    /**
     * May be null; follow clicks are then ignored.
     */
    private OnOrderClickListener listener;
    private Context context;
    /**
     * 是否可以点击跟随交易
     */
    private boolean clickable;
    /**
     * Kept so that setItems can hide the list when there is nothing to show.
     */
    private RecyclerView recyclerView;


    public interface OnOrderClickListener {

        /**
         * 订单被点击，
         * 如果是平仓单，会跳转到交易页面
         * 如果是开仓单，会进入下单界面，方便下单
         *
         * @param recommendOrder
         */
        void onOrderClick(TradePlanOrderListResult.Data.Order recommendOrder);
    }

    protected TradePlanOrderAdapter(Context context, RecyclerView recyclerView, boolean clickable) {
        super(context);
        this.context = context;
        this.recyclerView = recyclerView;
        this.clickable = clickable;
    }


    /**
     * An exact zero gives "0"; any other value gets exactly two decimals, so 1.2 becomes "1.20"
     * and -0.5 becomes "-0.50".
     */
    private String formatDecimal(double value) {
        if (value == 0) {
            return String.valueOf(0);
        }
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

    /**
     * clickable is fixed at construction, so either every row gets a listener or every follow
     * button is hidden. Each bind installs a new listener, so a recycled button always refers to
     * the order currently bound.
     */
    private void bindClickListener(TextView button, final TradePlanOrderListResult.Data.Order order) {
        if (clickable) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if(listener != null) {
                        listener.onOrderClick(order);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            // Because clickable never changes, a recycled button never needs to be made visible
            // again.
            button.setVisibility(View.GONE);
        }
    }

    private void setTextOrEmpty(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    private void bindClosedOrder(ClosedOrderViewHolder holder, int position) {
        TradePlanOrderListResult.Data.Order order = items.get(position);
        Category category = CategoryHelper.getCategoryById(context, order.tradingVarieties);
        // Prices are formatted with the category's decimal digits; when CategoryHelper finds no
        // category, 2 digits are used.
        int decimalDigits = (category == null) ? 2 : category.decimalDigits;
        setTextOrEmpty(holder.categoryText, order.tradingVarietiesName);
        setTextOrEmpty(holder.closeDateText, DateUtils2.format(order.closeTime, "MM-dd HH:mm"));
        setTextOrEmpty(holder.closePriceText, DecimalMath.format(order.sellTradingPrice, decimalDigits));
        setTextOrEmpty(holder.openPriceText, DecimalMath.format(order.createTradingPrice, decimalDigits));
        bindClickListener(holder.followText, order);

        double returnV = 0;
        String prefix = "";
        // Direction 1, which bindDirectionTag shows with the buy tag, earns the close price minus
        // the open price; any other direction earns the reverse. Opening at 100.0 and closing at
        // 101.5 gives "+1.50" for direction 1 and "-1.50" otherwise.
        if (order.getDirection() == 1) {
            returnV = order.sellTradingPrice - order.createTradingPrice;
        } else {
            returnV = order.createTradingPrice - order.sellTradingPrice;
        }
        // A zero return counts as a gain and shows as "+0" in the buy colour.
        if (returnV >= 0) {
            prefix = "+";
            holder.returnText.setTextColor(context.getResources().getColor(R.color.color_buy));
        } else {
            holder.returnText.setTextColor(context.getResources().getColor(R.color.color_sell));
        }
        String text = formatDecimal(returnV);
        setTextOrEmpty(holder.returnText, prefix + text);


        bindDirectionTag(holder.directionTag, order);

        // The rate comes from the server and follows the same sign rule: 12.5 shows as "+12.50%",
        // 0 as "+0%" and -3 as "-3.00%".
        if (order.positionRateOfReturn >= 0) {
            prefix = "+";
            holder.rateOfReturnText.setTextColor(context.getResources().getColor(R.color.color_buy));
        } else {
            prefix = "";
            holder.rateOfReturnText.setTextColor(context.getResources().getColor(R.color.color_sell));
        }
        holder.rateOfReturnText.setText( prefix+ formatDecimal(order.positionRateOfReturn) + "%");


        setTextOrEmpty(holder.remarkText, context.getString(R.string.dialog_strategy_description, order.remark));
        holder.openDateText.setText(DateUtils2.format(order.openTime, "MM-dd HH:mm"));
        // The tip is reset on every bind because holders are recycled, which keeps it on the last
        // row only.
        holder.tipText.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike a closed row, an open row shows stop-loss and take-profit prices and has no return
     * figures.
     */
    private void bindOpenOrder(OpenOrderViewHolder holder, int position) {
        TradePlanOrderListResult.Data.Order order = items.get(position);
        Category category = CategoryHelper.getCategoryById(context, order.tradingVarieties);
        int decimalDigits = (category == null) ? 2 : category.decimalDigits;

        setTextOrEmpty(holder.categoryText, order.tradingVarietiesName);
        setTextOrEmpty(holder.openDateText, DateUtils2.format(order.openTime, "MM-dd HH:mm"));
        setTextOrEmpty(holder.openPriceText, DecimalMath.format(order.createTradingPrice, decimalDigits));
        setTextOrEmpty(holder.stopLossText, DecimalMath.format(order.targetLosePoint, decimalDigits));
        setTextOrEmpty(holder.stopProfitText, DecimalMath.format(order.targetProfitPoint, decimalDigits));
        setTextOrEmpty(holder.remarkText, context.getString(R.string.dialog_strategy_description, order.remark));
        bindClickListener(holder.followText, order);

        bindDirectionTag(holder.directionTag, order);

        holder.tipText.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Direction 1 gets the buy text and background, and any other value gets the sell ones.
     */
    private void bindDirectionTag(TextView directionTag, TradePlanOrderListResult.Data.Order order) {
        directionTag.setText(order.getDirection() == 1 ? context.getString(R.string.tag_buy) : context.getString(R.string.tag_sell));
        if (order.getDirection() == 1) {
            directionTag.setBackgroundResource(R.drawable.bg_round_buy);
        } else {
            directionTag.setBackgroundResource(R.drawable.bg_round_sell);
        }
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setItems(List<TradePlanOrderListResult.Data.Order> items) {
        // Besides storing the items, this hides the RecyclerView for a null or empty list and
        // shows it otherwise.
        super.setItems(items);
        if (items == null || items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addItems(List<TradePlanOrderListResult.Data.Order> items) {
        // A null list becomes an empty one before the base class sees it; handleOrderList relies
        // on this for failed later pages.
        if (items == null) {
            items = new ArrayList<>();
        }
        super.addItems(items);
        // Rebinding every row also rebinds the previous last row, so its tip is hidden once new
        // rows follow it.
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Type 0 means a closed order; this must match getContentItemViewType.
        if (viewType == 0) {
            return new ClosedOrderViewHolder(View.inflate(context, R.layout.home_active_item_hold_order_history, null));
        }
        return new OpenOrderViewHolder(View.inflate(context, R.layout.home_active_item_hold_order_open, null));
    }


    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which follows from the view type chosen in getContentItemViewType.
        if (holder instanceof ClosedOrderViewHolder) {
            bindClosedOrder((ClosedOrderViewHolder) holder, position);
        } else {
            bindOpenOrder((OpenOrderViewHolder) holder, position);
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Closed orders map to type 0 and all other orders to type 1, matching
        // onCreateItemViewHolder.
        return items.get(position).isCloseOrder() ? 0 : 1;
    }

    public class ClosedOrderViewHolder extends RecyclerView.ViewHolder {

        private final TextView followText;
        private final TextView directionTag;
        private final TextView categoryText;
        private final TextView closeDateText;
        private final TextView closePriceText;
        private final TextView openPriceText;
        private final TextView openDateText;
        private final TextView returnText;
        private final TextView rateOfReturnText;
        private final TextView remarkText;
        private final TextView tipText;

        /**
         * Looks up each row view once per inflation, so binding needs no further findViewById
         * calls.
         */
        public ClosedOrderViewHolder(View itemView) {
            super(itemView);
            categoryText = (TextView) itemView.findViewById(R.id.tv_category);
            closeDateText = (TextView) itemView.findViewById(R.id.tv_date_close_position);
            closePriceText = (TextView) itemView.findViewById(R.id.tv_price_close_position);
            returnText = (TextView) itemView.findViewById(R.id.tv_return);
            rateOfReturnText = (TextView) itemView.findViewById(R.id.tv_rate_of_return);
            remarkText = (TextView) itemView.findViewById(R.id.tv_remark);
            openPriceText = (TextView) itemView.findViewById(R.id.tv_price_open_position);
            directionTag = (TextView) itemView.findViewById(R.id.tv_direction_tag);
            openDateText = (TextView) itemView.findViewById(R.id.tv_date_open_position);
            followText = (TextView) itemView.findViewById(R.id.tv_follow);
            tipText = (TextView) itemView.findViewById(R.id.tv_tip);
        }
    }

    class OpenOrderViewHolder extends RecyclerView.ViewHolder {

        private final ImageView teacherIcon;
        private final TextView followText;
        private final TextView directionTag;
        private final TextView categoryText;
        private final TextView openPriceText;
        private final TextView openDateText;
        private final TextView stopLossText;
        private final TextView stopProfitText;
        private final TextView remarkText;
        private final TextView tipText;

        public OpenOrderViewHolder(View itemView) {
            super(itemView);
            teacherIcon = (ImageView) itemView.findViewById(R.id.tv_teacher_icon);
            followText = (TextView) itemView.findViewById(R.id.tv_follow);
            directionTag = (TextView) itemView.findViewById(R.id.tv_direction_tag);
            categoryText = (TextView) itemView.findViewById(R.id.tv_category);
            openPriceText = (TextView) itemView.findViewById(R.id.tv_price_open_position);
            openDateText = (TextView) itemView.findViewById(R.id.tv_date_open_position);
            stopLossText = (TextView) itemView.findViewById(R.id.tv_price_stop_loss);
            stopProfitText = (TextView) itemView.findViewById(R.id.tv_price_stop_profit);
            remarkText = (TextView) itemView.findViewById(R.id.tv_remark);
            tipText = (TextView) itemView.findViewById(R.id.tv_tip);
        }
    }
}
