/*
 * Shows the investment tabs and their articles loaded from the home page API, and routes taps on
 * articles to login, a web page or an unlock screen. Views are injected in onCreateView;
 * onViewCreated then creates the adapter, starts the first load and registers on the default
 * EventBus, which onDestroyView undoes along with the pending request and any progress dialog.
 * loadTabs filters and re-marks the tabs before switching to the main thread and handing them to
 * the adapter, and onRefresh reuses it behind a progress dialog. The scroll position is broadcast
 * as a ToggleEvent that is true only at the top.
 */
package com.nortevio.ytxmobile.home.investment.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.InvestmentResult;
import com.nortevio.data.InvestmentTab;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.home.event.InvestmentSelectEvent;
import com.nortevio.ytxmobile.home.event.ToggleEvent;
import com.nortevio.ytxmobile.home.investment.InvestmentUnlockActivity;
import com.nortevio.ytxmobile.home.investment.InvestmentWebIntents;
import com.nortevio.ytxmobile.home.investment.adapter.InvestmentTabsAdapter;
import com.nortevio.ytxmobile.home.investment.data.UnlockInvestmentData;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class InvestmentFragment extends BaseFragment {
    @InjectView(R.id.scroll_view)
    NestedScrollView scrollView;
    @InjectView(R.id.investment_container)
    LinearLayout investmentContainer;
    InvestmentTabsAdapter adapter;
    /**
     * Non-null only while a refresh started by onRefresh is showing; cleared in onRefreshFinished
     * and onDestroyView.
     */
    private ProgressDialog progressDialog;
    /**
     * The latest tab request; loadTabs cancels the previous one before starting another, so only
     * the newest result reaches the adapter.
     */
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_investment, container, false);
        ButterKnife.inject(this, view);

        // Needs the injected scrollView, so it must follow ButterKnife.inject.
        setupScrollListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Pairs with the register call in onViewCreated; without it the destroyed view would keep
        // receiving article events.
        EventBus.getDefault().unregister(this);
    }

    private void trackArticleClick(InvestmentSelectEvent event) {
        if (event.item != null) {
            // Only events carrying an item are counted, matching the clicks handled below.
            StatisticsAgent.onEV("homepage_investment", "tabName", event.name, "index", String.valueOf(event.index));
        }
    }

    @Subscribe
    public void onInvestmentArticleClicked(InvestmentSelectEvent event) {
        // Tracking runs before the login check, so a click by a logged-out user is still counted.
        trackArticleClick(event);
        InvestmentTab.InvestmentItem item = event.item;
        if (item == null) {
            return;
        }

        if (!UserHelper.getInstance(getActivity()).isLogin()) {
            startActivity(FastLoginActivity.buildIntent(getActivity(), "investment", null));
            return;
        }

        // isLocked here reflects the state set in loadTabs, which already accounts for active
        // accounts and articles unlocked locally.
        boolean needRedirect = !item.isLocked();
        if (needRedirect) {
            Intent intent = InvestmentWebIntents.createWebIntent(getContext(), item.getUrl(), item.getTitle());
            getActivity().startActivity(intent);
        } else {
            Intent intent = InvestmentUnlockActivity.createIntent(getActivity(), UnlockInvestmentData.from(event.name, item));
            getActivity().startActivity(intent);
        }
    }

    @OnClick(R.id.iv_refresh)
    public void onRefresh() {
        scrollView.scrollTo(0, 0);
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.refreshing));
        // Lets the user dismiss the dialog; the request keeps running and onRefreshFinished still
        // handles its result.
        progressDialog.setCancelable(true);
        loadTabs();
    }

    /**
     * Dismisses the refresh dialog if one is showing, then shows a failure toast only when success
     * is false and the fragment is still attached.
     */
    private final void onRefreshFinished(boolean success) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (getActivity() != null && !success) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(getActivity(), getString(R.string.refresh_failed));
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initAdapter();
        EventBus.getDefault().register(this);
    }

    private void setupScrollListener() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                postScrollState();
            }
        });
    }

    private void postScrollState() {
        if (scrollView != null) {
            // Posts true only when the view sits at the very top and false for any other offset;
            // runs on every scroll change.
            if (scrollView.getScrollY() == 0) {
                EventBus.getDefault().post(new ToggleEvent(true));
            } else {
                EventBus.getDefault().post(new ToggleEvent(false));
            }
        }
    }

    private void initAdapter() {
        adapter = new InvestmentTabsAdapter(investmentContainer);
        loadTabs();
    }

    private void loadTabs() {
        // A detached fragment has no context for UserHelper, so the load is skipped.
        if (getActivity() == null) {
            return;
        }

        int userType = UserHelper.getInstance(getActivity()).getUserType();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = ApiFactory.getHomePageApi().getInvestmentTabs(userType)
                .map(new Func1<InvestmentResult, InvestmentResult>() {
                    @Override
                    public InvestmentResult call(InvestmentResult result) {
                        // Missing or empty results pass through unchanged; onNext then falls back
                        // to an empty list when tabs is null.
                        if (getActivity() == null || result == null || result.tabs == null
                                || result.tabs.isEmpty()) {
                            return result;
                        }
                        // 过滤掉没有文章的 tab
                        final Context applicationContext = getActivity().getApplicationContext();
                        List<InvestmentTab> validTabs = new ArrayList<>();
                        // Tabs that are null or have no articles are dropped; for example, three
                        // tabs with 2, 0 and 4 articles become two.
                        for (InvestmentTab tab : result.tabs) {
                            if (tab == null || tab.articles == null || tab.articles.isEmpty()) {
                                continue;
                            }
                            validTabs.add(tab);
                        }
                        result.tabs = validTabs;

                        boolean activeAccount = UserHelper.getInstance(applicationContext).isActiveAccount();
                        for (InvestmentTab tab : result.tabs) {
                            for (InvestmentTab.InvestmentItem artical : tab.articles) {
                                // An article stays locked only if the server marks it locked, the
                                // account is not active and it was not unlocked locally for this
                                // tab name and id; for example, a locked article for an inactive
                                // account stays locked, while an active account unlocks every
                                // article.
                                boolean isUnlocked = !artical.isLocked() || activeAccount || InvestmentUnlockActivity.isUnlocked(applicationContext, tab.name, artical.getId());
                                artical.setLocked(!isUnlocked);
                            }
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<InvestmentResult>() {
                    @Override
                    public void onNext(InvestmentResult result) {
                        // Runs before setTabs, so the dialog is gone before the list is rebuilt.
                        onRefreshFinished(true);

                        if (result != null && result.tabs != null) {
                            adapter.setTabs(result.tabs);
                        } else {
                            adapter.setTabs(new ArrayList<InvestmentTab>());
                        }
                    }

                    @Override
                    protected void onFailed(ApiException apiEx) {
                        // On failure the list is emptied rather than left showing older tabs.
                        onRefreshFinished(false);
                        adapter.setTabs(new ArrayList<InvestmentTab>());
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded keeps this from posting before the fragment is attached; becoming visible
        // re-sends the current scroll state.
        if (isAdded() && isVisibleToUser) {
            postScrollState();
        }
    }
}
