/*
 * Shows a live room's stream of points, with pinned top points and an optional top message, in a
 * swipe-refreshable list fed by Rx network calls. Each load is chosen by a bitmask of LoadType
 * flags: refreshData cancels the matching subscriptions, updates the loading indicators, then
 * starts the selected fetches. A full load (timestamp 0) replaces the adapter's list with top
 * points first, and paging with an older timestamp appends. Event bus events trigger reloads, the
 * new-point tip and the login or message dialog. onStart and onStop report page enter and leave
 * statistics, gated by the started flag.
 */
package com.nortevio.ytxmobile.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.PointsResult;
import com.nortevio.data.Roomer;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.data.TopMessage;
import com.nortevio.data.TopPointsResult;
import com.nortevio.data.e.LiveMessageType;
import com.nortevio.data.e.MessageType;
import com.nortevio.logutil.AppLogger;
import com.nortevio.notification.event.BadgeEvent;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.superrecyclerview.OnMoreListener;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.live.adapter.TextLiveRecyclerAdapter;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.dialog.ScriptSendDialog;
import com.nortevio.ytxmobile.live.event.LivePointEvent;
import com.nortevio.ytxmobile.live.event.LiveRefreshDataEvent;
import com.nortevio.ytxmobile.live.event.TeacherZoneEvent;
import com.nortevio.ytxmobile.live.helper.LiveStatistics;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.me.event.LoginStateEvent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Subscription;
import rx.functions.Func2;

public class TextLiveOpinionFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    private static final String BUNDLE_LIVE_ROOM = "BUNDLE_LIVE_ROOM";

    @InjectView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @InjectView(R.id.list)
    SuperRecyclerView superRecyclerView;
    @InjectView(R.id.tv_new_point)
    TextView newPointView;
    //下方详细加载数据指示
    @InjectView(R.id.pb_progress)
    ProgressBar progressBar;

    /**
     * Created on first use by onMessageClick and reused for every later message, so only one
     * dialog instance exists per fragment.
     */
    private ScriptSendDialog loginDialog;
    /**
     * Read from the arguments in onCreate and used by every request and statistics call, so the
     * fragment must be built through newInstance or createArguments.
     */
    private LiveRoomParcel roomParcel;
    private TextLiveRecyclerAdapter adapter;
    private LinearLayoutManager layoutManager;

    //动画
    private Animation showAnimation;
    private Animation hideAnimation;

    private Subscription allSubscription;
    private Subscription topMessageSubscription;

    private Subscription liveLoadSubscription;
    private Subscription teacherLoadSubscription;

    private Subscription topPointSubscription;

    /**
     * False from the start of a full load until its first result arrives; loadTopMessage checks it
     * so a top message does not reveal the list while the points are still loading.
     */
    private boolean dataLoaded = false;
    /**
     * Captured in onCreate and compared in onShowDialog to choose which statistics event to send.
     */
    private String localClassName;

    /**
     * Held per instance. It is true between onStart and onStop, and
     * trackClickEvent does nothing while it is false.
     */
    private boolean started = false;


    /**
     * Prefer this to the constructor, because onCreate expects the room parcel in the arguments.
     */
    public static TextLiveOpinionFragment newInstance(LiveRoomParcel roomParcel) {
        TextLiveOpinionFragment fragment = new TextLiveOpinionFragment();
        fragment.setArguments(createArguments(roomParcel));
        return fragment;
    }

    public static Bundle createArguments(LiveRoomParcel liveRoomParcel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_LIVE_ROOM, liveRoomParcel);
        return bundle;
    }

    @Override
    public void onRefresh() {
        // Mask 2|4|8 = 14: reloads points and the top message, and cancels the top-point
        // subscription, but leaves the teacher and all subscriptions alone.
        refreshData(LoadType.LIVE_LOAD.value | LoadType.TOP_MESSAGE.value | LoadType.TOP_POINT.value, false, false, null);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int maxLastVisiblePosition) {
        // The count and position arguments are ignored. Paging is keyed by the timestamp of the
        // last item the adapter holds.
        fetchData(adapter.getPreviousUpdateTime());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here rather than in onCreateView, which has already run and injected
        // superRecyclerView by the time this is called.
        adapter = new TextLiveRecyclerAdapter(getActivity(), superRecyclerView.getRecyclerView());
        adapter.setFragment(this);

        superRecyclerView.setAdapter(adapter);
        superRecyclerView.setMoreListener(this);

        // Initial load with mask 15; with delayProgressWidget false the small bottom progress bar
        // is used unless the error view is up.
        refreshData(LoadType.ALL.value, true, false, null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug("LiveOpinionFragment", "LiveOpinionFragment--onCreate");
        // Registration lasts until onDestroy, so events arrive even while the fragment is hidden;
        // the handlers check isHidden themselves where it matters.
        EventBus.getDefault().register(this);
        localClassName = getActivity().getLocalClassName();

        roomParcel = getArguments().getParcelable(BUNDLE_LIVE_ROOM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_live_opinion, container, false);
        // Must run before the progressWidget and superRecyclerView calls below, which use the
        // injected fields.
        ButterKnife.inject(this, view);

        progressWidget.setEmptyText(getString(R.string.no_opinion_tip), R.id.empty_text);
        progressWidget.findViewById(R.id.rl_error_text_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Retry from the error view passes delayProgressWidget true, so updateLoadingState
                // switches to the full progress widget instead of the small bar.
                refreshData(LoadType.LIVE_LOAD.value | LoadType.TOP_MESSAGE.value | LoadType.TOP_POINT.value, false, true, null);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        setupSwipeRefresh(swipeRefreshLayoutEmptyView);
        layoutManager = new LinearLayoutManager(getActivity());
        superRecyclerView.setLayoutManager(layoutManager);
        superRecyclerView.setRefreshListener(this);

        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.new_point_show);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.new_point_hide);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debug("LiveOpinionFragment", "LiveOpinionFragment--onDestroy");
        EventBus.getDefault().unregister(this);
        // Passing exactly ALL is the only way allSubscription is cancelled, see
        // cancelSubscriptions.
        cancelSubscriptions(LoadType.ALL.value);
    }

    /**
     * Each flag set in loadType cancels its own subscription if one exists; allSubscription is
     * cancelled only when loadType equals ALL (15) exactly, so a mask such as 14 leaves it
     * running.
     */
    private void cancelSubscriptions(int loadType) {
        if (loadType == LoadType.ALL.value) {
            if (allSubscription != null) {
                allSubscription.unsubscribe();
            }
        }
        if ((LoadType.TOP_MESSAGE.value & loadType) == LoadType.TOP_MESSAGE.value) {
            if (topMessageSubscription != null) {
                topMessageSubscription.unsubscribe();
            }
        }
        if ((LoadType.LIVE_LOAD.value & loadType) == LoadType.LIVE_LOAD.value) {
            if (liveLoadSubscription != null) {
                liveLoadSubscription.unsubscribe();
            }
        }
        if ((LoadType.TEACHER_LOAD.value & loadType) == LoadType.TEACHER_LOAD.value) {
            if (teacherLoadSubscription != null) {
                teacherLoadSubscription.unsubscribe();
            }
        }
        if ((LoadType.TOP_POINT.value & loadType) == LoadType.TOP_POINT.value) {
            if (topPointSubscription != null) {
                topPointSubscription.unsubscribe();
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible triggers a full reload, but only once a view exists and the fragment is
        // attached, since the loaders touch views and the activity.
        if (!hidden) {
            if (getView() != null && isAdded()) {
                refreshData(LoadType.ALL.value, true, false, null);
            }
        } else {
            // Hiding cancels every pending load so no result updates a hidden list.
            cancelSubscriptions(LoadType.ALL.value);
        }
        // Page statistics are sent only for a fragment nested in a parent.
        if (getParentFragment() != null) {
            trackClickEvent(hidden);
        }
    }

    //TEACHER_LOAD 加载用户资料
    //LIVE_LOAD 加载图文
    //TOP_MESSAGE 加载置顶消息
    //ALL 全部刷新
    private enum LoadType {
        /**
         * Values are distinct bits so they combine with |; ALL is 1|2|4|8 = 15.
         */
        TEACHER_LOAD(1), LIVE_LOAD(2), TOP_MESSAGE(4), TOP_POINT(8), ALL(TEACHER_LOAD.value | LIVE_LOAD.value | TOP_MESSAGE.value | TOP_POINT.value);
        private int value;

        LoadType(int value) {
            this.value = value;
        }
    }

    @Subscribe
    public void onChangeCompany(LoginStateEvent loginStateEvent) {
        // A hidden fragment skips the reload; it gets a full reload from onHiddenChanged once it
        // is shown again.
        if (!isHidden()) {
            adapter.clear();
            // delayProgressWidget true shows the full progress widget, since the list was just
            // cleared.
            refreshData(LoadType.ALL.value, false, true, null);
        }
    }

    @Subscribe
    public void onLivePoint(LivePointEvent event) {
        showNewPointTip();
    }

    private void refreshData(int loadType, boolean forceDisplay, boolean delayProgressWidget, HashMap params) {
        // Order matters: pending requests of the same kinds are cancelled before new ones start,
        // so an older result cannot overwrite a newer one.
        cancelSubscriptions(loadType);
        updateLoadingState(loadType, delayProgressWidget);
        handleLoadResult(loadType, params);
    }

    private void updateLoadingState(int loadType, boolean delayProgressWidget) {
        // Only a load that includes LIVE_LOAD changes indicators, and nothing happens while the
        // full progress widget is already showing.
        if ((loadType & LoadType.LIVE_LOAD.value) == LoadType.LIVE_LOAD.value) {
            if (!progressWidget.isProgressShown()) {
                // Small bottom bar for a normal reload unless a swipe refresh already shows a
                // spinner; the full progress widget when coming back from an error or when asked
                // to delay.
                if (!progressWidget.isErrorShown() && !delayProgressWidget) {
                    if (!isRefreshing()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    progressWidget.showProgress();
                }
            }
        }
    }

    private void handleLoadResult(int loadType, HashMap params) {
        // Of the four flags, only LIVE_LOAD and TOP_MESSAGE start a request here.
        if ((LoadType.LIVE_LOAD.value & loadType) == LoadType.LIVE_LOAD.value) {
            long timestamp = 0;
            // A missing params map or key means timestamp 0, which is a full reload; a present
            // value must be a non-null Long for the cast and unboxing to succeed.
            if (params != null && params.containsKey("lastTimestamp")) {
                timestamp = (Long) params.get("lastTimestamp");
            }
            fetchData(timestamp);
        }
        if ((LoadType.TOP_MESSAGE.value & loadType) == LoadType.TOP_MESSAGE.value) {
            loadTopMessage();
        }
    }

    /**
     * Timestamp 0 replaces the list; any other value requests the page of 15 points older than
     * that time and appends it. Both paths zip the points and top-points requests and handle
     * results on the main thread.
     */
    public void fetchData(final long timestamp) {
        if (timestamp == 0) {
            // A full reload clears the new-point flag and tip, since the fresh list will contain
            // the new points.
            hideNewPointTip();
            dataLoaded = false;
            liveLoadSubscription = rx.Observable.zip(ApiFactory.getMasApi().getPoints(roomParcel.roomId, CompanyHelper.getCompanyId(getActivity()), timestamp, 15),
                    ApiFactory.getMasApi().getTopPoints(roomParcel.roomId, CompanyHelper.getCompanyId(getActivity())),
                    new Func2<PointsResult, TopPointsResult, List<TeacherZoneAndLive>>() {
                        @Override
                        public List<TeacherZoneAndLive> call(PointsResult pointsResult, TopPointsResult topPointsResult) {
                            List<TeacherZoneAndLive> mergeList = new ArrayList<TeacherZoneAndLive>();
                            // A result whose code is not 1, or that has no list, counts as empty
                            // instead of failing the zip.
                            List<TeacherZoneAndLive> points = pointsResult.code == 1 && pointsResult.points != null ?
                                    pointsResult.points : new ArrayList<TeacherZoneAndLive>();

                            mergeList.addAll(points);

                            List<TeacherZoneAndLive> tops = topPointsResult.code == 1 && topPointsResult.tops != null ?
                                    new ArrayList<TeacherZoneAndLive>(topPointsResult.tops) : new ArrayList<TeacherZoneAndLive>();
                            // Top points go in front of the regular points: points [p1, p2] and
                            // tops [t1] give [t1, p1, p2].
                            mergeList.addAll(0, tops);
                            return mergeList;
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<List<TeacherZoneAndLive>>() {
                        @Override
                        public void onNext(List<TeacherZoneAndLive> liveResults) {
                            dataLoaded = true;
                            if (timestamp == 0) {
                                adapter.setData(liveResults);
                            } else {
                                adapter.addData(liveResults);
                            }
                            // A count of 1 still shows the empty view; content needs at least 2
                            // items in the adapter.
                            if (adapter.getDataCount() > 1) {
                                showContent(LoadType.LIVE_LOAD.value);
                            } else {
                                showEmptyView(LoadType.LIVE_LOAD.value);
                            }
                        }

                        @Override
                        public void onFailed(ApiException exception) {
                            AppLogger.debug("LiveOpinionFragment", "fetchTeacherZoneAndLiveData -- onError");
                            // The toast appears only when the list already has items; an empty
                            // list relies on hideLoadingIndicator to show the error view.
                            adapter.onLoadFailed();
                            if (adapter.getDataCount() > 1) {
                                ToastUtils.showToast(getActivity(), getString(R.string.load_failed));
                            }
                            hideLoadingIndicator(LoadType.LIVE_LOAD.value);
                        }

                        @Override
                        public void onCompleted() {
                            // Stops the spinner of whichever swipe layout is active once the
                            // zipped stream finishes.
                            setRefreshing(false);
                        }
                    });
        } else {
            // Paging path: the top-points response is still requested for the zip but is not
            // merged, so pinned items are not added again at the end of the list.
            liveLoadSubscription = rx.Observable.zip(ApiFactory.getMasApi().getPoints(roomParcel.roomId, CompanyHelper.getCompanyId(getActivity()), timestamp, 15),
                    ApiFactory.getMasApi().getTopPoints(roomParcel.roomId, CompanyHelper.getCompanyId(getActivity())),
                    new Func2<PointsResult, TopPointsResult, List<TeacherZoneAndLive>>() {
                        @Override
                        public List<TeacherZoneAndLive> call(PointsResult pointsResult, TopPointsResult topPointsResult) {
                            List<TeacherZoneAndLive> mergeList = new ArrayList<TeacherZoneAndLive>();
                            List<TeacherZoneAndLive> points = pointsResult.code == 1 && pointsResult.points != null ?
                                    pointsResult.points : new ArrayList<TeacherZoneAndLive>();

                            mergeList.addAll(points);
                            return mergeList;
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<List<TeacherZoneAndLive>>() {
                        @Override
                        public void onNext(List<TeacherZoneAndLive> liveResults) {
                            dataLoaded = true;
                            // timestamp is never 0 in this branch, so results are always appended
                            // here.
                            if (timestamp == 0) {
                                adapter.setData(liveResults);
                            } else {
                                adapter.addData(liveResults);
                            }
                            if (adapter.getDataCount() > 1) {
                                showContent(LoadType.LIVE_LOAD.value);
                            } else {
                                showEmptyView(LoadType.LIVE_LOAD.value);
                            }
                        }

                        @Override
                        public void onFailed(ApiException exception) {
                            AppLogger.debug("LiveOpinionFragment", "fetchTeacherZoneAndLiveData -- onError");
                            adapter.onLoadFailed();
                            if (adapter.getDataCount() > 1) {
                                ToastUtils.showToast(getActivity(), getString(R.string.load_failed));
                            }
                            hideLoadingIndicator(LoadType.LIVE_LOAD.value);
                        }

                        @Override
                        public void onCompleted() {
                            setRefreshing(false);
                        }
                    });
        }
    }

    private void showContent(int type) {
        // Only the LIVE_LOAD flag affects the view state; stops every loading indicator and swaps
        // in the list.
        if ((type & LoadType.LIVE_LOAD.value) == LoadType.LIVE_LOAD.value) {
            setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            progressWidget.showContent();
        }
    }

    private void showEmptyView(int type) {
        if ((type & LoadType.LIVE_LOAD.value) == LoadType.LIVE_LOAD.value) {
            setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            // Switching to the empty view also changes which swipe layout setRefreshing and
            // isRefreshing use afterwards.
            progressWidget.showEmpty();
        }
    }

    private void hideLoadingIndicator(int type) {
        if ((type & LoadType.LIVE_LOAD.value) == LoadType.LIVE_LOAD.value) {
            setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            // The error view replaces the screen only if the full progress widget was up; when
            // content was already showing, it stays and only the indicators are hidden.
            if (progressWidget.isProgressShown()) {
                progressWidget.showError();
            }
        }
    }

    /**
     * The swipe layout is chosen by progressWidget.isEmptyShown(). isRefreshing uses the same test, so keep
     * the two methods in step.
     */
    private void setRefreshing(boolean isRefreshing) {
        if (progressWidget.isEmptyShown()) {
            swipeRefreshLayoutEmptyView.setRefreshing(isRefreshing);
        } else {
            superRecyclerView.setRefreshing(isRefreshing);
        }
    }

    private void hideNewPointTip() {
        // The shared-preference flag drives the badge, so a BadgeEvent is posted only when the
        // flag actually changes from true to false.
        if (SharedPreferenceUtil.getSharedPreference(getActivity()).getBoolean("has_new_point", false)) {
            SharedPreferenceUtil.saveBoolean(getActivity(), "has_new_point", false);
            EventBus.getDefault().post(new BadgeEvent(BadgeEvent.BadgeType.NEW_POINT));
        }
        // The hide animation runs only on a real change of visibility, so repeated calls do not
        // replay it.
        if (newPointView.getVisibility() == View.VISIBLE) {
            newPointView.setVisibility(View.GONE);
            newPointView.startAnimation(hideAnimation);
        }
    }


    private void showNewPointTip() {
        // Mirror of hideNewPointTip: set the flag and post the badge event only on a change from
        // false to true, and animate only if the tip was gone.
        if (!SharedPreferenceUtil.getSharedPreference(getActivity()).getBoolean("has_new_point", false)) {
            SharedPreferenceUtil.saveBoolean(getActivity(), "has_new_point", true);
            EventBus.getDefault().post(new BadgeEvent(BadgeEvent.BadgeType.NEW_POINT));
        }
        if (newPointView.getVisibility() == View.GONE) {
            newPointView.setVisibility(View.VISIBLE);
            newPointView.startAnimation(showAnimation);
        }
    }


    private void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
    }

    private void onMessageClick(TeacherZoneAndLive data) {
        // Logged-in users get the shared dialog loaded with this message; others are counted by
        // message type and sent to login.
        if (UserHelper.getInstance(getActivity()).isLogin()) {
            if (loginDialog == null) {
                loginDialog = new ScriptSendDialog(getActivity());
            }
            loginDialog.setData(data, roomParcel);
            loginDialog.show();
        } else {
            if (data.type == LiveMessageType.NOTE) {
                StatisticsAgent.onEV("shortcut_login_intention", "type", "notes");
            } else if (data.type == LiveMessageType.POINT) {
                StatisticsAgent.onEV("shortcut_login_intention", "type", "text_points");
            }
            startActivity(buildLoginIntent(data));
        }
    }

    private Intent buildLoginIntent(Object data) {
        // Defaults to the room's current record id as text and is replaced by the username when
        // data is a Roomer or a TeacherZoneAndLive.
        String trackValue = roomParcel.currentRecordId + "";
        if (data != null) {
            if (data instanceof Roomer) {
                trackValue = ((Roomer) data).getUsername();
            } else if (data instanceof TeacherZoneAndLive) {
                trackValue = ((TeacherZoneAndLive) data).getUsername();
            }
        }
        return FastLoginActivity.buildIntent(getActivity(), "isLiveStreaming", trackValue);
    }

    @Subscribe
    public void onShowDialog(TeacherZoneEvent event) {
        LiveStatistics.trackAvatarListClick(getActivity(), roomParcel, event.teacherZoneAndLive.getUsername());
        onMessageClick(event.teacherZoneAndLive);
        // The statistics event name depends on the hosting activity's local class name taken in
        // onCreate.
        if ("isLiveStreaming.HalfLiveActivity".equals(localClassName)) {
            StatisticsAgent.onEV(getActivity(), "live_half_views_notes");
        } else {
            StatisticsAgent.onEV(getActivity(), "live_char_views_notes");
        }
    }

    public void loadTopMessage() {
        // bindFragment ties the request to this fragment's lifecycle; the result replaces or
        // removes the adapter's top message.
        topMessageSubscription = rx.android.app.AppObservable.bindFragment(this, ApiFactory.getMobileServiceApi().getTopMessage(UserHelper.getInstance(getActivity()).getUserType()))
                .subscribe(new ApiSubscriber<TopMessage>() {
                    @Override
                    public void onNext(TopMessage messageResult) {
                        if (messageResult.type != MessageType.NONE) {
                            // Records whether a top message existed before this one is set; the
                            // scroll below happens only for the first one.
                            boolean needtoTop = adapter.hasTopMessage();
                            adapter.setTopMessage(messageResult);
                            if (dataLoaded) {
                                showContent(LoadType.LIVE_LOAD.value);
                            }
                            LinearLayoutManager layoutManager = (LinearLayoutManager) superRecyclerView.getRecyclerView().getLayoutManager();
                            // Jumps to the top only when the user is near it: first visible
                            // position 3 with no previous top message scrolls to 0, while position
                            // 25 keeps its place.
                            if (layoutManager.findFirstVisibleItemPosition() < 10 && !needtoTop) {
                                superRecyclerView.getRecyclerView().scrollToPosition(0);
                            }
                        } else {
                            adapter.removeTopMessage();
                        }
                    }
                });
    }

    @OnClick(R.id.tv_new_point)
    public void newPointClick(View view) {
        superRecyclerView.getRecyclerView().scrollToPosition(0);
        fetchData(0);
        // refreshData cancels any live-load subscription before starting its own LIVE_LOAD reload
        // and updating the progress bar.
        refreshData(LoadType.LIVE_LOAD.value, true, false, null);
    }

    private boolean isRefreshing() {
        // Must test the same layout that setRefreshing drives, chosen by whether the empty view is
        // shown.
        return progressWidget.isEmptyShown() ? swipeRefreshLayoutEmptyView.isRefreshing() : superRecyclerView.getSwipeToRefresh().isRefreshing();
    }

    @Override
    public void onStart() {
        super.onStart();
        // started is set before tracking, because trackClickEvent returns early while it is false.
        started = true;
        if (isParentVisible()) {
            trackClickEvent(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isParentVisible()) {
            // Tracking runs before started is cleared, so the leave event is still sent.
            trackClickEvent(true);
        }
        started = false;
    }

    private boolean isParentVisible() {
        // True only inside a parent fragment when neither the parent nor this fragment is hidden.
        return getParentFragment() != null && !getParentFragment().isHidden() && !isHidden();
    }

    /**
     * hidden true sends a page-leave statistic and false a page-enter one; nothing is sent without
     * an activity or outside onStart to onStop.
     */
    void trackClickEvent(boolean hidden) {
        AppLogger.debug("LiveOpinionFragment", "===trackClickEvent:" + started);
        if (getActivity() == null) {
            return;
        }

        if (!started) {
            return;
        }

        if (!hidden) {
            LiveStatistics.trackLivePageEnter(getActivity(), roomParcel);
        } else {
            LiveStatistics.trackLivePageLeave(getActivity());
        }
    }

    @Subscribe
    public void onLiveRefreshData(LiveRefreshDataEvent event) {
        // Reloads only for a refresh request while this fragment is visible, clearing the old list
        // first.
        if (event.isRefresh && !isHidden()) {
            adapter.clear();
            // Same reload as a company change: full mask, with the full progress widget over the
            // cleared list.
            refreshData(LoadType.ALL.value, false, true, null);
        }
    }
}
