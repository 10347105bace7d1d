/*
 * Lists a trade plan's orders in two row types: closed orders, shown with close price, profit and
 * return rate, and open positions, shown with stop-loss and take-profit. getContentItemViewType
 * picks 0 or 1 from isCloseOrder, onCreateItemViewHolder inflates the matching layout, and
 * onBindItemViewHolder dispatches on the holder's class. Prices use the decimal digits of the
 * order's category, or 2 when the category is unknown. setData hides the whole RecyclerView when
 * there are no orders. Each row's follow button reports taps to an OrderClickListener only when
 * the adapter was built clickable.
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

public class TradePlanOrderAdapter2 extends BaseRecyclerAdapter<TradePlanOrderListResult.Data.Order> {
    private Context context;
    /**
     * Kept so that setData can toggle the list's visibility.
     */
    private RecyclerView recyclerView;
    private OrderClickListener listener;
    /**
     * Fixed at construction; when false, every row's follow button is hidden.
     */
    private boolean clickable;

    public interface OrderClickListener {
        void onOrderClick(TradePlanOrderListResult.Data.Order order);
    }

    protected TradePlanOrderAdapter2(Context context, RecyclerView recyclerView, boolean clickable) {
        super(context);
        this.context = context;
        this.recyclerView = recyclerView;
        this.clickable = clickable;
    }

    /**
     * Zero prints as "0" rather than "0.00"; other values get two decimals, e.g. 1.5 becomes
     * "1.50". Negative values carry their own minus sign.
     */
    private String formatPrice(double price) {
        if (price == 0) return String.valueOf(0);
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(price);
    }


    /**
     * Uses the default avatar as placeholder and error image. An empty URL sets it directly, so
     * recycled rows do not show an old picture.
     */
    private void loadAvatar(ImageView iconView, String imageUrl) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.trade_plan_icon_size);
        if (!TextUtils.isEmpty(imageUrl)) {
            com.bumptech.glide.Glide.with(context).load(imageUrl)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                    .error(R.drawable.chat_avatar)
                    .placeholder(R.drawable.chat_avatar).override(size, size).into(iconView);
        } else {
            iconView.setImageResource(R.drawable.chat_avatar);
        }
    }


    /**
     * When clickable, the listener captures this row's order and reads the adapter's listener at
     * tap time, so a listener set later still receives taps. Otherwise the button is hidden.
     */
    private void bindOrderClick(TextView view, final TradePlanOrderListResult.Data.Order order) {
        if (clickable) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onOrderClick(order);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }

    }

    /**
     * Clears the view on empty input because rows are recycled; a null view is skipped.
     */
    private void setTextOrEmpty(TextView textView, String value) {
        if (textView == null) return;
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
        } else {
            textView.setText("");
        }
    }

    private void bindHistoryOrder(HistoryOrderViewHolder holder, int position) {
        // The position indexes the content items held by BaseRecyclerAdapter.
        TradePlanOrderListResult.Data.Order order = items.get(position);
        Category category = CategoryHelper.getCategoryById(context, order.tradingVarieties);
        // With an unknown category, prices fall back to 2 decimal digits.
        int digits = category == null ? 2 : category.decimalDigits;
        setTextOrEmpty(holder.categoryView, order.tradingVarietiesName);
        setTextOrEmpty(holder.closeDateView, DateUtils2.format(order.closeTime, "MM-dd HH:mm"));
        setTextOrEmpty(holder.closePriceView, DecimalMath.format(order.sellTradingPrice, digits));
        setTextOrEmpty(holder.openPriceView, DecimalMath.format(order.createTradingPrice, digits));
        setTextOrEmpty(holder.teacherName, order.authorNickName);
        bindOrderClick(holder.followView, order);
        loadAvatar(holder.teacherIcon, order.authorImageUrl);
        String prefix = "";
        double change;
        // direction 1 is a buy order
        if (order.getDirection() == 1) {
            // Profit takes the direction's sign: a buy opened at 100 and closed at 103 gives +3,
            // and a sell with the same prices gives -3.
            change = order.sellTradingPrice - order.createTradingPrice;
        } else {
            change = order.createTradingPrice - order.sellTradingPrice;
        }
        // Zero counts as a gain, so it gets a "+" and the buy color, e.g. "+0".
        if (change >= 0) {
            prefix = "+";
            holder.returnView.setTextColor(context.getResources().getColor(R.color.color_buy));
        } else {
            holder.returnView.setTextColor(context.getResources().getColor(R.color.color_sell));
        }
        // The profit always uses two decimals from formatPrice, not the category's digit count.
        String returnText = formatPrice(change);
        setTextOrEmpty(holder.returnView, prefix + returnText);

        bindDirection(holder.directionTag, order);
        String symbol = "";
        // The rate follows the same sign rule, so 12.5 shows as "+12.50%" in the buy color and -3
        // as "-3.00%" in the sell color.
        if (order.positionRateOfReturn >= 0) {
            symbol = "+";
            holder.rateOfReturnView.setTextColor(context.getResources().getColor(R.color.color_buy));
        } else {
            holder.rateOfReturnView.setTextColor(context.getResources().getColor(R.color.color_sell));
        }
        String rateText = formatPrice(order.positionRateOfReturn);
        holder.rateOfReturnView.setText(symbol + rateText + "%");
        setTextOrEmpty(holder.remarkView, context.getString(R.string.dialog_strategy_description, order.remark));
        holder.openDateView.setText(DateUtils2.format(order.openTime, "MM-dd HH:mm"));
        // The tip shows only under the last row; with 3 orders, only position 2 shows it.
        int visibility = (position == items.size() - 1) ? View.VISIBLE : View.GONE;
        holder.tipView.setVisibility(visibility);
    }

    private void bindOpenOrder(OpenOrderViewHolder holder, int position) {
        TradePlanOrderListResult.Data.Order order = items.get(position);
        Category category = CategoryHelper.getCategoryById(context, order.tradingVarieties);
        int digits = category == null ? 2 : category.decimalDigits;
        setTextOrEmpty(holder.categoryView, order.tradingVarietiesName);
        setTextOrEmpty(holder.openDateView, DateUtils2.format(order.openTime, "MM-dd HH:mm"));
        setTextOrEmpty(holder.teacherName, order.authorNickName);
        setTextOrEmpty(holder.openPriceView, DecimalMath.format(order.createTradingPrice, digits));
        setTextOrEmpty(holder.stopLossView, DecimalMath.format(order.targetLosePoint, digits));
        setTextOrEmpty(holder.stopProfitView, DecimalMath.format(order.targetProfitPoint, digits));
        setTextOrEmpty(holder.remarkView, context.getString(R.string.dialog_strategy_description, order.remark));
        bindOrderClick(holder.followView, order);
        bindDirection(holder.directionTag, order);
        loadAvatar(holder.teacherIcon, order.authorImageUrl);
        int visibility = (position == items.size() - 1) ? View.VISIBLE : View.GONE;
        holder.tipView.setVisibility(visibility);
    }

    /**
     * Direction 1 gets the buy label and background; every other value is shown as sell.
     */
    private void bindDirection(TextView view, TradePlanOrderListResult.Data.Order order) {
        String direction = order.getDirection() == 1 ? context.getString(R.string.tag_buy) : context.getString(R.string.tag_sell);
        view.setText(direction);
        if (order.getDirection() == 1)
            view.setBackgroundResource(R.drawable.bg_round_buy);
        else
            view.setBackgroundResource(R.drawable.bg_round_sell);
    }


    public void setOnOrderClickListener(OrderClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void setData(List<TradePlanOrderListResult.Data.Order> data) {
        super.setData(data);
        if (data == null || data.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addData(List<TradePlanOrderListResult.Data.Order> data) {
        // Null is replaced by an empty list before appending, and then every row is redrawn.
        super.addData(data == null ? new ArrayList<TradePlanOrderListResult.Data.Order>() : data);
        notifyDataSetChanged();
    }

    /**
     * View types 0 and 1 must match the values returned by getContentItemViewType. Rows are inflated with no
     * parent, so the root's layout_* attributes in the XML are not applied.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // 0: closed order, 1: open position
        if (viewType == 0) {
            return new HistoryOrderViewHolder(View.inflate(context, R.layout.item_hold_order_history, null));
        } else {
            return new OpenOrderViewHolder(View.inflate(context, R.layout.item_hold_order_open, null));
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any holder that is not a history row is cast to OpenOrderViewHolder, so only these two
        // holder types may be created.
        if (holder instanceof HistoryOrderViewHolder)
            bindHistoryOrder((HistoryOrderViewHolder) holder, position);
        else
            bindOpenOrder((OpenOrderViewHolder) holder, position);
    }

    @Override
    protected int getContentItemViewType(int position) {
        TradePlanOrderListResult.Data.Order order = items.get(position);
        // Closed orders map to 0 and open ones to 1, matching the branches in
        // onCreateItemViewHolder.
        return order.isCloseOrder() ? 0 : 1;
    }

    /**
     * Caches the closed-order row views once per inflated row; all fields are set in the
     * constructor and never change.
     */
    public class HistoryOrderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tipView;
        private final ImageView teacherIcon;
        private final TextView teacherName;
        private final TextView followView;
        private final TextView categoryView;
        private final TextView closePriceView;
        private final TextView openPriceView;
        private final TextView openDateView;
        private final TextView closeDateView;
        private final TextView remarkView;
        private final TextView returnView;
        private final TextView rateOfReturnView;
        private final TextView directionTag;

        public HistoryOrderViewHolder(View itemView) {
            super(itemView);
            categoryView = (TextView) itemView.findViewById(R.id.tv_category);
            closeDateView = (TextView) itemView.findViewById(R.id.tv_date_close_position);
            closePriceView = (TextView) itemView.findViewById(R.id.tv_price_close_position);
            returnView = (TextView) itemView.findViewById(R.id.tv_return);
            rateOfReturnView = (TextView) itemView.findViewById(R.id.tv_rate_of_return);
            remarkView = (TextView) itemView.findViewById(R.id.tv_remark);

            openPriceView = (TextView) itemView.findViewById(R.id.tv_price_open_position);
            directionTag = (TextView) itemView.findViewById(R.id.tv_direction_tag);
            openDateView = (TextView) itemView.findViewById(R.id.tv_date_open_position);

            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            teacherIcon = (ImageView) itemView.findViewById(R.id.tv_teacher_icon);
            followView = (TextView) itemView.findViewById(R.id.tv_follow);
            tipView = (TextView) itemView.findViewById(R.id.tv_tip);
        }
    }

    /**
     * Caches the open-position row views; these rows have stop-loss and take-profit fields but no
     * close price or profit.
     */
    class OpenOrderViewHolder extends RecyclerView.ViewHolder {

        private final TextView categoryView;
        private final TextView openPriceView;
        private final TextView openDateView;
        private final TextView stopLossView;
        private final TextView stopProfitView;
        private final TextView remarkView;
        private final TextView directionTag;

        private final TextView tipView;
        private final ImageView teacherIcon;
        private final TextView teacherName;
        private final TextView followView;


        public OpenOrderViewHolder(View itemView) {
            super(itemView);
            teacherIcon = (ImageView) itemView.findViewById(R.id.tv_teacher_icon);
            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            followView = (TextView) itemView.findViewById(R.id.tv_follow);

            directionTag = (TextView) itemView.findViewById(R.id.tv_direction_tag);
            categoryView = (TextView) itemView.findViewById(R.id.tv_category);
            openPriceView = (TextView) itemView.findViewById(R.id.tv_price_open_position);
            openDateView = (TextView) itemView.findViewById(R.id.tv_date_open_position);
            stopLossView = (TextView) itemView.findViewById(R.id.tv_price_stop_loss);
            stopProfitView = (TextView) itemView.findViewById(R.id.tv_price_stop_profit);
            remarkView = (TextView) itemView.findViewById(R.id.tv_remark);
            tipView = (TextView) itemView.findViewById(R.id.tv_tip);
        }
    }
}
