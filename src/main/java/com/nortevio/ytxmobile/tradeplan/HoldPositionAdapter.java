/*
 * Binds closed-position history records, each pairing an open leg with its close leg, into rows of
 * a load-more RecyclerView list. Each row shows the close price, time and variety, the profit
 * computed from the two prices, the sum rate of return, the remark, the position share and the
 * open side. The first row shows a header and the last data row shows a footer text. refresh hides
 * the whole list when no data arrives, and getLastItemStartId gives the id of the last loaded
 * record.
 */
package com.nortevio.ytxmobile.tradePlan;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.data.HistoryCloseListResult;
import com.nortevio.superrecyclerview.adapter.LoadMoreAdapter;
import com.nortevio.tools.DateUtils2;
import com.nortevio.ytxmobile.R;

import java.text.DecimalFormat;
import java.util.List;

public class HoldPositionAdapter extends LoadMoreAdapter<HistoryCloseListResult.ClosePositionInfo> {

    private Context context;
    private RecyclerView recyclerView;

    /**
     * The RecyclerView is held only so refresh can hide or show it.
     */
    protected HoldPositionAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    protected int getMyItemViewType(int position) {
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateMyHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout_ attributes on the layout's root are not resolved
        // against the list.
        View view = View.inflate(context, R.layout.item_hold_order_history, null);
        return new Holder(view);
    }

    /**
     * Both visibility flags are set on every bind because holders are reused; skipping either
     * would leave a header or footer on a recycled row. With 5 data rows plus the loading row,
     * getItemCount() is 6, so only position 4, the last data row, shows the footer.
     */
    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {
        int visiablity;
        if (position == 0)
            visiablity = View.VISIBLE;
        else
            visiablity = View.GONE;

        Holder myViewHolder = (Holder) holder;
        myViewHolder.topView.setVisibility(visiablity);

        //这次聊LoadMoreAdapter会默认添加一条加载中的数据
        if (position == getItemCount() - 2)
            visiablity = View.VISIBLE;
        else
            visiablity = View.GONE;
        myViewHolder.bottomText.setVisibility(visiablity);

        HistoryCloseListResult.ClosePositionInfo info = data.get(position);


        myViewHolder.categoryText.setText(info.close.getTradingVarietiesName());
        myViewHolder.dateText.setText(DateUtils2.format(info.close.tradingTime, "MM-dd HH:mm"));
        myViewHolder.numText.setText(formatNum2Str(info.close.sellTradingPrice));

        // For direction 1, profit is the close price minus the open price, otherwise the reverse:
        // opening at 100 and closing at 105.5 gives +5.5 for direction 1 and -5.5 for any other
        // value.
        double profitNum;
        String profitPrefix = "";
        if (info.close.getDirection() == 1) {   // 多方平仓
            profitNum = info.close.getSellTradingPrice() - info.open.getCreateTradingPrice();
        } else {
            profitNum = info.open.getCreateTradingPrice() - info.close.getSellTradingPrice();
        }

        // Zero counts as a gain, so it shows as +0 in the buy colour.
        if (profitNum >= 0) {
            profitPrefix = "+";
            myViewHolder.profitText.setTextColor(context.getResources().getColor(R.color.color_buy));
        } else {
            myViewHolder.profitText.setTextColor(context.getResources().getColor(R.color.color_sell));
        }
        String profitStr = formatNum2Str(profitNum);

        myViewHolder.openNumText.setText(formatNum2Str(info.open.getCreateTradingPrice()));
        myViewHolder.profitText.setText(profitPrefix + profitStr);

        String profitSpacePrefix = "";
        // The sign and colour follow getSumRateOfReturn, which is also the number shown.
        if (info.close.getSumRateOfReturn() >= 0) {
            profitSpacePrefix = "+";
            myViewHolder.spaceNumText.setTextColor(context.getResources().getColor(R.color.color_buy));
        } else {
            myViewHolder.spaceNumText.setTextColor(context.getResources().getColor(R.color.color_sell));
        }
        // For example 12.3 shows as +12.3% and -4 as -4%.
        myViewHolder.spaceNumText.setText(profitSpacePrefix + formatNum2Str(info.close.getSumRateOfReturn()) + "%");
        myViewHolder.remarkText.setText(context.getString(R.string.dialog_strategy_description, info.close.getRemark()));

        // startIndex is taken after the label and space are appended, so the black span covers
        // only the percentage.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(context.getString(R.string.trade_plan_position) + " ");
        int startIndex = ssb.length();
        ssb.append(info.open.getPosition() + "%");
        ssb.setSpan(new ForegroundColorSpan(Color.BLACK), startIndex, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        myViewHolder.positionText.setText(ssb);

        String state;
        // Only direction 1 reads as buy; every other value shows the sell text and colour.
        if (info.open.getDirection() == 1) {
            state = context.getString(R.string.trade_direction_buy);
        } else {
            state = context.getString(R.string.trade_direction_sell);
        }
        myViewHolder.openStateText.setText(state);
        if (info.open.getDirection() == 1) {
            myViewHolder.openStateText.setTextColor(context.getResources().getColor(R.color.color_buy));
        } else {
            myViewHolder.openStateText.setTextColor(context.getResources().getColor(R.color.color_sell));
        }

        myViewHolder.openDateText.setText(DateUtils2.format(info.open.createTime, "MM-dd HH:mm"));
    }

    /**
     * Visibility follows the new list: null or empty hides the RecyclerView, anything else shows
     * it.
     */
    @Override
    public void refresh(List<HistoryCloseListResult.ClosePositionInfo> data) {
        super.refresh(data);
        if (data == null || data.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros with half-even rounding: 3.14159
     * gives 3.14, 2.0 gives 2 and -5.5 gives -5.5.
     */
    private String formatNum2Str(double number) {
        DecimalFormat format = new DecimalFormat("#.##");
        return format.format(number);
    }

    public class Holder extends RecyclerView.ViewHolder {

        private final TextView categoryText;
        private final TextView stateText;
        private final TextView dateText;
        private final TextView numText;
        private final TextView profitText;
        private final TextView spaceNumText;
        private final TextView remarkText;
        private final TextView openNumText;
        private final TextView openStateText;
        private final TextView openDateText;
        private final TextView positionText;
        private final LinearLayout topView;
        private final TextView bottomText;

        public Holder(View itemView) {
            super(itemView);
            categoryText = (TextView) itemView.findViewById(R.id.tv_category);
            stateText = (TextView) itemView.findViewById(R.id.tv_state);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            profitText = (TextView) itemView.findViewById(R.id.tv_profit_num);
            spaceNumText = (TextView) itemView.findViewById(R.id.tv_space_num);
            remarkText = (TextView) itemView.findViewById(R.id.tv_remark);
            openNumText = (TextView) itemView.findViewById(R.id.tv_open_num);
            openStateText = (TextView) itemView.findViewById(R.id.tv_open_state);
            openDateText = (TextView) itemView.findViewById(R.id.tv_open_date);
            positionText = (TextView) itemView.findViewById(R.id.tv_position);
            topView = (LinearLayout) itemView.findViewById(R.id.ll_top);
            bottomText = (TextView) itemView.findViewById(R.id.tv_bottom);
        }
    }


    /**
     * Returns the close-leg id of the last loaded record cast to int, or 0 when nothing is loaded.
     */
    public int getLastItemStartId() {
        return data != null && !data.isEmpty() ? (int) data.get(data.size() - 1).close.getId() : 0;
    }

    /**
     * A full rebind also redraws the row that carried the footer before the append, since the
     * footer position moves with getItemCount.
     */
    @Override
    public void add(List<HistoryCloseListResult.ClosePositionInfo> data) {
        super.add(data);
        //记得刷新
        notifyDataSetChanged();
    }
}
