/*
 * Drives one user type's home zone: a featured live room banner with host details, and a
 * horizontal list of recommended trade plans. onCreateView binds the views and keeps the activity,
 * and it must run before loadData, which dereferences them. loadData casts the shared model to
 * HomeBUserModel and starts the live room, activity info and strategy requests. The model calls
 * back setLiveRoom and then updateLiveRoom. The strategy callback builds the adapter, whose item
 * clicks come back here and open the trade plan screen.
 */
package com.nortevio.ytxmobile.home.consumer.BUser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.data.LiveRoom;
import com.nortevio.data.RecommendPlansResults;
import com.nortevio.data.RecommendStrategyResult;
import com.nortevio.data.Roomer;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.consumer.AbsHomeConsumerZoneModel;
import com.nortevio.ytxmobile.home.consumer.AbsHomeConsumerZonePresenter;
import com.nortevio.ytxmobile.home.consumer.BigPanActiveUser.BitmapTransformation;
import com.nortevio.ytxmobile.home.consumer.HomeRecommendTradePlanAdapter;
import com.nortevio.ytxmobile.home.consumer.HomeUserProcessor;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.helper.LiveRoomIntentFactory;
import com.nortevio.ytxmobile.support.umeng.EventIDS;
import com.nortevio.ytxmobile.tradeplan.TradePlanActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.vang.progressswitcher.ProgressWidget;

public class HomeBUserPresenter extends AbsHomeConsumerZonePresenter
        implements HomeRecommendTradePlanAdapter.ItemClickInterface, View.OnClickListener {
    private TextView recommedTitle;
    private ProgressWidget progressWidget;
    private ImageView mainLiveroom;
    private Activity activity;
    private CircleImageView hostAvatar;
    private TextView teacherName;
    private TextView teacherIntroduce;
    private TextView hotNum;
    private RecyclerView mRecyclerView;
    private HomeRecommendTradePlanAdapter mAdapter;
    /**
     * The room shown in the banner. It stays null until the model delivers a front room, and
     * onClick relies on that.
     */
    private LiveRoom liveRoom;
    /**
     * The shared model cast to its concrete type, set in loadData before the model is used.
     */
    private HomeBUserModel homeBUserModel;

    @Override
    protected void onCreateView(Fragment fragment, View view) {
        activity = fragment.getActivity();
        initRecommedLives(view);
    }


    private void initRecommedLives(View view) {
        recommedTitle = (TextView) view.findViewById(R.id.home_recommed_title);
        recommedTitle.setText(activity.getString(R.string.dlg_follow_teacher_tradeplan));
        progressWidget = (ProgressWidget) view.findViewById(R.id.tarde_plan_list_progresswidget);
        progressWidget.setEmptyText(activity.getResources().getString(R.string.get_plans_empty_alert),R.id.empty_text);
        // Tapping the error area reruns the strategy request, so a failed load can be retried
        // without reloading the whole zone.
        progressWidget.findViewById(R.id.rl_error_text_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeBUserPresenter.this.initStrategy();
            }
        });
        mainLiveroom = (ImageView) view.findViewById(R.id.iv_main_live_room);
        hostAvatar = (CircleImageView) view.findViewById(R.id.iv_host_avatar);
        teacherName = (TextView) view.findViewById(R.id.tv_teacher_name);
        teacherIntroduce = (TextView) view.findViewById(R.id.tv_teacher_introduce);
        hotNum = (TextView) view.findViewById(R.id.tv_live_hot_num);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview_horizontal);
        // Horizontal layout makes the trade plan cards scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mainLiveroom.setOnClickListener(this);
    }

    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }


    @Override
    public void loadData() {
        // Nothing loads while the model is absent. The cast below assumes this zone was given a
        // HomeBUserModel.
        if (model != null) {
            model.getActivityInfo(this, activity);

            homeBUserModel = (HomeBUserModel) model;
            initMainLiveRoom();
            initActivityInfo();
            initStrategy();
        }
    }

    private void initStrategy() {
        // Shows the spinner until the callback switches the widget to content on success or to the
        // error view on failure.
        progressWidget.showProgress();
        model.getRecommedStrategy(new AbsHomeConsumerZoneModel.GetRecommendStrategyInterface() {
            @Override
            public void onSucced(Context context, RecommendStrategyResult.Data data, RecommendPlansResults.Data resultData, RecommendPlansResults result, int strategyType) {
                progressWidget.showContent();
                // Each success builds a fresh adapter from the returned strategy and plan data, so
                // a retry replaces the old list.
                mAdapter = new HomeRecommendTradePlanAdapter(activity, data, resultData, result, strategyType);
                mAdapter.setItemClickInterface(HomeBUserPresenter.this);
                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onFiled() {
                progressWidget.showError();
            }
        }, activity, 3);
    }

    private void initActivityInfo() {
        homeBUserModel.getActivityInfo(this, activity);
    }

    private void initMainLiveRoom() {
        homeBUserModel.getMainLiveRoom(this, activity);
    }


    @Override
    public void strategyItemClick(LiveRoomParcel result, Roomer roomer) {
        jumToTradePlan(result, roomer);
    }


    @Override
    public void liveItemClick(LiveRoomParcel result, Roomer roomer) {
        jumToTradePlan(result, roomer);
    }

    private void jumToTradePlan(LiveRoomParcel result, Roomer roomer) {
        // Both list click paths open the trade plan screen with the room and host. The flag asks
        // that screen to continue into the live room.
        Intent intent = new Intent(activity, TradePlanActivity.class);
        intent.putExtra("ROOMINFO", result);
        intent.putExtra("ROOMER", roomer);
        intent.putExtra("should_go_live_room", true);
        activity.startActivity(intent);
    }

    public void updateLiveRoom() {
        // The avatar is resized to its own layout size and loads only when a URL is present.
        if (hostAvatar != null && !TextUtils.isEmpty(liveRoom.getTeacherHeadImage())) {
            Picasso.with(activity).load(liveRoom.getTeacherHeadImage()).resize(hostAvatar.getLayoutParams().width, hostAvatar.getLayoutParams().height).into(hostAvatar);
        }
        teacherName.setText(liveRoom.getTeacherNickname());
        // The introduction is made visible only when it is non-empty. Otherwise its view keeps
        // whatever visibility the layout gave it.
        if (liveRoom.getIntroduction() != null && !liveRoom.getIntroduction().isEmpty()) {
            teacherIntroduce.setText(liveRoom.getIntroduction());
            teacherIntroduce.setVisibility(View.VISIBLE);
        }
        // Concatenating with an empty string turns the numeric count into text for the TextView.
        hotNum.setText("" + liveRoom.getHotCount());

        // The show URL is loaded only when both the room image and the show URL are non-blank.
        // Otherwise the bundled banner drawable is set, and that drawable also serves as
        // placeholder and error image. The transformation scales the bitmap to fit the banner
        // view.
        if (liveRoom.getLiveRoomImage() != null && !"".equals(liveRoom.getLiveRoomImage().trim())
                && liveRoom.getShowUrl() != null
                && !"".equals(liveRoom.getShowUrl())) {
            Picasso.with(activity).load(liveRoom.getShowUrl()).placeholder(R.drawable.home_main_live
            ).error(R.drawable.home_main_live
            ).transform(new BitmapTransformation(mainLiveroom)).into(mainLiveroom);
        } else {
            mainLiveroom.setImageResource(R.drawable.home_main_live);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_live_room:
                // A tap before any front room has arrived does nothing.
                if (liveRoom == null) break;
                StatisticsAgent.onEV(activity, EventIDS.HOMEPAGE_POPULAR_LIVE, "userType", HomeUserProcessor.ConsumerType.USER_B.name());
                activity.startActivity(LiveRoomIntentFactory.createActivityIntent(activity, liveRoom));
                break;
        }
    }
}
