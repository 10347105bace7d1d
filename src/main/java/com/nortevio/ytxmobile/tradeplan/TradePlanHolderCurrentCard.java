/*
 * A vertical card that always begins with one shared header view, followed by one of three bodies.
 * The body is either a row inflated for each position, a placeholder when there are none, or a
 * single button that leads to the hold list. Each render clears the card and re-adds the same
 * headView instance, reusing the same layout params every time. Rows show a PositionInfo's
 * direction, prices, time, remark and author, with the avatar loaded by Picasso. Click handlers
 * read holderItemClickListener when clicked, so the listener may be set before or after rendering.
 */
package com.nortevio.ytxmobile.tradeplan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.data.PositionInfo;
import com.nortevio.tools.DateUtils2;
import com.nortevio.ytxmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TradePlanHolderCurrentCard extends LinearLayout {

    private HolderActionListener holderItemClickListener;
    private LinearLayout.LayoutParams headParams;
    private LinearLayout.LayoutParams itemParams;
    private View headView;
    private ArrayList<PositionInfo> positions;

    public TradePlanHolderCurrentCard(Context context) {
        super(context);
        init(context);
    }

    public TradePlanHolderCurrentCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TradePlanHolderCurrentCard(Context context,
                                      AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private String formatPrice(double price) {
        // "#.##" keeps at most two decimals and drops trailing zeros. For example, 12.5 gives
        // "12.5", 3.456 gives "3.46" and 7.0 gives "7".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(price);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // The header is inflated once, without a parent, so the render methods can remove it and
        // add it back repeatedly.
        headView = LayoutInflater.from(context).inflate(R.layout.item_trade_plan_holding_head, null);
        headParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void bindPositionView(final PositionInfo position, View view) {
        ((TextView) view.findViewById(R.id.tv_category)).setText(position.getTradingVarietiesName());
        TextView tvState = ((TextView) view.findViewById(R.id.tv_state));
        TextView tvNum = ((TextView) view.findViewById(R.id.tv_num));
        // A direction of 0 gets sell text, background and color, and any other value is styled as
        // buy.
        if (position.getDirection() == 0) {
            tvState.setText(R.string.trade_direction_sell);
            tvState.setBackgroundResource(R.drawable.bg_sell);
            tvNum.setTextColor(getResources().getColor(R.color.color_sell));
        } else {
            tvState.setText(R.string.trade_direction_buy);
            tvState.setBackgroundResource(R.drawable.bg_buy);
            tvNum.setTextColor(getResources().getColor(R.color.color_buy));
        }
        // The entry price, stop-profit and stop-loss all go through formatPrice. The time below
        // shows month-day hour:minute with no year, and String.valueOf turns a null nickname into
        // the text "null".
        tvNum.setText(formatPrice(position.getCreateTradingPrice()));
        ((TextView) view.findViewById(R.id.tv_stop_profit)).setText(formatPrice(position.getTargetProfitPoint()));
        ((TextView) view.findViewById(R.id.tv_stop_loss)).setText(formatPrice(position.getTargetLosePoint()));
        ((TextView) view.findViewById(R.id.tv_date))
                .setText(DateUtils2.format(position.getCreateTime(), "MM-dd HH:mm"));
        ((TextView) view.findViewById(R.id.tv_remark))
                .setText(getContext().getString(R.string.dialog_strategy_description, position.getRemark()));

        ((TextView) view.findViewById(R.id.tv_teacher_name))
                .setText(String.valueOf(position.getAuthorNickName()));

        CircleImageView teacherIcon = (CircleImageView) view.findViewById(R.id.tv_teacher_icon);
        int imageSize = getContext().getResources().getDimensionPixelSize(R.dimen.trade_plan_icon_size);
        // A null or empty URL shows the default avatar directly. Otherwise Picasso loads the image
        // resized to the icon dimension and falls back to the same avatar on error.
        if (!TextUtils.isEmpty(position.getAuthorImageUrl())) {
            Picasso.with(getContext())
                    .load(position.getAuthorImageUrl())
                    .error(R.drawable.chat_avatar)
                    .resize(imageSize, imageSize)
                    .into(teacherIcon);
        } else {
            teacherIcon.setImageResource(R.drawable.chat_avatar);
        }
    }

    @SuppressLint("WrongViewCast")
    private void renderPositions(ArrayList<PositionInfo> positions, boolean isShowFollowBtn) {
        // Clearing first makes each render replace the card's contents rather than append to them.
        // It also detaches headView so it can be added again, since adding a view that already has
        // a parent throws.
        removeAllViews();
        addView(headView, headParams);
        Context context = getContext();
        // A null list and an empty list both get the placeholder.
        if (positions == null || positions.isEmpty()) {
            // 没有持仓，就写一个默认信息
            View line = new View(getContext());
            line.setBackgroundColor(getResources().getColor(R.color.color_buy));
            // A height of 1 is in pixels, so the divider is one pixel tall at any density.
            addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            TextView noCurrentRecommend = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.trade_plan_recommend_card_h));
            noCurrentRecommend.setText(R.string.trade_plan_no_current_recommend);
            noCurrentRecommend.setTextColor(getResources().getColor(R.color.color_gray));
            noCurrentRecommend.setGravity(Gravity.CENTER);
            // The one-argument setTextSize takes sp.
            noCurrentRecommend.setTextSize(16);
            noCurrentRecommend.setBackgroundColor(Color.parseColor("#ffffff"));
            addView(noCurrentRecommend, layoutParams);
        } else {
            for (final PositionInfo position : positions) {
                // Null entries are skipped, so a list holding only nulls shows the header with
                // neither rows nor placeholder.
                if (position == null) continue;
                View positionView = LayoutInflater.from(context).inflate(R.layout.item_hold_order_current, null);
                bindPositionView(position, positionView);
                // Each handler captures its own final loop variable, so a row always reports the
                // position it was built from.
                positionView.findViewById(R.id.tv_follow_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (holderItemClickListener != null) {
                            holderItemClickListener.onFollowOrder(position);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // GONE removes the button's space from the row, rather than only hiding it.
                positionView.findViewById(R.id.tv_follow_order).setVisibility(isShowFollowBtn ? VISIBLE : GONE);
                addView(positionView, itemParams);
            }
        }
    }

    /**
     * Replaces any position rows with a single button. Clicking it calls onViewHoldList on the
     * listener current at that moment.
     */
    public void showHoldListEntry() {
        removeAllViews();
        addView(headView, headParams);
        View holder = LayoutInflater.from(getContext()).inflate(R.layout.item_holder_open_account, null);
        ((TextView) holder.findViewById(R.id.tv_holder_bottom_btn))
                .setText(R.string.trade_plan_look_teacher_holdlist);
        holder.findViewById(R.id.tv_holder_bottom_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (holderItemClickListener != null) {
                    holderItemClickListener.onViewHoldList();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        addView(holder, itemParams);
    }

    /**
     * Keeps the list and re-renders right away. The follow-button flag is not stored and must be
     * passed again on every call.
     */
    protected void setPositions(ArrayList<PositionInfo> positions, boolean isShowFollowBtn) {
        this.positions = positions;
        renderPositions(positions, isShowFollowBtn);
    }

    public void setHolderItemClickListener(HolderActionListener holderItemClickListener) {
        this.holderItemClickListener = holderItemClickListener;
    }

    /**
     * Receives the card's two actions: opening the full hold list and following a given position.
     */
    public interface HolderActionListener {

        void onViewHoldList();

        void onFollowOrder(PositionInfo positionInfo);
    }

}
