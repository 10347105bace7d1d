/*
 * Lists important news events through a QuoteEventAdapter inside the base class's refreshable
 * list. A refresh tap, a login-state event, or resuming with an empty adapter loads the first
 * page. Reaching the end loads more, keyed by the adapter's last publish time. loadEvents builds
 * the request from the login state, token and company id, subscribes on the io scheduler and
 * applies results on the main thread. It then calls onRefreshFinished so the base can close its
 * dialog or show the failure toast.
 */
package com.nortevio.ytxmobile.home.eventFragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.data.ImportantEvent;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.superrecyclerview.OnMoreListener;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.adapter.QuoteEventAdapter;
import com.nortevio.ytxmobile.me.event.LoginStateEvent;
import com.belromex.library.provider.ApiFactory;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 页面名为重要新闻在代码中使用
 * lists the events through QuoteEventAdapter
 */

public class EventImportFragment extends BaseEventFragment implements OnMoreListener {
    QuoteEventAdapter adapter;
    /**
     * Extra layout space in pixels. It starts at 300 until onViewCreated converts 150dp for the
     * screen density; for example, density 3.0 gives 450.
     */
    private int estimatedItemHeight = 300;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_import;
    }

    @Override
    protected void onRefreshRequested() {
        // The current time is passed, but the refresh path calls the request overload that takes
        // no time, so the value goes unused.
        loadEvents(System.currentTimeMillis(), true);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int maxLastVisiblePosition) {
        // Requests the page keyed by the adapter's last publish time and appends it.
        loadEvents(adapter.getLastPublishTimeMs(), false);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void setupRecyclerView(SuperRecyclerView superRecyclerView) {
        // The adapter survives view recreation, so items already loaded reappear with the new
        // view.
        if (adapter == null) {
            adapter = new QuoteEventAdapter(getActivity());
            adapter.setOnMoreListener(this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return estimatedItemHeight;
            }
        };
        superRecyclerView.setLayoutManager(layoutManager);
        superRecyclerView.setAdapter(adapter);
        superRecyclerView.setMoreListener(this);
    }

    @Subscribe
    public void onChangeCompany(LoginStateEvent loginStateEvent) {
        // Clearing first keeps the previous login's items off screen while the reload runs.
        adapter.clear();
        onRefreshRequested();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when the list is empty, so returning to the page keeps pages already
        // loaded.
        if (adapter.isEmpty()) {
            onRefreshRequested();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        estimatedItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f,
                getResources().getDisplayMetrics());
    }

    private void loadEvents(final long time, final boolean refresh) {
        // Logged-out users are sent as type 0.
        int userType = 0;
        if (UserHelper.getInstance(getActivity()).isLogin()) {
            userType = UserHelper.getInstance(getActivity()).getUserType();
        }
        String token = UserHelper.getInstance(getActivity()).getToken();
        Observable<List<ImportantEvent>> observable;
        ApiSubscriber apiSubscriber = new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                onEventsLoaded((List<ImportantEvent>) o);
            }

            public void onEventsLoaded(List<ImportantEvent> events) {
                // Results that arrive after the fragment is detached are dropped.
                if(getActivity() != null){
                    // A refresh replaces the list; loading more appends to it.
                    if (refresh) {
                        adapter.setItems(events);
                    } else {
                        adapter.addItems(events);
                    }
                }
            }

            @Override
            public void onCompleted() {
                // Success is reported on completion, after onNext has applied the items; a failure
                // reports false, which makes the base show its toast.
                onRefreshFinished(true);
            }

            @Override
            public void onFailed(ApiException e) {
                e.printStackTrace();
                onRefreshFinished(false);
            }
        };
        if (refresh) {
            observable = ApiFactory.getHomePageApi().getImportEvents(userType, token, CompanyHelper.getCompanyId(getActivity()));
        } else {
            observable = ApiFactory.getHomePageApi().getImportEvents(userType, time, token, CompanyHelper.getCompanyId(getActivity()));
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page view is counted only when the fragment is attached, has a view, and has just
        // become visible.
        if (null != getView() && isAdded() && isVisibleToUser) {
            StatisticsAgent.onPV(getActivity(), "news_page");
        }
    }
}
