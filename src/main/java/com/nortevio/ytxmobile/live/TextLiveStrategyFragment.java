/*
 * Shows the trading strategies of one live room as a paged list with pull-to-refresh. onCreate
 * reads the room parcel and builds one nested parameter map. Every load (first view, refresh,
 * becoming visible, load-more and error retry) goes through requestStrategies, which serializes
 * that map to JSON and asks the API for permission and articles in a single call. The result is
 * rendered as a login or expiry tip, as a replaced first page, or as an appended page. Only the
 * latest request is kept alive, so an older response cannot overwrite a newer one.
 */
package com.nortevio.ytxmobile.live;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.CollectResult;
import com.nortevio.data.Strategy;
import com.nortevio.data.StrategyPermissionResult;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.superrecyclerview.OnMoreListener;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.live.adapter.TextLiveStrategyAdapter;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.google.gson.Gson;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TextLiveStrategyFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    private LiveRoomParcel roomParcel;
    private LinearLayoutManager layoutManager;
    private TextLiveStrategyAdapter adapter;
    private View rootView;
    private Subscription subscription;
    private Subscription collectSubscription;

    @InjectView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @InjectView(R.id.list)
    SuperRecyclerView superRecyclerView;
    @InjectView(R.id.tv_moreStrategies)
    TextView moreStrategiesView;

    /**
     * Top-level request body whose three entries are the sub-maps below, held by reference. Values
     * put into those sub-maps later are therefore picked up by every later serialization without
     * rebuilding this map.
     */
    Map<String, Map<String, String>> requestParams = new HashMap<>();
    private Map<String, String> permissionParams = new HashMap<>();
    private Map<String, String> sucBidParams = new HashMap<>();
    private Map<String, String> articlesParams = new HashMap<>();

    /**
     * Use this instead of the constructor so the room parcel is in the arguments, where onCreate
     * expects it.
     */
    public static TextLiveStrategyFragment newInstance(LiveRoomParcel roomParcel, boolean hideBottomCon) {
        TextLiveStrategyFragment fragment = new TextLiveStrategyFragment();
        Bundle bundle = createArguments(roomParcel, hideBottomCon);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_text_live_strategy, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The error view's text container doubles as a retry button that restarts from the first
        // page with the full-screen spinner.
        progressWidget.setEmptyText(getString(R.string.no_strategy_tip), R.id.empty_text);
        progressWidget.findViewById(R.id.rl_error_text_container)
                .setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        reload(0);
                    }
                });

        layoutManager = new LinearLayoutManager(getActivity());
        superRecyclerView.setLayoutManager(layoutManager);
        // The empty-state layout gets the same refresh listener, so pull-to-refresh still works
        // when the list has no rows.
        setupSwipeRefresh(swipeRefreshLayoutEmptyView);
        superRecyclerView.setRefreshListener(this);
        superRecyclerView.setMoreListener(this);
        adapter = new TextLiveStrategyAdapter(getActivity(), superRecyclerView.getRecyclerView(), roomParcel);
        adapter.setFragment(this);
        superRecyclerView.setAdapter(adapter);
    }

    private void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Showing progress first matters: showLoadFailed then picks the full error view instead of a
     * toast if this load fails.
     */
    public void reload(long lastUpdateTime) {
        progressWidget.showProgress();
        cancelRequests();
        requestStrategies(lastUpdateTime);
    }

    /**
     * Only the room info is read back in onCreate; the hide-bottom flag is stored under its key
     * but not read in this class.
     */
    public static Bundle createArguments(LiveRoomParcel roomParcel, boolean hideBottomCon) {
        Bundle args = new Bundle();
        args.putParcelable("bundle_room_info", roomParcel);
        args.putBoolean("bundle_hide_bottom_container", hideBottomCon);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomParcel = getArguments().getParcelable("bundle_room_info");
        // roomParcel must be set before initParams, which reads its roomId.
        initParams();
    }

    /**
     * A timestamp of 0 requests the first page; any other value is the cursor for the next page of
     * 15. For example, after a page whose last update time is 1700, load-more sends lastTimestamp
     * "1700", and the result is appended instead of replacing the list.
     */
    private void requestStrategies(final long timestamp) {
        articlesParams.put("lastTimestamp", timestamp + "");
        permissionParams.put("serverId", CompanyHelper.getCompanyId(getActivity()) + "");
        sucBidParams.put("serverId", CompanyHelper.getCompanyId(getActivity()) + "");
        articlesParams.put("serverId", CompanyHelper.getCompanyId(getActivity()) + "");

        // Only the permission and article requests carry the user token; the rate request sends
        // just roomId and serverId.
        permissionParams.put("token", UserHelper.getInstance(getActivity()).getToken());
        articlesParams.put("token", UserHelper.getInstance(getActivity()).getToken());

        Gson gson = new Gson();
        String jsonRequestParams = gson.toJson(requestParams);
        // Dropping the previous call here keeps one request in flight, so a slow earlier page
        // cannot land after a refresh.
        if (collectSubscription != null && !collectSubscription.isUnsubscribed()) {
            collectSubscription.unsubscribe();
        }
        collectSubscription = ApiFactory.getMasApi().getCollect(jsonRequestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    // Only code 1 is rendered. For any other code nothing changes on screen apart
                    // from the refresh indicator, which onCompleted stops.
                    public void handleResult(CollectResult collectResult) {
                        if (collectResult.code == 1) {
                            renderStrategies(collectResult.collect.whetherarticles.permission,
                                    collectResult.collect.articles.articles,
                                    timestamp);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        setRefreshing(false);
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        // Runs both the fragment's error display and the adapter's own failure
                        // handling.
                        showLoadFailed();
                        adapter.onLoadFailed();
                    }

                    @Override
                    public void onNext(Object result) {
                        handleResult((CollectResult) result);
                    }
                });
    }

    private void renderStrategies(StrategyPermissionResult.Permission permission,
                                  List<Strategy> strategies,
                                  long timestamp) {
        // A response can arrive after the fragment is detached; without an activity there is
        // nothing to render into.
        if (getActivity() == null) {
            return;
        }
        // A logged-out user or a missing permission block hides the whole list area and shows only
        // the tip text.
        if (!UserHelper.getInstance(getActivity()).isLogin() || permission == null) {
            progressWidget.setVisibility(View.GONE);
            moreStrategiesView.setVisibility(View.VISIBLE);
            moreStrategiesView.setText(R.string.strategy_not_login_tip_tab);
            return;
        }
        // permission 3: access to strategies has expired
        if (permission.permission == 3) {
            progressWidget.setVisibility(View.GONE);
            moreStrategiesView.setVisibility(View.VISIBLE);
            moreStrategiesView.setText(R.string.strategy_overdue_tip_tab);
            return;
        }
        // This branch is what makes the cursor work: 0 replaces the data and anything else
        // appends. A null page is treated as an empty one.
        if (timestamp == 0) {
            adapter.setData(strategies == null ? new ArrayList<>() : strategies);
        } else {
            adapter.addData(strategies == null ? new ArrayList<>() : strategies);
        }
        updateProgressState();
        moreStrategiesView.setVisibility(View.GONE);
        progressWidget.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the first page each time the fragment is shown again, but only while its view
        // exists and it is attached.
        if (!hidden) {
            if (getView() == null || !isAdded()) {
                return;
            }
            requestStrategies(0);
        }
    }

    @Override
    public void onRefresh() {
        requestStrategies(0);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int maxLastVisiblePosition) {
        // The adapter's last update time is the paging cursor. If it returns 0, the list is
        // replaced instead of extended.
        requestStrategies(adapter.getLastUpdateTime());
    }

    /**
     * This sends the first request before onActivityCreated creates the adapter, and the response
     * handlers depend on the adapter existing by the time they run.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestStrategies(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending callbacks are cut off before the views are nulled, so no handler touches a reset
        // view.
        cancelRequests();
        ButterKnife.reset(this);
    }

    /**
     * Only the indicator of the visible layout is driven: the empty-state swipe layout while the
     * empty view shows, otherwise the list's own one. The null check covers calls after the views
     * were reset.
     */
    private void setRefreshing(boolean isRefreshing) {
        if (progressWidget != null) {
            if (progressWidget.isEmptyShown()) {
                swipeRefreshLayoutEmptyView.setRefreshing(isRefreshing);
            } else {
                superRecyclerView.setRefreshing(isRefreshing);
            }
        }
    }

    /**
     * Sets the values that never change (room id, page size 15, a starting cursor of 0). serverId,
     * token and the cursor are filled in on every request.
     */
    private void initParams() {
        requestParams.put("whetherarticles", permissionParams);
        requestParams.put("sucBidRateAndContentNum", sucBidParams);
        requestParams.put("articles", articlesParams);

        sucBidParams.put("roomId", roomParcel.roomId + "");
        articlesParams.put("roomId", roomParcel.roomId + "");
        articlesParams.put("lastTimestamp", "0");
        articlesParams.put("size", "15");

    }

    private void cancelRequests() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (collectSubscription != null && !collectSubscription.isUnsubscribed()) {
            collectSubscription.unsubscribe();
        }
    }

    private void updateProgressState() {
        // Only an empty list shows the empty view.
        if (adapter.getDataCount() < 1) {
            progressWidget.showEmpty();
        } else {
            progressWidget.showContent();
        }
    }

    /**
     * A failed full-screen load turns into the error view with its retry tap. A failed refresh or
     * load-more keeps the current list and only shows a toast.
     */
    private void showLoadFailed() {
        if (progressWidget.isProgressShown()) {
            progressWidget.showError();
        } else {
            ToastUtils.showToast(getActivity(), getString(R.string.load_failed));
        }
    }

}
