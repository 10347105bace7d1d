/*
 * Lists trading strategies for a live room in a pull-to-refresh, load-more recycler list.
 * onActivityCreated binds the views, reads the room parcel from the "ROOMINFO" argument, and wires
 * up the adapter and listeners. onResume then checks whether the user's account is active. Active
 * accounts load the first page and get a confirm button that launches the current business;
 * inactive ones see a tip naming the room and a confirm button that opens the account page. The
 * single request in flight is kept in subscription and cancelled before each new load and on
 * destroy.
 */
package com.nortevio.ytxmobile.live;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.StrategyBidResult;
import com.nortevio.notification.event.BadgeEvent;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.superrecyclerview.OnMoreListener;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.live.adapter.TextLiveStrategyAdapter;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.support.utils.BusinessUtils;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.belromex.library.provider.ApiFactory;

import org.greenrobot.eventbus.EventBus;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Subscription;

public class FullLiveStrategyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    @InjectView(R.id.list)
    SuperRecyclerView superRecyclerView;
    @InjectView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @InjectView(R.id.btn_strategy_cancle)
    Button cancleBtn;
    @InjectView(R.id.btn_strategy_confirm)
    Button confirmBtn;
    @InjectView(R.id.ll_tip)
    LinearLayout tipLinearLayout;
    @InjectView(R.id.tv_room_name)
    TextView roomNameText;

    private TextLiveStrategyAdapter adapter;
    private Subscription subscription;
    private View rootView;
    private LinearLayoutManager layoutManager;
    private LinearLayoutManager emptyViewLayoutManager;
    /**
     * Told onStop after the active-account confirm and onStart after the inactive one; it may be
     * null, in which case nothing is notified.
     */
    private LiveCallbacks.StatusListener callback;
    /**
     * Set in onActivityCreated; loadStrategies and the inactive branch of setActiveState
     * dereference it, so both need it set first.
     */
    private LiveRoomParcel roomParcel;

    private void setupRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Runs on every resume, so an active account reloads page one each time the fragment returns.
     * The confirm listener is also replaced to match the current state.
     */
    private void setActiveState(boolean active) {
        if (active) {
            tipLinearLayout.setVisibility(View.GONE);
            loadStrategies(0);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusinessUtils.launchCurrentBusiness(getActivity());
                    if (callback != null) {
                        callback.onStop();
                    }
                }
            });
        } else {
            progressWidget.setVisibility(View.GONE);
            tipLinearLayout.setVisibility(View.VISIBLE);
            roomNameText.setText(roomParcel.roomTitle + getResources().getString(R.string.living_room_text));
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.openAccount(getActivity());
                    if (callback != null) {
                        callback.onStart();
                    }
                }
            });
        }
    }

    /**
     * While the empty state is showing, the empty view's refresh layout carries the indicator;
     * otherwise the list's own does.
     */
    private void setRefreshingState(boolean refresh) {
        if (progressWidget.isEmptyShown()) {
            swipeRefreshLayoutEmptyView.setRefreshing(refresh);
        } else {
            superRecyclerView.setRefreshing(refresh);
        }
    }

    private void refreshAccountState() {
        setActiveState(UserHelper.getInstance(getActivity()).isActiveAccount());
    }

    private void cancelRequest() {
        if (subscription != null) {
            subscription.unsubscribe();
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
     * While the initial spinner is still shown, a failure switches to the error view, whose error
     * text reloads page one. Once content is up, a toast is shown instead and the list stays in
     * place.
     */
    private void handleLoadFailure() {
        if (progressWidget.isProgressShown()) {
            progressWidget.showError();
        } else {
            ToastUtils.showToast(getActivity(), getActivity().getString(R.string.load_failed));
        }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int maxLastVisiblePosition) {
        loadStrategies(adapter.getLastUpdateTime());
    }

    /**
     * An updateTime of 0 means the first page, whose results replace the adapter data; any other
     * value appends. Each request asks for 15 items.
     */
    public void loadStrategies(final long updateTime) {
        cancelRequest();
        subscription = ApiFactory.getMasApi()
                .getStrategyBid(roomParcel.roomId, CompanyHelper.getCompanyId(getActivity()), updateTime, 15)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onCompleted() {
                        // The refresh indicator is stopped here after success and in onFailed
                        // after an error.
                        setRefreshingState(false);
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        setRefreshingState(false);
                        handleLoadFailure();
                        // The adapter is told about every failure, including refreshes of page
                        // one, not only load-more failures.
                        adapter.onLoadMoreFailed();
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((StrategyBidResult) o);
                    }

                    public void onResult(StrategyBidResult data) {
                        // Responses with any other code leave the list and progress state
                        // unchanged.
                        if (data.code == 1) {
                            if (updateTime == 0) {
                                adapter.setData(data.articles);
                            } else {
                                adapter.addData(data.articles);
                            }
                            updateProgressState();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_strategy_cancle)
    public void clickEvent(View view) {
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here rather than in onCreateView, so the injected fields are null until
        // this line.
        ButterKnife.inject(this, rootView);

        roomParcel = getArguments().getParcelable("ROOMINFO");
        layoutManager = new LinearLayoutManager(getActivity());
        superRecyclerView.setLayoutManager(layoutManager);
        // Opening the list stores false under "has_new_strategy" and posts a LIVE_STRATEGY badge
        // event for subscribers to act on.
        SharedPreferenceUtil.saveBoolean(getActivity(), "has_new_strategy", false);
        EventBus.getDefault().post(new BadgeEvent(BadgeEvent.BadgeType.LIVE_STRATEGY));

        progressWidget.setEmptyText(getActivity().getString(R.string.no_strategy_tip), R.id.empty_text);
        progressWidget.findViewById(R.id.rl_error_text_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStrategies(0);
            }
        });

        emptyViewLayoutManager = new LinearLayoutManager(getActivity());
        superRecyclerView.setLayoutManager(emptyViewLayoutManager);
        setupRefreshLayout(swipeRefreshLayoutEmptyView);
        // This fragment handles refresh from both the list and the empty view, and load-more from
        // both the list and the adapter.
        superRecyclerView.setRefreshListener(this);
        superRecyclerView.setMoreListener(this);
        adapter = new TextLiveStrategyAdapter(getActivity(), superRecyclerView.getRecyclerView(), roomParcel);
        adapter.setOnMoreListener(this);
        superRecyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in rootView so onActivityCreated can bind the views against it.
        rootView = View.inflate(getActivity(), R.layout.popup_strategy, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending request so its callbacks do not touch views after destruction.
        cancelRequest();
    }

    @Override
    public void onRefresh() {
        loadStrategies(0);
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshAccountState();
    }
}
