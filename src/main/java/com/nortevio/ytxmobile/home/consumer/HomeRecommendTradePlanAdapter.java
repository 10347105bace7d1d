/*
 * Shows a recommended trading strategy as an optional head row, followed by one card per
 * recommended plan, in a RecyclerView. The head row appears only when strategy data is passed in.
 * strategyType then picks either the B layout (price, profit and return) or the C layout (targets
 * plus a follow-trade button). Plan rows read from the plan list, and the head row falls back to
 * that list when no first plan is given. Row taps go to ItemClickInterface, while the C follow
 * button builds a RecommendOrder and opens MainActivity itself through gotoLimitOpen.
 */
package com.nortevio.ytxmobile.home.consumer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.data.RecommendPlansResults;
import com.nortevio.data.RecommendStrategyResult;
import com.nortevio.data.Roomer;
import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryConfig;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.ProductInfo;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.home.helper.QuoteUtil;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.trade.data.RecommendOrder;
import com.squareup.picasso.Picasso;
import com.belromex.trade2.model.e.DirectionType;

import java.util.ArrayList;

/**
 * Row 0 is the strategy head when hasHead is set, and every other adapter position maps to mDatas
 * at index position minus one. Without a head, the positions map straight to mDatas.
 */
public class HomeRecommendTradePlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Plan list taken from the result in the constructor; plan rows index into it, and the B head
     * row reads its first element when firstData is null.
     */
    private ArrayList<RecommendPlansResults.Data> mDatas;
    private LayoutInflater mInflater;
    /**
     * Scratch value written on each plan-row bind, holding the adapter position converted to an
     * mDatas index.
     */
    private int position;
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * Plan whose anchor and plan name title the head row and whose room its tap opens; the B bind
     * fills it from mDatas when it is null.
     */
    private RecommendPlansResults.Data firstData;
    /**
     * Strategy shown in the head row; a non-null value is what turns the head row on.
     */
    private RecommendStrategyResult.Data strategyData;
    /**
     * The listener belongs to this adapter instance; clicks do nothing until it is set.
     */
    private ItemClickInterface itemClickInterface;
    private Activity activity;
    private int strategyType; // 跟单方案类型
    /**
     * Only type C gets its own head layout; A and any unknown value are drawn with the B layout.
     */
    public static final int STRATEGY_TYPE_A = 1;
    public static final int STRATEGY_TYPE_B = 2;
    public static final int STRATEGY_TYPE_C = 3;

    private boolean hasHead; // 默认没有头布局

    public void setItemClickInterface(ItemClickInterface itemClickInterface) {
        this.itemClickInterface = itemClickInterface;
    }

    public interface ItemClickInterface {
        void liveItemClick(LiveRoomParcel liveRoomParcel, Roomer roomer);

        void strategyItemClick(LiveRoomParcel liveRoomParcel, Roomer roomer);
    }

    /**
     * The result must be non-null, since its data list is read at once; data may be null, which
     * leaves the adapter with plan rows only.
     */
    public HomeRecommendTradePlanAdapter(Activity activity, RecommendStrategyResult.Data data, RecommendPlansResults.Data f, RecommendPlansResults result, int strategyType) {
        this.mInflater = LayoutInflater.from(activity);
        mDatas = result.getData();
        this.activity = activity;
        strategyData = data; // 跟单策略方案
        this.strategyType = strategyType;
        firstData = f;

        // hasHead is set only here, so the head row cannot be added or removed after construction.
        if (strategyData != null) {
            hasHead = true;
        }
        AppLogger.d("type", "--------size" + mDatas.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be a head row, and only when a strategy was supplied; all other
        // positions are plan cards.
        if (!hasHead) {
            return TYPE_NORMAL;
        } else {
            if (position == 0) {
                return TYPE_HEAD;
            }
        }

        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Example: head plus 5 plans gives 1 + 5 = 6 rows. A null plan list yields 0 rows even
        // when a head exists, so the head is never shown alone.
        int count = (hasHead) ? 1 : 0;
        // mDatas is assigned only in the constructor, so this null check covers a result whose
        // getData returned null.
        count = (mDatas == null) ? 0 : count + mDatas.size();
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type chooses the row kind, and strategyType, fixed at construction, chooses
        // between the two head layouts.
        if (viewType == TYPE_HEAD) {
            if (strategyType == STRATEGY_TYPE_B) {
                return new StrategyHolderB(mInflater.inflate(R.layout.home_recommend_plan_item_strategyb, parent, false));
            } else if (strategyType == STRATEGY_TYPE_C) {
                return new StrategyHolderC(mInflater.inflate(R.layout.home_recommend_plan_item_strategyc, parent, false));
            } else { // 默认同 STRATEGY_TYPE_B 布局
                return new StrategyHolderB(mInflater.inflate(R.layout.home_recommend_plan_item_strategyb, parent, false));
            }
        } else {
            return new PlansViewHolder(mInflater.inflate(R.layout.home_recommend_plan_item, parent, false));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new parcel and roomer are made for each bind and captured by that row's click
        // listener, so a recycled view always opens the room of the row it was last bound to.
        final LiveRoomParcel liveRoomParcel = new LiveRoomParcel();
        final Roomer roomer = new Roomer();
        // Rows are told apart by holder class, not by view type, so each branch must match the
        // holder that onCreateViewHolder built for that type.
        if (holder instanceof StrategyHolderB) {
            AppLogger.d("type", "--------tytpeb" + mDatas.size());
            // The fallback is written into the field, so later binds and the C branch reuse this
            // same first plan.
            if (firstData == null) { // 未传入首个直播，用房间列表的第一个来填充
                firstData = mDatas.get(0);
            }
            String teacherName = firstData.anchorNickname;
            roomer.setMotto(firstData.anchorRemark);
            ((StrategyHolderB) holder).mTitle.setText(teacherName + "-" + firstData.groupPlanName);
            ((StrategyHolderB) holder).mType.setText(strategyData.tradingVarietiesName);

            // The instrument's decimal count, from getDecimalDigits, formats both prices so they
            // match that instrument's precision.
            int decimal = getDecimalDigits();
            ((StrategyHolderB) holder).mClosePrice.setText(QuoteUtil.format(strategyData.sellTradingPrice, decimal));
            ((StrategyHolderB) holder).mCreatePrice.setText(QuoteUtil.format(strategyData.createTradingPrice, decimal));

            // Signed move from the sell price to the create price. Direction 0 keeps create minus
            // sell, and any other direction negates it to sell minus create. Example: create 100,
            // sell 90. With direction 0 the result is +10; otherwise it is -10.
            double profit = strategyData.createTradingPrice - strategyData.sellTradingPrice;
            if (strategyData.direction == 0) {
                ((StrategyHolderB) holder).mDirection.setText(activity.getString(R.string.home_recommend_strategy_makeLess));
            } else {
                profit = -profit;
                ((StrategyHolderB) holder).mDirection.setText(activity.getString(R.string.home_recommend_strategy_makeMore));
            }
            // The move is always shown with two decimals, whatever the instrument's digits.
            String price = QuoteUtil.format(profit, 2);
            // Only a strictly positive profit gets a plus sign and the buy color; zero and losses
            // use the sell color with no added sign.
            if (profit > 0) {
                ((StrategyHolderB) holder).mProfit.setTextColor(activity.getResources().getColor(R.color.color_buy));
                ((StrategyHolderB) holder).mProfit.setText("+" + price);
            } else {
                ((StrategyHolderB) holder).mProfit.setTextColor(activity.getResources().getColor(R.color.color_sell));
                ((StrategyHolderB) holder).mProfit.setText(price);
            }

            ((StrategyHolderB) holder).mPosition.setText(strategyData.position + "%");
            // android.text.format.Time counts months from 0, hence the +1 below.
            Time time = new Time();
            time.set(strategyData.tradingTime);
            ((StrategyHolderB) holder).mTime.setText(time.month + 1 + "." + time.monthDay);
            String rate = QuoteUtil.format(strategyData.positionRateOfReturn, 1);
            // As with profit, a return of exactly 0 gets the sell color and no plus sign.
            if (strategyData.positionRateOfReturn > 0) {
                ((StrategyHolderB) holder).mProfitPercent.setTextColor(activity.getResources().getColor(R.color.color_buy));
                ((StrategyHolderB) holder).mProfitPercent.setText("+" + rate + "%");
            } else {
                ((StrategyHolderB) holder).mProfitPercent.setTextColor(activity.getResources().getColor(R.color.color_sell));
                ((StrategyHolderB) holder).mProfitPercent.setText(rate + "%");
            }

            // The head tap opens the first plan's room, not a room tied to the strategy itself.
            liveRoomParcel.roomId = firstData.roomId;
            liveRoomParcel.teacherNickname = firstData.anchorNickname;
            liveRoomParcel.teacherImgUrl = firstData.anchorImageUrl;
            ((StrategyHolderB) holder).mLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickInterface != null) {
                        // The event is counted only when a listener is set, and it is always
                        // tagged USER_B, whatever the signed-in user's type.
                        StatisticsAgent.onEV(activity, "homepage_trading_strategies", "userType", HomeUserProcessor.ConsumerType.USER_B.name());
                        itemClickInterface.strategyItemClick(liveRoomParcel, roomer);
                    }
                }
            });

        } else if (holder instanceof StrategyHolderC) {
            // Unlike the B branch, this branch reads firstData as it is, with no fallback to the
            // plan list.
            AppLogger.d("type", "--------tytpec" + mDatas.size());
            String teacherName = firstData.anchorNickname;
            String name = teacherName + "-" + firstData.groupPlanName;
            roomer.setMotto(firstData.anchorRemark);
            ((StrategyHolderC) holder).mTitle.setText(name);
            ((StrategyHolderC) holder).mType.setText(strategyData.tradingVarietiesName);

            int decimal = getDecimalDigits();
            int color;
            int bgResId;
            String directionText;
            // Direction 0 switches the text color, the button background and the direction label
            // together; any non-zero value takes the other set.
            if (strategyData.direction == 0) {
                color = activity.getResources().getColor(R.color.color_sell);
                bgResId = R.drawable.home_strategy_btnbg_c_green;
                directionText = activity.getString(R.string.home_recommend_strategy_makeLess);
            } else {
                color = activity.getResources().getColor(R.color.color_buy);
                bgResId = R.drawable.home_strategy_btnbg_c_red;
                directionText = activity.getString(R.string.home_recommend_strategy_makeMore);
            }

            ((StrategyHolderC) holder).mDirection.setText(directionText);
            ((StrategyHolderC) holder).mDirection.setBackgroundResource(bgResId);
            ((StrategyHolderC) holder).mClosePrice.setTextColor(color);
            ((StrategyHolderC) holder).mClosePrice.setText(QuoteUtil.format(strategyData.createTradingPrice, decimal));

            ((StrategyHolderC) holder).mMark.setText(activity.getString(R.string.trade_plan_mark) + strategyData.remark);
            ((StrategyHolderC) holder).mTargetProfitPoint.setText(QuoteUtil.format(strategyData.targetProfitPoint, decimal));
            ((StrategyHolderC) holder).mTargetLosePoint.setText(QuoteUtil.format(strategyData.targetLosePoint, decimal));
            ((StrategyHolderC) holder).mPosition.setText(strategyData.position + "%");
            Time time = new Time();
            time.set(strategyData.tradingTime);
            ((StrategyHolderC) holder).mTime.setText(time.month + 1 + "." + time.monthDay);

            liveRoomParcel.roomId = firstData.roomId;
            liveRoomParcel.teacherNickname = firstData.anchorNickname;
            liveRoomParcel.teacherImgUrl = firstData.anchorImageUrl;

            ((StrategyHolderC) holder).mFollowTade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsAgent.onEV(activity, "homepage_documentary", "userType", HomeUserProcessor.ConsumerType.USER_C.name());

                    //按交易策略进入交易页
                    RecommendOrder data = new RecommendOrder();
                    data.categoryId = strategyData.tradingVarieties;
                    // The same rule as the display: direction 0 becomes DOWN and any other value
                    // becomes UP.
                    data.directionType = strategyData.direction == 0 ? DirectionType.DOWN : DirectionType.UP;
                    data.openPrice = strategyData.createTradingPrice;
                    data.stopLossPrice = strategyData.targetLosePoint;
                    data.stopProfilePrice = strategyData.targetProfitPoint;
                    // The position is a whole percentage and is turned into a fraction, e.g. 30
                    // becomes 0.3.
                    data.volumeRate = strategyData.position / 100.00;
                    gotoLimitOpen(activity, data);

                }
            });

            ((StrategyHolderC) holder).mLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole card routes to the strategy callback, while the follow button
                    // inside it routes to the trade page.
                    if (itemClickInterface != null) {
                        StatisticsAgent.onEV(activity, "homepage_trading_strategies", "userType", HomeUserProcessor.ConsumerType.USER_C.name());
                        itemClickInterface.strategyItemClick(liveRoomParcel, roomer);
                    }
                }
            });

        } else if (holder instanceof PlansViewHolder) {
            // 注意position的值分两种情况
            this.position = position;
            // Removes the head row's slot, e.g. adapter position 3 with a head reads mDatas index
            // 2.
            if (hasHead) {
                this.position--;
            }
            // The total return is shown with one decimal.
            String income = QuoteUtil.format(mDatas.get(this.position).totalPositionRateOfReturn, 1);
            int color;
            // Zero counts as a gain for the color but gets no plus sign, since that needs a
            // strictly positive value.
            if (mDatas.get(this.position).totalPositionRateOfReturn >= 0) {
                color = activity.getResources().getColor(R.color.color_buy);
            } else {
                color = activity.getResources().getColor(R.color.color_sell);
            }

            if (mDatas.get(this.position).totalPositionRateOfReturn > 0) {
                income = "+" + income;
            }
            ((PlansViewHolder) holder).mLastIncome.setText(income);
            ((PlansViewHolder) holder).mPercent.setTextColor(color);
            ((PlansViewHolder) holder).mLastIncome.setTextColor(color);

            // A missing URL shows the default avatar right away. A failed load falls back to the
            // same image through error(), and the picture is resized to fixed teacher dimensions.
            if (!TextUtils.isEmpty(mDatas.get(this.position).anchorImageUrl)) {
                Picasso.with(activity)
                        .load(mDatas.get(this.position).anchorImageUrl)
                        .error(R.drawable.chat_avatar)
                        .resize(activity.getResources().getDimensionPixelSize(R.dimen.recomment_teacher_w), activity.getResources().getDimensionPixelSize(R.dimen.recomment_teacher_h))
                        .into(((PlansViewHolder) holder).mImg);
            } else {
                ((PlansViewHolder) holder).mImg.setImageResource(R.drawable.chat_avatar);
            }

            // Each card gets fixed dimensions and new layout params on every bind, so margins from
            // a recycled view's earlier position never carry over.
            LinearLayout.LayoutParams horizontalParams = new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelOffset(R.dimen.trade_plan_item_w), activity.getResources().getDimensionPixelOffset(R.dimen.trade_plan_item_h));
            int margin = activity.getResources().getDimensionPixelOffset(R.dimen.trade_plan_item_margin);
            // Every card gets left and top margins, and only the last also gets a right margin to
            // close the row's end. With a single plan, index 0 takes the first branch, so it gets
            // no right margin.
            if (this.position == 0) {
                horizontalParams.setMargins(margin, margin, 0, 0);
            } else if (this.position == mDatas.size() - 1) {
                horizontalParams.setMargins(margin, margin, margin, 0);
            } else {
                horizontalParams.setMargins(margin, margin, 0, 0);
            }
            ((PlansViewHolder) holder).mLy.setLayoutParams(horizontalParams);
            roomer.setMotto(mDatas.get(this.position).anchorRemark);
            liveRoomParcel.roomId = mDatas.get(this.position).roomId;
            liveRoomParcel.teacherNickname = mDatas.get(this.position).anchorNickname;
            liveRoomParcel.teacherImgUrl = mDatas.get(this.position).anchorImageUrl;
            ((PlansViewHolder) holder).mLy.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (itemClickInterface != null) {
                        // The user-type tag comes from the signed-in user's front tag at click
                        // time, not at bind time.
                        StatisticsAgent.onEV(activity, "homepage_recommended_teacher", "userType", HomeUserProcessor.getConsumerTypeByFrontTag(UserHelper.getInstance(activity).getFrontTag()).name());
                        itemClickInterface.liveItemClick(liveRoomParcel, roomer);
                    }
                }
            });

        }

    }

    /**
     * 获得交易品种的小数位数
     */
    private int getDecimalDigits() {
        // Stays 0 when neither lookup knows the instrument, so prices are then shown with no
        // decimals.
        int decimal = 0;
        // The category list is checked first, and the product config is used only when no category
        // matches.
        Category category = CategoryHelper.getCategoryById(activity, strategyData.tradingVarieties);
        if (category != null) {
            decimal = category.decimalDigits;
        } else {
            ProductInfo info = CategoryConfig.get(activity, strategyData.tradingVarieties);
            if (info != null) {
                decimal = info.decimalDigits;
            }
        }
        return decimal;
    }

    /**
     * Holds the views of one plan card. The casts assume the plan layout's views have these types,
     * and a mismatch throws here when the holder is created.
     */
    public static class PlansViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLy;
        TextView mLastIncome;
        ImageView mImg;
        TextView mPercent;

        public PlansViewHolder(View view) {
            super(view);
            mLy = (LinearLayout) view.findViewById(R.id.item_ly);
            mLastIncome = (TextView) view.findViewById(R.id.item_lastincome);
            mImg = (ImageView) view.findViewById(R.id.item_image);
            mPercent = (TextView) view.findViewById(R.id.recommend_live_percent);
        }
    }

    /**
     * View references for the B head layout, looked up once so binding does not search the tree
     * again.
     */
    public static class StrategyHolderB extends RecyclerView.ViewHolder {
        LinearLayout mLy;
        TextView mTitle;
        TextView mType;
        TextView mCreatePrice;
        TextView mDirection;
        TextView mPosition;
        TextView mClosePrice;
        TextView mTime;
        TextView mProfit;
        TextView mProfitPercent;

        public StrategyHolderB(View view) {
            super(view);
            mLy = (LinearLayout) view.findViewById(R.id.item_strategyb_ly);
            mTitle = (TextView) view.findViewById(R.id.item_strategyb_title);
            mType = (TextView) view.findViewById(R.id.item_strategyb_type);
            mCreatePrice = (TextView) view.findViewById(R.id.item_strategyb_createPrice);
            mDirection = (TextView) view.findViewById(R.id.item_strategyb_direction);
            mPosition = (TextView) view.findViewById(R.id.item_strategyb_position);
            // The view named for the close price is the B layout's type_price view, which shows
            // the sell price.
            mClosePrice = (TextView) view.findViewById(R.id.item_strategyb_type_price);
            mTime = (TextView) view.findViewById(R.id.item_strategyb_time);
            mProfit = (TextView) view.findViewById(R.id.item_strategyb_profit);
            mProfitPercent = (TextView) view.findViewById(R.id.item_strategyb_profit_percent);
        }
    }

    /**
     * View references for the C head layout, including the follow-trade button.
     */
    public static class StrategyHolderC extends RecyclerView.ViewHolder {
        LinearLayout mLy;
        TextView mTitle;
        TextView mType;
        TextView mTargetProfitPoint;
        TextView mTargetLosePoint;
        TextView mPosition;
        TextView mTime;
        TextView mClosePrice;
        TextView mMark;
        TextView mDirection;
        Button mFollowTade;
        public StrategyHolderC(View view) {
            super(view);
            mLy = (LinearLayout) view.findViewById(R.id.item_strategyc_ly);
            mTitle = (TextView) view.findViewById(R.id.item_strategyc_title);
            mType = (TextView) view.findViewById(R.id.item_strategyc_type);
            mTargetProfitPoint = (TextView) view.findViewById(R.id.item_strategyc_targetProfitPoint);
            mTargetLosePoint = (TextView) view.findViewById(R.id.item_strategyc_targetLosePoint);
            mPosition = (TextView) view.findViewById(R.id.item_strategyc_position);
            mClosePrice = (TextView) view.findViewById(R.id.item_strategyc_type_price);
            mTime = (TextView) view.findViewById(R.id.item_strategyc_time);
            mFollowTade = (Button) view.findViewById(R.id.item_strategyc_followBtn);
            mMark = (TextView) view.findViewById(R.id.item_strategyc_mark);
            mDirection = (TextView) view.findViewById(R.id.item_strategyc_direction);
        }
    }


    /**
     * Public and static so any screen can open trading with a prepared order. The order and a
     * TRADE navigation type travel as extras to MainActivity, which reads them. The event is
     * logged before the activity starts.
     */
    public static void gotoLimitOpen(Activity activity, RecommendOrder order) {
        StatisticsAgent.onEV(activity, "tradeplan_totrade");
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("navigate_data", order);
        intent.putExtra("navigateType", MainActivity.NavigateType.TRADE);
        activity.startActivity(intent);
    }

}
