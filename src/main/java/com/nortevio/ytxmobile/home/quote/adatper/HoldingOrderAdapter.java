/*
 * Shows a list of holding summaries as rows inside a LinearLayout and reports row and close-button
 * taps to a listener. setHoldings stores the list, rebuilds the container's children and then
 * calls onDataChanged. To rebuild, refreshViews grows a pool of row views with inflateViews, binds
 * each row with bindHolding and adds it back to the container. Each row's HoldingViewHolder
 * records the index of its holding, and onClick reads that index to find the holding it reports.
 */
package com.nortevio.ytxmobile.home.quote.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.quotation.CategoryHelper;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.config.CategoryMapping;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigCache;
import com.nortevio.ytxmobile.trade.data.CustomTradeConfig;
import com.nortevio.ytxmobile.trade.util.DrawableCache;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belromex.trade2.model.TradeHoldingSum;
import com.belromex.trade2.model.e.DirectionType;

import java.util.ArrayList;
import java.util.List;

public class HoldingOrderAdapter implements View.OnClickListener {

    private Context context;
    private LinearLayout container;
    private HoldingOrderListener listener;
    /**
     * Replaced wholesale by setHoldings, so it may become null; refreshViews treats null like
     * empty.
     */
    private List<TradeHoldingSum> holdings = new ArrayList<>();
    /**
     * Pool of reusable row views that only grows; with 3 holdings and 5 pooled views, the last 2
     * stay detached and unbound.
     */
    private List<View> holdingViews = new ArrayList<>();

    public HoldingOrderAdapter(Context context, LinearLayout container) {
        // The application context is kept, so the adapter holds no reference to an Activity.
        this.context = context.getApplicationContext();
        this.container = container;
    }

    private void refreshViews(){
        container.removeAllViews();
        // An empty or null list returns after removeAllViews, so no rows stay shown.
        if(holdings==null || holdings.isEmpty()){
            return;
        }
        inflateViews();
        container.removeAllViews();
        // After inflateViews the pool has at least holdings.size() views, so get(i) stays in range
        // for every i here.
        for (int i=0; i<holdings.size(); i++) {
            View v = holdingViews.get(i);
            bindHolding(v, holdings.get(i), i);
            container.addView(v);
        }
    }

    /**
     * Fills one row from a holding and stores pos in the holder, which onClick later uses as the
     * index into holdings.
     */
    private void bindHolding(View view, TradeHoldingSum holding, final int pos){
        HoldingViewHolder viewHolder = (HoldingViewHolder) view.getTag();
        viewHolder.quoteName.setText(holding.name);

        // Only UP gets the buy background; any other direction gets the sell background.
        int bgLoss = holding.direction == DirectionType.UP ? R.drawable.bg_order_buy:R.drawable.bg_order_sell;
        viewHolder.direction.setText(holding.direction.describe);
        viewHolder.direction.setBackgroundDrawable(DrawableCache.getDrawable(context, bgLoss));

        // Zero profit counts as a gain and uses the up color; the value is shown with two
        // decimals.
        int color = holding.openProfit >= 0 ? R.color.quote_holding_up : R.color.quote_holding_down;
        viewHolder.profileLoss.setText(DecimalUtils.format(holding.openProfit, 2));
        viewHolder.profileLoss.setTextColor(context.getResources().getColor(color));

        // The mapped category sets the decimal places for both volume and average price, so one
        // holding can show e.g. 3 digits of weight and 2 of price.
        String category = CategoryMapping.getMappedCategory(context, holding.goodsId);
        CustomTradeConfig config = CustomTradeConfigCache.getConfig(context, category);
        viewHolder.totalVolume.setText(DecimalUtils.format(holding.weight , config.decimalDigits));

        viewHolder.avgPrice.setText(DecimalUtils.format(holding.avgHold,
                CategoryHelper.getCategoryById(context, category).decimalDigits));
        //记录pos
        viewHolder.position = pos;

        // The button carries the holder as its tag too, so onClick can resolve the position from
        // either the button or the row root.
        viewHolder.btnCloseOrder.setTag(viewHolder);
        viewHolder.btnCloseOrder.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    /**
     * Creates only the shortfall: 4 holdings with 1 pooled view inflates 3 rows, and a shorter
     * list inflates none.
     */
    private void inflateViews(){
        int vCount = holdings.size() - holdingViews.size();
        if(vCount > 0){
            for(int i=0; i<vCount; i++){
                // Inflated with the container as parent for layout params but not attached;
                // refreshViews attaches it.
                View heldView = LayoutInflater.from(context).inflate(R.layout.item_quote_holding_order, container, false);
                heldView.setTag(new HoldingViewHolder(heldView));
                holdingViews.add(heldView);
            }
        }
    }

    public void setListener(HoldingOrderListener listener) {
        this.listener = listener;
    }

    public void setHoldings(List<TradeHoldingSum> holdings) {
        this.holdings = holdings;
        refreshViews();
        // listener is dereferenced without a null check here, so setListener must be called before
        // setHoldings.
        listener.onDataChanged();
    }

    /**
     * Holds one row's views, bound by ButterKnife from the row root, plus the index of the holding
     * last bound to that row.
     */
    class HoldingViewHolder{
        @InjectView(R.id.tv_quote_name)
        public TextView quoteName;
        @InjectView(R.id.tv_direction)
        public TextView direction;
        @InjectView(R.id.tv_profile_loss)
        public TextView profileLoss;
        @InjectView(R.id.tv_total_volume)
        public TextView totalVolume;
        @InjectView(R.id.tv_avg_price)
        public TextView avgPrice;
        @InjectView(R.id.btn_close_order)
        public View btnCloseOrder;

        /**
         * -1 until bindHolding runs; onClick ignores negative positions.
         */
        public int position = -1;

        public HoldingViewHolder(View root) {
            ButterKnife.inject(this, root);
        }
    }

    public interface HoldingOrderListener {
        void onItemClick(int pos, TradeHoldingSum holdingSum);
        void onCloseOrderClick(int pos, TradeHoldingSum holdingSum);
        void onDataChanged();
    }

    @Override
    public void onClick(View v) {
        // Every return path below calls onClickEventExit so enter and exit stay paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Object tag = v.getTag();
        if(tag==null || !(tag instanceof HoldingViewHolder)){
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        HoldingViewHolder holder = (HoldingViewHolder)tag;
        int pos = holder.position;
        // Guards against a position left over from an older, longer list: a holder with position 4
        // does nothing once the list has 3 items.
        if (holdings.isEmpty() || pos < 0 || pos >= holdings.size()){
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        int vId = v.getId();
        // The row root and the close button both route here, told apart by view id; any other id
        // is ignored.
        if(vId == R.id.quote_trade_holding_item){
            if(listener != null){
                listener.onItemClick(pos, holdings.get(pos));
            }
        }else if(vId == R.id.btn_close_order){
            if(listener != null){
                listener.onCloseOrderClick(pos, holdings.get(pos));
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
