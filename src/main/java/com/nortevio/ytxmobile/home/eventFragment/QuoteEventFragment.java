/*
 * Lists strategy articles through a QuoteEventAdapter in the base event list and opens them when
 * tapped. Every load sends a time: the current time on refresh, and the adapter's last publish
 * time when more is asked for. When that time is 0, no request is made. isRefresh chooses between
 * replacing and appending, and completion or failure ends the base class's refresh dialog. Taps
 * reach onEventClick, which sends logged-out users to fast login and logged-in users to a web view
 * of the article.
 */
package com.nortevio.ytxmobile.home.eventFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.nortevio.ytxmobile.home.activeplan.HomeUserProcessor;
import com.nortevio.ytxmobile.home.adapter.QuoteEventAdapter;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.me.event.LoginStateEvent;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.belromex.library.provider.ApiFactory;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 页面在代码中为 quote, 即策略
 */
public class QuoteEventFragment extends BaseEventFragment implements OnMoreListener, QuoteEventAdapter.OnEventClickListener {
    QuoteEventAdapter adapter;
    /**
     * Extra layout space in pixels: 300 until onViewCreated converts 150dp, for example to 450 at
     * density 3.0.
     */
    private int estimatedItemHeight = 300;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_quote;
    }

    @Override
    protected void onRefreshRequested() {
        // The current time serves as the cursor for the first page.
        loadQuoteEvents(System.currentTimeMillis(), true);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int maxLastVisiblePosition) {
        long time = adapter.getLastPublishTimeMs();
        // A time of 0 sends no request, so no further page is fetched.
        if (time != 0) {
            loadQuoteEvents(time, false);
        }
    }

    @Override
    protected void setupRecyclerView(SuperRecyclerView superRecyclerView) {
        if (adapter == null) {
            adapter = new QuoteEventAdapter(getActivity());
            adapter.setOnMoreListener(this);
            // The click listener is set only when the adapter is created, since the same adapter
            // is reused across views.
            adapter.setListener(this);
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

    private void loadQuoteEvents(final long time, final boolean isRefresh) {
        // Logged-out users are sent as type 0.
        int userType = 0;
        if (UserHelper.getInstance(getActivity()).isLogin()) {
            userType = UserHelper.getInstance(getActivity()).getUserType();
        }
        Observable<List<ImportantEvent>> observable ;
        // The same request serves refresh and load-more; only the time differs, and isRefresh
        // decides how the result is applied.
        observable = ApiFactory.getHomePageApi().getQuoteInformation(userType, time, UserHelper.getInstance(getActivity()).getToken(), CompanyHelper.getCompanyId(getActivity()));
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onEventsLoaded((List<ImportantEvent>) o);
                    }

                    public void onEventsLoaded(List<ImportantEvent> events) {
                        // Results that arrive after the fragment is detached are dropped.
                        if (getActivity() != null) {
                            if (isRefresh) {
                                adapter.setItems(events);
                            } else {
                                adapter.addItems(events);
                            }
                        }

                    }

                    @Override
                    public void onCompleted() {
                        // Success is reported on completion, after the items have been applied.
                        onRefreshFinished(true);
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        // false makes the base show its failure toast; the list keeps what it had.
                        onRefreshFinished(false);
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (null != getView() && isAdded() && isVisibleToUser) {
            StatisticsAgent.onPV("strategy_page");
        }
    }

    @Override
    public void onEventClick(int position) {
        Activity activity = getActivity();
        if (activity != null) {
            ImportantEvent importantEvent = adapter.getItem(position);
            // Every tap logs the article title, whether or not the user is logged in.
            StatisticsAgent.onEV("homepage_journal", "title", importantEvent.title);
            // A logged-out user goes to fast login tagged "strategy" and the article is not
            // opened. A second event then logs the article id followed by its title, along with
            // the user type's name.
            if (!UserHelper.getInstance(getActivity()).isLogin()) {
                Intent intent = FastLoginActivity.buildIntent(getActivity(), "strategy", "");
                getActivity().startActivity(intent);
                StatisticsAgent.onEV("home_top100", "articleId", importantEvent.id
                        + importantEvent.title, "userType", HomeUserProcessor.getUserType(getActivity().getApplicationContext()).name());
            } else {
                // A missing category is filled from the first tag's name before the intent is
                // built, so the web view gets a category whenever tags exist.
                if (TextUtils.isEmpty(importantEvent.category)
                        && importantEvent.tags != null && importantEvent.tags.size() > 0) {
                    importantEvent.category = importantEvent.tags.get(0).name;
                }
                startActivity(WebViewActivity.buildIntent(getActivity(), importantEvent, true));
            }
        }
    }
}
