/*
 * Feeds a RecyclerView with Strategy items, giving each one of four row layouts: a shared layout
 * for experience and tactics posts, one for opened positions, one for closed positions, and an
 * error row for a view type it cannot map. getItemViewType encodes the choice as an int,
 * onCreateItemViewHolder decodes that int to pick the holder, and onBindItemViewHolder takes the
 * same branch again from the item's code and bid type to fill it. Rows whose item allows questions
 * open a shared note dialog on click, which needs a logged-in user. Click handlers look up their
 * item through recyclerView at click time, so they act on whatever item the row currently shows.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.Strategy;
import com.nortevio.data.e.BidType;
import com.nortevio.data.e.CodeType;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter;
import com.nortevio.tools.DateUtils2;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.ArticleDetailActivity;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.dialog.ScriptSendDialog;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class TextLiveStrategyAdapter extends BaseRecyclerAdapter<Strategy> {
    /**
     * Created on the first note request and then reused; setData replaces its content before each
     * show.
     */
    private ScriptSendDialog strategyDialog;
    /**
     * Short class name of the hosting activity, refreshed on every bind. The experience row's
     * click handler compares it to choose a statistics event.
     */
    private String pageName;
    private Context context;
    /**
     * Used by the click handlers to turn a clicked row view back into an adapter position.
     */
    private RecyclerView recyclerView;
    /**
     * Passed to the note dialog together with the clicked strategy.
     */
    private LiveRoomParcel liveRoom;
    private Activity activity;


    public TextLiveStrategyAdapter(Context context, RecyclerView recyclerview, LiveRoomParcel liveRoom) {
        super(context);
        this.context = context;
        this.recyclerView = recyclerview;
        this.liveRoom = liveRoom;
        // The context must be an Activity. It is cast here, so any other Context fails with
        // ClassCastException as soon as the adapter is built.
        activity = (Activity) context;
    }

    /**
     * Turns a STRATEGY item's bid type into its view type by adding 10. For example, a bid type
     * with value 2 gives view type 12, and toBidType(12) calls BidType.fromInt(2).
     */
    private int bidTypeToCode(BidType bidType) {
        return 10 + bidType.getValue();
    }

    /**
     * Row used for view types that match no known layout; no bind method here writes to it, so it
     * stays as inflated.
     */
    static class ErrorViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_error_code_type)
        TextView contentView;
        public ErrorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Shared by EXPERIENCE and TACTICS items. moreView opens the full article, and
     * baseContainerView opens the note dialog when the item allows questions.
     */
    static class ExperienceAndStrategyViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_base_container)
        RelativeLayout baseContainerView;
        @InjectView(R.id.iv_send_note)
        ImageView sendNoteView;
        @InjectView(R.id.iv_icon)
        ImageView iconImageView;
        @InjectView(R.id.tv_name)
        TextView nameView;
        @InjectView(R.id.tv_date)
        TextView dateView;
        @InjectView(R.id.tv_title)
        TextView titleView;
        @InjectView(R.id.tv_content)
        TextView contentView;
        @InjectView(R.id.ll_article_container)
        LinearLayout articleContainerView;
        @InjectView(R.id.tv_look_more)
        TextView moreView;

        public ExperienceAndStrategyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Row for a STRATEGY item whose bid type is OPEN_POSITION.
     */
    static class StrategyOpenViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_base_container)
        RelativeLayout baseContainerView;
        @InjectView(R.id.iv_send_note)
        ImageView sendNoteView; //发送笔记
        @InjectView(R.id.iv_icon)
        ImageView iconImageView; // 头像
        @InjectView(R.id.tv_name)
        TextView nameView; //姓名
        @InjectView(R.id.tv_number)
        TextView numberView; //序号
        @InjectView(R.id.tv_date)
        TextView dateView; //更新日期
        @InjectView(R.id.tv_trade_type)
        TextView tradeTypeView; //交易方式
        @InjectView(R.id.rl_show_comment)
        TextView operationView; //操作方式
        @InjectView(R.id.tv_zhi_sun_point)
        TextView zhiSunPointView; //止损点
        @InjectView(R.id.tv_point)
        TextView pointView; //当前点
        @InjectView(R.id.tv_zhi_ying_point)
        TextView zhiYingPointView; //止盈点
        @InjectView(R.id.tv_type_value)
        TextView typeValueView; //开仓类型
        @InjectView(R.id.tv_cuang_wei_point)
        TextView cuangWeiPointView; //仓位点
        @InjectView(R.id.tv_comment)
        TextView commentView; //评论
        @InjectView(R.id.tv_update_date)
        TextView updateDateView; //更新日期


        public StrategyOpenViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Row for STRATEGY items of any other bid type. It also shows the linked opening record in
     * createBidContainer when there is one.
     */
    static class StrategyCloseViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_base_container)
        RelativeLayout baseContainerView;
        @InjectView(R.id.iv_send_note)
        ImageView sendNoteView; //发送笔记
        @InjectView(R.id.iv_icon)
        ImageView iconImageView; // 头像
        @InjectView(R.id.tv_name)
        TextView nameView; //姓名
        @InjectView(R.id.tv_number)
        TextView numberView; //序号
        @InjectView(R.id.tv_date)
        TextView dateView; //更新日期
        @InjectView(R.id.tv_close_number)
        TextView closeNumberView; //平仓序号

        @InjectView(R.id.tv_point)
        TextView pointView; //当前平仓点
        @InjectView(R.id.tv_comment)
        TextView commentView; //平仓评论

        @InjectView(R.id.tv_point_create_bid)
        TextView createBidPointView; //建仓点
        @InjectView(R.id.tv_point_create_bid_direction)
        TextView createBidDirectionView; //建仓和仓方向
        @InjectView(R.id.tv_zhi_sun_point)
        TextView zhiSunView; //建仓和仓止损点

        @InjectView(R.id.tv_zhi_ying_point)
        TextView zhiYingView; //建仓和仓止盈点
        @InjectView(R.id.tv_cuang_wei_point)
        TextView cangWeiView; //建仓和仓仓位
        @InjectView(R.id.tv_update_date_create_bid)
        TextView createBidUpdateDateView; //建仓更新时间
        @InjectView(R.id.tv_num_create_bid)
        TextView createBidNumView; //建仓序号
        @InjectView(R.id.rl_create_bid_container)
        RelativeLayout createBidContainer; //建仓

        public StrategyCloseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Inverse of bidTypeToCode. onCreateItemViewHolder takes a null result to mean that the view
     * type is not a bid-type code.
     */
    private BidType toBidType(int code) {
        return BidType.fromInt(code - 10);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int code) {
        // Experience and tactics view types are plain CodeType values, so they are tested before
        // the bid-type decoding.
        if (code == CodeType.EXPERIENCE.getValue() || code == CodeType.TACTICS.getValue()) {
            return new ExperienceAndStrategyViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_experience_and_stragety, parent, false));
        } else if (toBidType(code) != null) {
            if (toBidType(code) == BidType.OPEN_POSITION) {
                return new StrategyOpenViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_strategy_open, parent, false));
            } else {
                return new StrategyCloseViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_strategy_close, parent, false));
            }
        }
        // Any view type not matched above falls through to the error row.
        return new ErrorViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_error, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch here must agree with getItemViewType and onCreateItemViewHolder, because each
        // bind method casts the holder to the class chosen there. Items with other codes are left
        // unbound.
        Strategy strategy = getItem(position);
        switch (strategy.code) {
            case EXPERIENCE:
            case TACTICS:
                bindExperienceView(holder, strategy);
                break;
            case STRATEGY:
                if (strategy.bidType == BidType.OPEN_POSITION) {
                    bindOpenStrategyView(holder, strategy);
                } else {
                    bindCloseStrategyView(holder, strategy);
                }
                break;
        }
        // Set on every bind, so pageName is known before any row can be clicked.
        pageName = activity.getLocalClassName();
    }

    private void bindExperienceView(RecyclerView.ViewHolder holder, Strategy strategy) {
        ExperienceAndStrategyViewHolder viewHolder = (ExperienceAndStrategyViewHolder) holder;
        if (strategy.getUserImage() != null && !"".equals(strategy.getUserImage().trim())) {
            // Converts 40dp to pixels for the image request, e.g. 80 pixels at a display density
            // of 2.0. Glide then loads the avatar at that square size.
            int imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            Glide.with(context)
                    .load(strategy.getUserImage())
                    .override(imageHeight, imageHeight)
                    .placeholder(R.drawable.chat_avatar)
                    .error(R.drawable.chat_avatar)
                    .into(viewHolder.iconImageView);
        } else {
            // A null or blank image URL skips Glide and shows the bundled default avatar directly.
            viewHolder.iconImageView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
        }
        viewHolder.nameView.setText(strategy.getNickname());
        // The header shows the full date; the strategy rows below also use a shorter form without
        // the year.
        viewHolder.dateView.setText(DateUtils2.format(strategy.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        viewHolder.contentView.setText(strategy.getPureContent());
        viewHolder.titleView.setText(strategy.getTitle());
        viewHolder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls wrap the whole handler body for click tracing.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // moreView sits three levels below the row root, so three getParent calls reach
                // the view the RecyclerView knows. Changing the layout's nesting breaks this
                // position lookup.
                int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent().getParent());
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                // The item is read by position at click time, not taken from the strategy captured
                // at bind time.
                intent.putExtra("liveMessage", getItem(position));
                intent.putExtra("liveType", ArticleDetailActivity.ArticleType.STRATEGY);
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (strategy.isCanAsk()) {
            viewHolder.sendNoteView.setVisibility(View.VISIBLE);
            viewHolder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // baseContainerView sits two levels below the row root, so two getParent calls
                    // give the row view.
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    // Re-checks the item at the clicked position, so a listener left on a recycled
                    // row cannot open the dialog for an item that does not allow questions.
                    if (getItem(position).isCanAsk()) {
                        showNoteDialog(getItem(position));
                    }
                    // Compares the activity's short class name to decide which statistics event
                    // this click logs.
                    if("isLiveStreaming.HalfLiveActivity".equals(pageName)){
                        StatisticsAgent.onEV(context, "live_half_strategy_notes");
                    }else{
                        StatisticsAgent.onEV(context, "live_char_strategy_notes");
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            // Both visibilities are set because holders are reused across items with different
            // isCanAsk values.
            viewHolder.sendNoteView.setVisibility(View.GONE);
        }

    }

    /**
     * A logged-in user gets the shared dialog loaded with this strategy and the live room. Anyone
     * else is sent to FastLoginActivity, built with two empty strings.
     */
    private void showNoteDialog(Strategy strategy) {
        if (UserHelper.getInstance(context).isLogin()) {
            if (strategyDialog == null) {
                strategyDialog = new ScriptSendDialog(context);
            }
            strategyDialog.setData(strategy, liveRoom);
            strategyDialog.show();
        } else {
            context.startActivity(FastLoginActivity.buildIntent(context, "", ""));
        }


    }

    private void bindOpenStrategyView(RecyclerView.ViewHolder holder, Strategy strategy) {
        StrategyOpenViewHolder viewHolder = (StrategyOpenViewHolder) holder;
        if (strategy.getUserImage() != null && !"".equals(strategy.getUserImage().trim())) {
            int imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            Glide.with(context)
                    .load(strategy.getUserImage())
                    .override(imageHeight, imageHeight)
                    .placeholder(R.drawable.chat_avatar)
                    .error(R.drawable.chat_avatar)
                    .into(viewHolder.iconImageView);
        } else {
            viewHolder.iconImageView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
        }
        viewHolder.nameView.setText(strategy.getNickname());
        // Shows the strategy id through the NO format string as the row's sequence number.
        viewHolder.numberView.setText(context.getString(R.string.NO, strategy.getId()));
        viewHolder.dateView.setText(DateUtils2.format(strategy.getUpdateTime(), "yyyy-MM-dd HH:mm"));

        viewHolder.tradeTypeView.setText(strategy.getTrader());
        viewHolder.operationView.setText(strategy.getDirection());
        // Only text equal to the localized sell label is coloured green. Every other direction,
        // including null, is shown in red.
        if (context.getString(R.string.live_sell).equals(strategy.getDirection())) {
            viewHolder.operationView.setTextColor(context.getResources().getColor(R.color.trade_price_green));
        } else {
            viewHolder.operationView.setTextColor(context.getResources().getColor(R.color.trade_price_red));
        }
        // Numeric values become text by concatenation with an empty string.
        viewHolder.zhiSunPointView.setText(strategy.getStop() + "");
        viewHolder.pointView.setText(strategy.getNowPrice() + "");
        viewHolder.zhiYingPointView.setText(strategy.getTarget() + "");
        // The bid way is inserted into the live_open format string.
        viewHolder.typeValueView.setText(context.getString(R.string.live_open, strategy.getBidWay()));
        // The position is shown as a percentage, e.g. 30 becomes "30%".
        viewHolder.cuangWeiPointView.setText(strategy.getPositions() + "%");
        viewHolder.commentView.setText(strategy.getDescription());
        // The secondary timestamp drops the year, unlike dateView above.
        viewHolder.updateDateView.setText(DateUtils2.format(strategy.getUpdateTime(), "MM-dd HH:mm"));

        if (strategy.isCanAsk()) {
            viewHolder.sendNoteView.setVisibility(View.VISIBLE);
            viewHolder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Same two-level lookup from baseContainerView to the row view as in the
                    // experience row.
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    if (getItem(position).isCanAsk()) {
                        showNoteDialog(getItem(position));
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            viewHolder.sendNoteView.setVisibility(View.GONE);
        }
    }

    private void bindCloseStrategyView(RecyclerView.ViewHolder holder, Strategy strategy) {
        StrategyCloseViewHolder viewHolder = (StrategyCloseViewHolder) holder;
        if (strategy.getUserImage() != null && !"".equals(strategy.getUserImage().trim())) {
            int imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            Glide.with(context)
                    .load(strategy.getUserImage())
                    .override(imageHeight, imageHeight)
                    .placeholder(R.drawable.chat_avatar)
                    .error(R.drawable.chat_avatar)
                    .into(viewHolder.iconImageView);
        } else {
            viewHolder.iconImageView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
        }
        // In a closing row the strategy's own id is the close number, while numberView shows
        // getBidNumber.
        viewHolder.closeNumberView.setText(context.getString(R.string.NO, strategy.getId()));
        viewHolder.nameView.setText(strategy.getNickname());
        viewHolder.numberView.setText(strategy.getBidNumber() + "");
        viewHolder.dateView.setText(DateUtils2.format(strategy.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        // The closing point shown is the strategy's target value.
        viewHolder.pointView.setText(strategy.getTarget() + "");
        viewHolder.commentView.setText(strategy.getDescription());

        // The linked opening record is optional. Its block is filled and shown when present and
        // hidden otherwise, so a recycled row never keeps an earlier item's opening data on
        // screen.
        Strategy strategyCreate = strategy.getCreateBid();
        if (strategyCreate != null) {
            // These fields come from the opening record, not from the closing strategy.
            viewHolder.createBidPointView.setText(String.valueOf(strategyCreate.getNowPrice()));
            viewHolder.createBidDirectionView.setText(strategyCreate.getDirection() + "");
            viewHolder.zhiSunView.setText(String.valueOf(strategyCreate.getStop()));
            viewHolder.zhiYingView.setText(String.valueOf(strategyCreate.getTarget()));
            viewHolder.cangWeiView.setText(strategyCreate.getPositions() + "%");
            viewHolder.createBidUpdateDateView.setText(DateUtils2.format(strategyCreate.getUpdateTime(), "MM-dd HH:mm"));
            viewHolder.createBidNumView.setText(strategyCreate.getId() + "");
            viewHolder.createBidContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.createBidContainer.setVisibility(View.GONE);
        }
        // Same question handling as the other rows: sendNoteView shows when isCanAsk is true, and
        // the click re-checks the item before opening the dialog.
        if (strategy.isCanAsk()) {
            viewHolder.sendNoteView.setVisibility(View.VISIBLE);
            viewHolder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    if (getItem(position).isCanAsk()) {
                        showNoteDialog(getItem(position));
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            viewHolder.sendNoteView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // STRATEGY items get 10 plus their bid-type value, and every other item uses its CodeType
        // value. For example, a TACTICS item yields CodeType.TACTICS.getValue().
        return getItem(position).code == CodeType.STRATEGY ? bidTypeToCode(getItem(position).bidType) : getItem(position).code.getValue();
    }

    /**
     * Returns the update time of the last item (this list has no loading row: getItemViewType maps
     * every row to an item). With no items it returns 0.
     */
    public long getLastUpdateTime() {
        if (getItemCount() > 0) {
            return getItem(getItemCount() - 1).getUpdateTime();
        }
        return 0;
    }

    private com.nortevio.ytxmobile.live.TextLiveStrategyFragment fragment;

    /**
     * Stores the fragment reference passed in by the caller.
     */
    public void setFragment(com.nortevio.ytxmobile.live.TextLiveStrategyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Gives callers a load-more name for the base adapter's onLoadFailed handling.
     */
    public void onLoadMoreFailed() {
        onLoadFailed();
    }
}
