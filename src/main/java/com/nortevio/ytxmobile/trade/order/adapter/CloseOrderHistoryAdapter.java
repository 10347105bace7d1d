/*
 * Shows closed-order history as detail rows plus date header rows, by overriding the hooks of
 * EmptyListAdapter. createDataViewHolder and bindDataViewHolder build a header from an order's
 * close date, createContentViewHolder and bindContentViewHolder build the detail row, and
 * isSameSectionItem tells whether two positions share a close day. Orders arrive whole through
 * setOrders, are kept by reference, and every hook indexes into that one list by position.
 */
package com.nortevio.ytxmobile.trade.order.adapter;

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
import com.nortevio.ytxmobile.support.config.CategoryMapping;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigCache;
import com.nortevio.ytxmobile.trade.util.TradeCalculator;
import com.belromex.trade2.model.TradeCloseHistoryOrder;
import com.belromex.trade2.model.e.DirectionType;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public class CloseOrderHistoryAdapter extends EmptyListAdapter {

    /**
     * Kept by reference as passed to setOrders; it can become null through setOrders(null), which
     * the count and getOrder treat as empty.
     */
    private List<TradeCloseHistoryOrder> orders;
    @Override
    public int getDataCount() {
        // Null and empty both give 0, so isEmpty is true until a non-empty list is set.
        return orders != null && !orders.isEmpty() ? orders.size() : 0;
    }

    @Override
    protected ItemViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        AppLogger.info("ContractNodeAdapter", "------onCreateHeaderViewHolder");
        return new HeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.list_item_header_normal, parent, false));
    }

    /**
     * Returns null only for a null or empty list; on a non-empty list an index outside 0 to size-1
     * still throws from List.get.
     */
    public TradeCloseHistoryOrder getOrder(int position) {
        return orders != null && !orders.isEmpty() ? orders.get(position) : null;
    }

    @Override
    protected void bindDataViewHolder(ItemViewHolder viewHolder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        // Reads the list directly rather than through getOrder, so the list must be non-null and
        // hold this position.
        DateTime dateTime = new DateTime(orders.get(position).getTransformCloseDate());
        // Today means the same year and the same day-of-year as now, both in the default time
        // zone; the same calendar day one year earlier matches on day-of-year but not on year, so
        // it gets the plain date without the today suffix.
        if (dateTime.year().get() == DateTime.now().year().get() && dateTime.dayOfYear().get() == DateTime.now().dayOfYear().get()) {
            headerViewHolder.headerView.setText(dateTime.toString("yyyy-MM-dd") + getContext().getString(R.string.list_header_today));
        } else {
            headerViewHolder.headerView.setText(dateTime.toString("yyyy-MM-dd"));
        }
    }

    /**
     * Replaces the reference and asks for a full refresh; later edits made to the passed list only
     * appear after another notify.
     */
    public void setOrders(List<TradeCloseHistoryOrder> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    protected boolean isSameSectionItem(int position, int otherPosition) {
        boolean result = false;
        TradeCloseHistoryOrder order = getOrder(position);
        TradeCloseHistoryOrder otherOrder = getOrder(otherPosition);
        if (order != null && otherOrder != null) {
            LocalDateTime localDateTime = new LocalDateTime(order.getTransformCloseDate());
            LocalDateTime otherLocalDateTime = new LocalDateTime(otherOrder.getTransformCloseDate());
            result = localDateTime.toString("yyyy-MM-dd").equals(otherLocalDateTime.toString("yyyy-MM-dd"));
        }
        return result;
    }

    @Override
    protected ItemViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        AppLogger.info("ContractNodeAdapter", "------onCreateMainViewHolder");
        return new ContractNodeViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.list_item_close_history, parent, false));
    }

    @Override
    protected void bindContentViewHolder(ItemViewHolder viewHolder, int position) {
        ContractNodeViewHolder contractViewHolder = (ContractNodeViewHolder) viewHolder;
        TradeCloseHistoryOrder order = getOrder(position);

        if(order != null )
        {
            // DOWN shows the bull label on the buy background; UP and any other value, including
            // null, fall through to the bear label on the sell background.
            if (order.closeDirector == DirectionType.DOWN) {
                contractViewHolder.operate.setText(getContext().getString(R.string.bull));
                contractViewHolder.operate.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_order_buy));
            } else {
                contractViewHolder.operate.setText(getContext().getString(R.string.bear));
                contractViewHolder.operate.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_order_sell));
            }
            String commodityId = order.commodityId;
            // The commodity id is mapped to a category id that drives both the shown name and the
            // weight's decimal digits below; the category lookup must return a Category, because
            // its name is read straight away.
            String categoryId = CategoryMapping.getMappedCategory(getContext(), commodityId);
            Category category = CategoryHelper.getCategoryById(getContext(), categoryId);
            contractViewHolder.category.setText(category.name);
            double weight = order.closeWeight;
            int decimalDigits = CustomTradeConfigCache.getConfig(getContext(), categoryId).decimalDigits;
            // The weight is printed with the number of decimals configured for the category and
            // placed into the goods_weight string.
            contractViewHolder.weight.setText(getContext().getString(R.string.goods_weight, DecimalUtils.format(weight, decimalDigits)));
            contractViewHolder.closePrice.setText(order.getFormatClosePrice());
            contractViewHolder.holdPrice.setText(order.getFormatHoldPrice());
            contractViewHolder.openPrice.setText(order.getFormatOpenPrice());
            // Both fees use the pattern 0.00: 1.5 prints as 1.50 and 0.125 as 0.12 under
            // DecimalFormat's default half-even rounding, with the separators of the default
            // locale.
            final String pattern = "0.00";
            DecimalFormat decimalFormat = new DecimalFormat(pattern);
            contractViewHolder.closeFee.setText(decimalFormat.format(order.commission));
            // The open fee is not read from the order; it is worked out from the commodity, the
            // open price and the closed weight.
            double openFee = TradeCalculator.calcFee(getContext(), order.commodityId, order.openPrice, order.closeWeight);
            contractViewHolder.openFee.setText(new DecimalFormat(pattern).format(openFee));
            // The close time shows only the clock, as the header row carries the day; the open
            // time adds month and day because it can fall on a different day.
            String closeTime = new SimpleDateFormat("HH:mm:ss").format(order.getTransformCloseDate());
            contractViewHolder.closeTime.setText(closeTime);
            String openTime = new SimpleDateFormat("MM-dd HH:mm:ss").format(order.getTransformOpenDate());
            contractViewHolder.openTime.setText(openTime);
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
     * Starts with an empty list so the count and the lookups work before setOrders is called.
     */
    public CloseOrderHistoryAdapter(Context context) {
        super(context);
        orders = new ArrayList<>();
    }

    /**
     * Holds the detail row's views; the constructor's ButterKnife.inject fills the annotated
     * fields from the row view.
     */
    public static class ContractNodeViewHolder extends ItemViewHolder{

        @InjectView(R.id.tv_operate)
        TextView operate;

        @InjectView(R.id.tv_category)
        TextView category;

        @InjectView(R.id.tv_weight_value)
        TextView weight;

        @InjectView(R.id.tv_hold_price_value)
        TextView holdPrice;

        @InjectView(R.id.tv_close_fee_value)
        TextView closeFee;

        @InjectView(R.id.tv_close_time_value)
        TextView closeTime;

        @InjectView(R.id.tv_close_price_value)
        TextView closePrice;

        @InjectView(R.id.tv_open_price_value)
        TextView openPrice;

        @InjectView(R.id.tv_open_fee_value)
        TextView openFee;

        @InjectView(R.id.tv_open_time_value)
        TextView openTime;

        public ContractNodeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds the header row's single TextView, filled by ButterKnife.inject in the constructor.
     */
    public static class HeaderViewHolder extends ItemViewHolder{

        @InjectView(R.id.tv_header)
        TextView headerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
