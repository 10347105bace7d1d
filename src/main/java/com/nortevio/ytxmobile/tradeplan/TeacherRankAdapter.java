/*
 * Shows trade plans as ranked rows in a RecyclerView with a single row type. Each row is bound
 * from one TradePlan: nickname, plan name, days run, the current and previous-period return rates
 * formatted through ProfitFormatter, and a circle-cropped avatar loaded by Glide. The whole list
 * is swapped in by setPlans, which then redraws every row.
 */
package com.nortevio.ytxmobile.tradeplan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.data.TradePlanListResult;
import com.nortevio.ytxmobile.R;

import java.util.ArrayList;

public class TeacherRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until setPlans supplies a list; setPlans stores the
     * caller's list itself rather than a copy.
     */
    private ArrayList<TradePlanListResult.TradePlan> plans = new ArrayList<>();
    private Context context;

    public TeacherRankAdapter(Context context) {
        this.context = context;
    }


    /**
     * Rows are recycled, so an empty value must clear the view; otherwise it would keep text from
     * an earlier row. A null view is skipped.
     */
    private void setTextOrEmpty(TextView textView, String value) {
        if (textView == null) return;
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
        } else {
            textView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the root's layout params are resolved
        // against the RecyclerView, which attaches the row itself.
        return new TeacherRankViewHolder(LayoutInflater.from(context).inflate(R.layout.tradeplan_teacherrank_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TradePlanListResult.TradePlan plan = plans.get(position);
        TeacherRankViewHolder viewHolder = (TeacherRankViewHolder) holder;
        setTextOrEmpty(viewHolder.nicknameView, plan.anchorNickname);
        setTextOrEmpty(viewHolder.planNameView, plan.name);
        // Converted from a number, so this text is never empty; 0 days shows as "0".
        setTextOrEmpty(viewHolder.runDaysView, String.valueOf(plan.alreadyRunDays));
        // Rates of 5 or less collapse to "<5%", e.g. 3.2 shows "<5%" while 12.0 goes through
        // DecimalUtils.format(12.0, 1) plus "%".
        setTextOrEmpty(viewHolder.currentIncomeView, ProfitFormatter.formatRateWithPercent(plan.totalPositionRateOfReturn));
        setTextOrEmpty(viewHolder.lastIncomeView, ProfitFormatter.formatRateWithPercent(plan.upPeriodTotalPositionRateOfReturn));
        // The pixel size is passed to override so Glide decodes the avatar at the icon's size.
        int size = context.getResources().getDimensionPixelSize(R.dimen.trade_plan_icon_size);
        // With no URL the default avatar is set directly, so a recycled ImageView does not keep a
        // previous row's picture; a failed load falls back to the same drawable.
        if (!TextUtils.isEmpty(plan.anchorImageUrl)) {
            com.bumptech.glide.Glide.with(context).load(plan.anchorImageUrl)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                    .error(R.drawable.chat_avatar).override(size, size).into(viewHolder.icon);
        } else {
            viewHolder.icon.setImageResource(R.drawable.chat_avatar);
        }

    }

    /**
     * An empty list is ignored and the previous plans stay on screen. A non-empty list replaces
     * the current one by reference and triggers a full redraw.
     */
    public void setPlans(ArrayList<TradePlanListResult.TradePlan> plans) {
        if (!plans.isEmpty()) {
            this.plans = plans;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the six row views once per inflated row, so binding does not repeat findViewById.
     */
    static class TeacherRankViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView nicknameView;
        private TextView planNameView;
        private TextView runDaysView;
        private TextView currentIncomeView;
        private TextView lastIncomeView;

        public TeacherRankViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.trade_plan_myIcon);
            nicknameView = (TextView) itemView.findViewById(R.id.trade_plan_myNme);
            planNameView = (TextView) itemView.findViewById(R.id.trade_plan_planName);
            runDaysView = (TextView) itemView.findViewById(R.id.trade_plan_runDays);
            currentIncomeView = (TextView) itemView.findViewById(R.id.trade_plan_currentIncome);
            lastIncomeView = (TextView) itemView.findViewById(R.id.trade_plan_lastIncome);
        }
    }
}
