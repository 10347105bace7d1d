/*
 * Binds the trade plan list from a TradePlanListResult into RecyclerView rows that show a rate of
 * return, an avatar and a name. Each bind builds a LiveRoomParcel from the plan's room and anchor
 * fields and hands it to the OnPlanClickListener when the row is tapped, after logging a
 * statistics event. The adapter keeps the result's data list itself, not a copy.
 */
package com.nortevio.ytxmobile.home.activeplan;

import android.annotation.TargetApi;
import android.app.Activity;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.data.TradePlanListResult;
import com.nortevio.data.TradePlanListResult.TradePlan;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.tradeplan.ProfitFormatter;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class TradePlanAdapter extends Adapter<ViewHolder> {
    /**
     * The listener belongs to this adapter instance and does not outlive it.
     */
    private OnPlanClickListener clickListener;
    private LayoutInflater inflater;
    private ArrayList<TradePlan> plans;
    private Activity activity;

    public interface OnPlanClickListener {
        void onPlanClick(LiveRoomParcel liveRoomParcel);
    }

    public static class TradePlanViewHolder extends ViewHolder {
        ImageView imageView;
        TextView incomeText;
        LinearLayout itemLayout;
        TextView nameText;

        public TradePlanViewHolder(View view) {
            super(view);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.item_ly);
            this.incomeText = (TextView) view.findViewById(R.id.item_lastincome);
            this.imageView = (ImageView) view.findViewById(R.id.item_image);
            this.nameText = (TextView) view.findViewById(R.id.tv_team_name);
        }
    }

    public TradePlanAdapter(Activity activity, TradePlanListResult result) {
        this.inflater = LayoutInflater.from(activity);
        // A null data list is allowed and yields zero items.
        this.plans = result.data;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        int initCount = 0;
        if (this.plans != null) {
            initCount = this.plans.size() + 0;
        }
        return initCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one view type, so onCreateViewHolder never checks its viewType argument.
        return 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TradePlanViewHolder(this.inflater.inflate(R.layout.home_recommend_plan_item, parent, false));
    }

    @Override
    @TargetApi(21)
    public void onBindViewHolder(ViewHolder rholder, final int position) {
        TradePlanViewHolder holder = (TradePlanViewHolder) rholder;
        // Built fresh on each bind and captured by the click listener below, so a recycled row
        // reports the plan it was bound to last.
        final LiveRoomParcel param = new LiveRoomParcel();
        holder.incomeText.setText(ProfitFormatter.formatRate(this.plans.get(position).totalPositionRateOfReturn));
        if (TextUtils.isEmpty(this.plans.get(position).imageUrl)) {
            // An empty URL falls back to the default avatar. The same drawable is also shown when
            // the load fails.
            holder.imageView.setImageResource(R.drawable.chat_avatar);
        } else {
            // The avatar is fit-centered and sized to the recomment_teacher_w by
            // recomment_teacher_h dimensions.
            Glide.with(this.activity).load(this.plans.get(position).imageUrl).error(R.drawable.chat_avatar).fitCenter().override(this.activity.getResources().getDimensionPixelSize(R.dimen.recomment_teacher_w), this.activity.getResources().getDimensionPixelSize(R.dimen.recomment_teacher_h)).into(holder.imageView);
        }
        holder.nameText.setText(this.plans.get(position).name);
        // Rows get a fixed size from trade_plan_item_w and trade_plan_item_h, replacing the params
        // from the item layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.activity.getResources().getDimensionPixelOffset(R.dimen.trade_plan_item_w),
                this.activity.getResources().getDimensionPixelOffset(R.dimen.trade_plan_item_h));
        int marginLeft = this.activity.getResources().getDimensionPixelOffset(R.dimen.trade_plan_item_margin);
        // Every row gets a left margin, and only the last row also gets a right one: with three
        // plans, rows 0 and 1 take the left margin only and row 2 takes both. A single plan takes
        // the first branch, so it has no right margin.
        if (position == 0) {
            params.setMargins(marginLeft, 0, 0, 0);
        } else if (position == this.plans.size() - 1) {
            params.setMargins(marginLeft, 0, marginLeft, 0);
        } else {
            params.setMargins(marginLeft, 0, 0, 0);
        }
        holder.itemLayout.setLayoutParams(params);
        param.roomId = this.plans.get(position).roomId;
        param.teacherNickname = this.plans.get(position).anchorNickname;
        param.teacherImgUrl = this.plans.get(position).anchorImageUrl;
        // A new listener replaces the old one on every bind. While no listener is set, taps are
        // ignored and no event is logged.
        holder.itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (TradePlanAdapter.this.clickListener != null) {
                    StatisticsAgent.onEV("homepage_recommended_teacher");
                    TradePlanAdapter.this.clickListener.onPlanClick(param);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * May be called before or after the adapter is attached, since the listener is read at tap
     * time.
     */
    public void setClickListener(OnPlanClickListener listener) {
        clickListener = listener;
    }
}
