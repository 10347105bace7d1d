/*
 * Binds trade-plan ranking entries to RecyclerView rows. Each row shows the anchor's avatar and
 * name, the plan name, the join count, the run days, and the current and previous-period returns,
 * with each return coloured by its sign. A row the user has not joined gets a clickable join
 * button, which reports that row's data to the listener set with setOnJoinClickListener. A joined
 * row shows a grey label and has its click handler removed. The data list comes from the
 * BaseAdapter superclass and is indexed by position.
 */
package com.nortevio.ytxmobile.tradePlan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortevio.data.TradePlanRankResult;
import com.nortevio.superrecyclerview.adapter.BaseAdapter;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.adapter.TextLiveRecyclerAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

public class TradePlanRankAdapter extends BaseAdapter<TradePlanRankResult.Data> {
    protected Context context;

    public TradePlanRankAdapter(Context context) {
        this.context = context;
    }
    /**
     * Optional; while it is null, join clicks do nothing.
     */
    private onJoinClickListener onJoinClickListener;



    //item加入按钮
    public interface onJoinClickListener {
        void itemJoinClicked(TradePlanRankResult.Data data);
    }

    public void setOnJoinClickListener(TradePlanRankAdapter.onJoinClickListener onJoinClickListener) {
        this.onJoinClickListener = onJoinClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params declared on the item's root view are not
        // applied.
        return new Holder(View.inflate(context, R.layout.item_trade_plan_rank, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TradePlanRankResult.Data item = data.get(position);
        Holder itemHolder = (Holder)holder;
        // A null or empty URL shows the default avatar directly. Otherwise the same drawable
        // serves as the placeholder and as the image on load errors.
        if (!TextUtils.isEmpty(item.anchorImageUrl)) {//TODO 统计：推荐窗口PV
            Picasso.with(context).load(item.anchorImageUrl).error(R.drawable.chat_avatar)
                    .placeholder(R.drawable.chat_avatar).transform(new TextLiveRecyclerAdapter.LiveTransformation(itemHolder.avater)).into(itemHolder.avater);
        } else {
            itemHolder.avater.setImageResource(R.drawable.chat_avatar);
        }
        itemHolder.teacerNmaeText.setText(item.anchorNickname);
        itemHolder.tradePlanNameText.setText(item.groupPlanName);
        itemHolder.tradePlanCountOfJoinPeopleText.setText("" + item.joinUserNumber);

        // Zero counts as a gain and gets the buy colour; only a negative return gets the sell
        // colour.
        if (item.upPeriodTotalPositionRateOfReturn >= 0) {
            itemHolder.tradePlanLastTimeIncome.setTextColor(context.getResources().getColor(R.color.color_buy));
        } else {
            itemHolder.tradePlanLastTimeIncome.setTextColor(context.getResources().getColor(R.color.color_sell));
        }
        // The pattern #.# keeps at most one decimal and drops a trailing zero, so 12.34 shows as
        // 12.3% and 5.0 as 5%.
        itemHolder.tradePlanLastTimeIncome.setText(new DecimalFormat("#.#").format(item.upPeriodTotalPositionRateOfReturn) + "%");

        // The same sign rule as for the previous-period return is applied to the total return.
        if (item.totalPositionRateOfReturn >= 0) {
            itemHolder.tradePlanCurrentIncomeText.setTextColor(context.getResources().getColor(R.color.color_buy));
        } else {
            itemHolder.tradePlanCurrentIncomeText.setTextColor(context.getResources().getColor(R.color.color_sell));
        }
        itemHolder.tradePlanRunDaysText.setText(item.alreadyRunDays + "");
        itemHolder.tradePlanCurrentIncomeText.setText(new DecimalFormat("#.#").format(item.totalPositionRateOfReturn) + "%");

        // Only isJoin == 1 counts as joined. Every other value shows the join button.
        if (item.isJoin == 1) {//TODO 统计：推荐页面-参与
            itemHolder.tradePlanJoinText.setText(context.getString(R.string.trade_plan_joined, item.anchorNickname));
            itemHolder.tradePlanJoinText.setBackgroundColor(context.getResources().getColor(R.color.color_gray));
            // Clearing the listener matters because holders are recycled. A holder that last
            // showed an unjoined row would otherwise keep that row's click handler.
            itemHolder.tradePlanJoinText.setOnClickListener(null);
        } else {
            itemHolder.tradePlanJoinText.setText(context.getString(R.string.trade_plan_join, item.anchorNickname));
            itemHolder.tradePlanJoinText.setBackgroundColor(context.getResources().getColor(R.color.trade_plan_add));
            itemHolder.tradePlanJoinText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The enter and exit calls bracket the listener call, so the tracing engine
                    // records the click around it.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (onJoinClickListener != null) {
                        // item is captured when the row is bound, so the listener receives the
                        // data this row was bound with.
                        onJoinClickListener.itemJoinClicked(item);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        private final View spaceTop;
        private final CircleImageView avater;
        private final TextView teacerNmaeText;
        private final TextView tradePlanNameText;
        private final TextView tradePlanRunDaysText;
        private final TextView tradePlanCurrentIncomeText;
        private final TextView tradePlanLastTimeIncome;
        private final TextView tradePlanCountOfJoinPeopleText;
        private final TextView tradePlanJoinText;

        /**
         * All views are looked up once per holder, so binding does not search the view tree for
         * each row. The casts require each layout id to be of the matching view type.
         */
        public Holder(View itemView) {
            super(itemView);
            spaceTop = itemView.findViewById(R.id.space_top);
            avater = (CircleImageView)itemView.findViewById(R.id.trade_plan_myIcon);
            teacerNmaeText = (TextView)itemView.findViewById(R.id.trade_plan_teacher_name);
            tradePlanNameText = (TextView)itemView.findViewById(R.id.trade_plan__name);
            tradePlanRunDaysText = (TextView)itemView.findViewById(R.id.trade_plan_runDays);
            tradePlanCurrentIncomeText = (TextView)itemView.findViewById(R.id.trade_plan_currentIncome);
            tradePlanLastTimeIncome = (TextView)itemView.findViewById(R.id.trade_plan_lastIncome);
            tradePlanCountOfJoinPeopleText = (TextView)itemView.findViewById(R.id.trade_plan_countOfJoinPeople);
            tradePlanJoinText = (TextView)itemView.findViewById(R.id.tv_trade_plan_join);
        }
    }
}
