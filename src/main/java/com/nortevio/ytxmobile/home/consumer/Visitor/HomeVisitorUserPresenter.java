/*
 * Presenter for the visitor home zone. onCreateView binds the views and keeps the fragment's
 * activity. Once a model exists, loadData casts it to HomeVisitorUserModel and starts four
 * requests: top info, main live room, activity info and recommended trade plans. The model calls
 * back into setHomeTopInfoResult/updateTopInfo and setLiveRoom/updateLiveRoom, which fill the
 * profit counters, the popularity count and the host card. Clicks on the two profit panels open a
 * WebViewActivity, the live-room image opens the live room, and recommended-plan items open
 * TradePlanActivity. onCreateView must run before loadData, because the callbacks use the bound
 * views and the activity.
 */
package com.nortevio.ytxmobile.home.consumer.Visitor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.data.HomeTopInfoResult;
import com.nortevio.data.LiveRoom;
import com.nortevio.data.RecommendPlansResults;
import com.nortevio.data.Roomer;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.consumer.AbsHomeConsumerZoneModel;
import com.nortevio.ytxmobile.home.consumer.AbsHomeConsumerZonePresenter;
import com.nortevio.ytxmobile.home.consumer.BigPanActiveUser.BitmapTransformation;
import com.nortevio.ytxmobile.home.consumer.HomeRecommendTradePlanAdapter;
import com.nortevio.ytxmobile.home.consumer.HomeUserProcessor;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.helper.LiveRoomIntentFactory;
import com.nortevio.ytxmobile.live.widgets.IncreaseTextView;
import com.nortevio.ytxmobile.support.umeng.EventIDS;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.tradeplan.TradePlanActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.vang.progressswitcher.ProgressWidget;

public class HomeVisitorUserPresenter extends AbsHomeConsumerZonePresenter implements HomeRecommendTradePlanAdapter.ItemClickInterface, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private HomeRecommendTradePlanAdapter mAdapter;
    /**
     * Taken from the fragment in onCreateView and used as the context for requests, Picasso loads,
     * strings and started activities.
     */
    private Activity activity;
    private CircleImageView hostAvatar;

    private IncreaseTextView bestProfit;
    private IncreaseTextView profitSpace;
    private TextView todayPopular;
    private RelativeLayout bestProfitButton;
    private RelativeLayout profitSpaceButton;
    private ProgressWidget progressWidget;

    private TextView teacherName;
    private TextView teacherIntroduce;
    private TextView hotNum;
    private TextView recommedTitle;

    private ImageView mainLiveroom;

    private HomeVisitorUserModel visitorModel;

    /**
     * Set by the model's getMainLiveRoom callback. It stays null until a non-empty room list
     * arrives, and the live-room click checks for that.
     */
    private LiveRoom liveRoom;

    private String singleProfitActivityAddress;
    private String profitSpaceActivityAddress;

    /**
     * Latest top info with non-null data from the model. While it is null, onClick ignores every
     * button, including the live-room image.
     */
    private HomeTopInfoResult homeTopInfoResult;

    @Override
    protected void onCreateView(Fragment fragment, View view) {
        // Must come before initRecommedLives, which reads resources and strings through this
        // activity.
        this.activity = fragment.getActivity();
        initRecommedLives(view);
    }

    private void initRecommedLives(View view) {
        progressWidget = (ProgressWidget) view.findViewById(R.id.tarde_plan_list_progresswidget);
        progressWidget.setEmptyText(activity.getResources().getString(R.string.get_plans_empty_alert), R.id.empty_text);
        // Tapping the error area re-runs the recommended-plans request, which shows the progress
        // state again.
        progressWidget.findViewById(R.id.rl_error_text_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                initRecommendPlans();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview_horizontal);
        recommedTitle = (TextView) view.findViewById(R.id.home_recommed_title);

        recommedTitle.setText(activity.getString(R.string.home_recommend_title_teacher));

        bestProfit = (IncreaseTextView) view.findViewById(R.id.tv_best_profit);
        profitSpace = (IncreaseTextView) view.findViewById(R.id.tv_current_profit_space);
        todayPopular = (TextView) view.findViewById(R.id.tv_today_popular);
        bestProfitButton = (RelativeLayout) view.findViewById(R.id.rl_best_profit);
        profitSpaceButton = (RelativeLayout) view.findViewById(R.id.rl_profit_space);

        mainLiveroom = (ImageView) view.findViewById(R.id.iv_main_live_room);
        hostAvatar = (CircleImageView) view.findViewById(R.id.iv_host_avatar);
        teacherName = (TextView) view.findViewById(R.id.tv_teacher_name);
        teacherIntroduce = (TextView) view.findViewById(R.id.tv_teacher_introduce);
        hotNum = (TextView) view.findViewById(R.id.tv_live_hot_num);

        bestProfitButton.setOnClickListener(this);
        profitSpaceButton.setOnClickListener(this);
        mainLiveroom.setOnClickListener(this);

        // Lays out the recommended plans as a horizontally scrolling row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initInfoDatas() {
        visitorModel.getHomeInfo(this,activity);
    }

    /**
     * Public so the model's callback can invoke it. The guard also covers onResume running before
     * any data has arrived.
     */
    public void updateTopInfo(){
        if (homeTopInfoResult != null && homeTopInfoResult.data != null) {
            bestProfit.startIncrease(homeTopInfoResult.data.singleMaxProfit, false);
            profitSpace.startIncrease(homeTopInfoResult.data.profitSpace, true);
            // The view count is formatted by DecimalUtils.formatNUm before display.
            todayPopular.setText(DecimalUtils.formatNUm(homeTopInfoResult.data.viewCount));
            singleProfitActivityAddress = homeTopInfoResult.data.singleProfitActivityAddress;
            profitSpaceActivityAddress = homeTopInfoResult.data.profitSpaceActivityAddress;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the cached top info every time the fragment resumes. Before the first result
        // arrives, the null guard makes this a no-op.
        updateTopInfo();
    }

    /**
     * Expects setLiveRoom to have stored a room first; the model always calls the two in that
     * order.
     */
    public void updateLiveRoom() {
        if(hostAvatar!=null &&!TextUtils.isEmpty(liveRoom.getTeacherHeadImage())){
            // Resizes to the avatar's layout width and height so the loaded bitmap matches the
            // view's declared size.
            Picasso.with(activity).load(liveRoom.getTeacherHeadImage()).resize(hostAvatar.getLayoutParams().width, hostAvatar.getLayoutParams().height).into(hostAvatar);
        }

        teacherName.setText(liveRoom.getTeacherNickname());
        // The introduction is shown only when non-empty; otherwise the view keeps whatever text
        // and visibility it had.
        if(liveRoom.getIntroduction()!=null && !liveRoom.getIntroduction().isEmpty()){
            teacherIntroduce.setText(liveRoom.getIntroduction());
            teacherIntroduce.setVisibility(View.VISIBLE);
        }
        // Concatenating with "" turns the int into a String, because setText(int) would treat the
        // number as a resource id.
        hotNum.setText(""+liveRoom.getHotCount());

        // Loads showUrl only when liveRoomImage is non-blank after trimming and showUrl is
        // non-empty. Otherwise the fixed home_main_live drawable is shown. Placeholder and error
        // use that same drawable, so a failed load looks like the fallback.
        if (liveRoom.getLiveRoomImage() != null && !"".equals(liveRoom.getLiveRoomImage().trim()) && liveRoom.getShowUrl()!=null&&!"".equals(liveRoom.getShowUrl())) {
            Picasso.with(activity).load(liveRoom.getShowUrl()).placeholder(R.drawable.home_main_live).error(R.drawable.home_main_live).transform(new BitmapTransformation(mainLiveroom)).into(mainLiveroom);
        } else {
            mainLiveroom.setImageResource(R.drawable.home_main_live);
        }
    }

    public void setHomeTopInfoResult(HomeTopInfoResult homeTopinfoResult){
       this.homeTopInfoResult = homeTopinfoResult;
    }

    public void setLiveRoom(LiveRoom liveRoom){
        this.liveRoom = liveRoom;
    }

    private void jump2webActivity(String webTitle, String shareTitle,String url) {
        // A null or empty url opens nothing. The extras set the page title, enable sharing with
        // shareTitle, and load the page from the url.
        if(!TextUtils.isEmpty(url)){
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("type", WebViewActivity.DataType.LOAD_FROM_URL);
            intent.putExtra("can_share", true);
            intent.putExtra("title", webTitle);
            intent.putExtra("shareTitle",shareTitle);
            intent.putExtra("url", url);
            intent.putExtra("userTypes", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    @Override
    public void loadData() {
        // Does nothing until a model has been set. The cast requires that model to be a
        // HomeVisitorUserModel.
        if (model != null) {
            visitorModel = (HomeVisitorUserModel) model;
            initInfoDatas();
            initMainLiveRoom();
            initActivityInfo();
            initRecommendPlans();
        }
    }

    private void initActivityInfo() {
        visitorModel.getActivityInfo(this,activity);
    }

    private void initMainLiveRoom() {
        visitorModel.getMainLiveRoom(this, activity);
    }

    private void initRecommendPlans() {
        // Shows the spinner before the request. The callback then switches the widget to content
        // or error.
        progressWidget.showProgress();
        visitorModel.getRecommedPlans(new AbsHomeConsumerZoneModel.GetRecommendPlansInterface() {
            @Override
            public void onSucced(RecommendPlansResults recommentLivesResults) {
                progressWidget.showContent();
                // Each success builds a new adapter that replaces the previous one, and registers
                // this presenter for item clicks.
                mAdapter = new HomeRecommendTradePlanAdapter(activity,null, null, recommentLivesResults, 1);
                mAdapter.setItemClickInterface(HomeVisitorUserPresenter.this);
                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onFiled() {
                progressWidget.showError();
            }
        },activity);
    }

    @Override
    public void strategyItemClick(LiveRoomParcel result, Roomer roomer) {
        jumToTradePlan(result, roomer);
    }

    @Override
    public void liveItemClick(LiveRoomParcel result, Roomer roomer) {
        jumToTradePlan(result, roomer);
    }

    //跳转交易计划
    private void jumToTradePlan(LiveRoomParcel result, Roomer roomer) {
        Intent intent = new Intent(activity, TradePlanActivity.class);
        // TradePlanActivity receives the room parcel and the roomer, with should_go_live_room set
        // to true.
        intent.putExtra("ROOMINFO", result);
        intent.putExtra("ROOMER", roomer);
        intent.putExtra("should_go_live_room", true);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // All three buttons wait for top info with data, so the live-room image does nothing
        // before that request succeeds, even when a room is loaded.
        if (homeTopInfoResult != null && homeTopInfoResult.data != null) {
            switch (v.getId()) {
                case R.id.rl_profit_space:
                    StatisticsAgent.onEV(activity, "homepage_profit_space",
                            "userType",
                            HomeUserProcessor.getConsumerTypeByFrontTag(
                                    UserHelper.getInstance(activity).getFrontTag()).name());
                    // The page is opened only for a non-empty address. Its share title is the
                    // title_profit_space string filled with the profit-space value converted to
                    // text.
                    if (!homeTopInfoResult.data.profitSpaceActivityAddress.isEmpty()) {
                        jump2webActivity(activity.getString(R.string.text_space_porfit_new),activity.getString(R.string.title_profit_space,""+homeTopInfoResult.data.profitSpace),homeTopInfoResult.data.profitSpaceActivityAddress);
                    }
                    break;
                case R.id.rl_best_profit:
                    StatisticsAgent.onEV(activity, "homepage_maximum_profit",
                            "userType",
                            HomeUserProcessor.getConsumerTypeByFrontTag(
                                    UserHelper.getInstance(activity).getFrontTag()).name());
                    // Same pattern as the profit-space panel, using the single maximum profit and
                    // its own address.
                    if (!homeTopInfoResult.data.singleProfitActivityAddress.isEmpty()) {
                        jump2webActivity(activity.getString(R.string.text_max_porfit_new),activity.getString(R.string.title_max_profit,""+homeTopInfoResult.data.singleMaxProfit),homeTopInfoResult.data.singleProfitActivityAddress);
                    }
                    break;
                case R.id.iv_main_live_room:
                    // The early return must also call onClickEventExit, so that every
                    // onClickEventEnter is matched, as at the end of the method.
                    if (liveRoom == null) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // Unlike the two profit panels, this event reports the fixed USER_A type
                    // instead of the type derived from the user's front tag.
                    StatisticsAgent.onEV(activity, EventIDS.HOMEPAGE_POPULAR_LIVE,
                            "userType", HomeUserProcessor.ConsumerType.USER_A.name());
                    activity.startActivity(LiveRoomIntentFactory.createActivityIntent(
                            activity, liveRoom));
                    break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
