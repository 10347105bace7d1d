/*
 * Shows a compact price header and a child chart for one category. The chart runs and live quotes
 * stay subscribed only while the fragment is visible to the user. onViewCreated resolves the
 * category from the category_id argument and, after a restore, finds the existing chart child by
 * its chart_view tag. setUserVisibleHint, onResume and onPause drive showChartView and
 * hideChartView, which start or stop the chart and subscribe or unsubscribe quotes together.
 * Tapping the chart notifies categoryCallback when one is set, and logs a statistics event chosen
 * from the host activity name and the grandparent fragment class.
 */
package com.nortevio.ytxmobile.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.chart.ChartFragment;
import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.home.model.QuoteDetail;
import com.nortevio.ytxmobile.live.widgets.SimpleQuotePriceView;
import com.google.common.collect.Lists;

import java.util.ArrayList;

public class SimpleQuoteFragment extends BaseFragment {
    private static final String TAG = SimpleQuoteFragment.class.getName();
    @InjectView(R.id.rl_quote_container)
    SimpleQuotePriceView quotePriceView;
    /**
     * May stay null. In that case showChartView does nothing, and the chart builder gets no
     * category settings.
     */
    protected Category category;
    /**
     * Created lazily by addChartView, or recovered by tag in onViewCreated after a restore so that
     * a second chart is not added.
     */
    protected ChartFragment chartFragment;
    /**
     * Set in onCreateView from the host activity's local class name. onChartViewClick compares it
     * with fixed names to pick the event.
     */
    public String activityName;
    public String parentName;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments carrying category_id, otherwise getArguments().getString fails on a
        // null Bundle.
        category = CategoryHelper.getCategoryById(getActivity(), getArguments().getString("category_id"));
        if (savedInstanceState != null) {
            chartFragment = (ChartFragment) getChildFragmentManager().findFragmentByTag("chart_view");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_simple_quote, container, false);
        ButterKnife.inject(this, mainView);
        activityName = getActivity().getLocalClassName();
        // Needs two levels of parent fragments. At the top level, getParentFragment returns null
        // and this call throws.
        parentName = getParentFragment().getParentFragment().getClass().getName();
        return mainView;
    }


    private void notifyCategory() {
        if (categoryCallback != null) {
            categoryCallback.onCategoryChanged(category);
        }
    }

    private CategoryCallback categoryCallback;


    private void addChartView() {
        // Adds the chart only once. A chart recovered after a restore is reused instead of being
        // replaced.
        if (chartFragment == null) {
            AppLogger.log(TAG, "===createAddChartView===");
            ChartFragment.ChartFragmentBuilder builder = new ChartFragment.ChartFragmentBuilder();
            if (category != null) {
                builder.withCategoryId(category.id).
                        withBondCategory(category.bondCategory)
                        .withDecimalDigits(category.decimalDigits);
            }
            chartFragment = builder.build();
            getChildFragmentManager().beginTransaction().replace(R.id.chart_view_holder, chartFragment, "chart_view").commit();
            // Makes the commit take effect now, so the chart is attached before showChartView
            // calls start on it.
            getChildFragmentManager().executePendingTransactions();
        }
    }


    private void hideChartView() {
        AppLogger.log(TAG, "===hideChartView===");
        if (chartFragment != null) {
            chartFragment.stop();
        }
        // Runs even when no chart exists, mirroring showChartView, which subscribes before the
        // chart is added.
        unsubscribeQuotes();
    }

    private void showChartView() {
        if (category != null) {
            subscribeQuotes();
            // The cached snapshot fills the header right away instead of waiting for the first
            // pushed quote.
            Quote quote = CategoryHelper.getOrCreateSnapshotById(category);
            if (quote != null) {
                quotePriceView.updateQuote(new QuoteDetail(quote));
            }
            addChartView();
            AppLogger.log(TAG, "===showChartView===");
            // chartFragment is non-null here, because addChartView either kept the existing one or
            // created it.
            chartFragment.start(category.id, category.bondCategory, category.decimalDigits);
        }
    }

    private void subscribeQuotes() {
        // Subscribes to this fragment's category only, but the listener still filters each quote
        // by id.
        ArrayList<Category> subscribeCategories = Lists.newArrayList(new Category[]{category});
        MessageProxy.getInstance().subscribe(subscribeCategories, new MessageProxy.QuoteListener() {

            @Override
            public void onNewQuote(Quote quote) {
                // For example, a quote for another category id is ignored, while one whose sid
                // equals category.id refreshes the header.
                if (quote.getSid().equals(category.id)) {
                    quotePriceView.updateQuote(new QuoteDetail(quote));
                }
            }

            @Override
            public void onQiankun(Qiankun qiankun) {

            }
        });
    }

    protected void unsubscribeQuotes() {
        // Called from hideChartView, pairing with subscribeQuotes in showChartView.
        MessageProxy.getInstance().unsubscribe();
    }


    @OnClick(R.id.view_chart)
    public void onChartViewClick(View view) {
        notifyCategory();
        // HalfLiveActivity logs live_half_quotes_detail. FullLiveActivity logs
        // live_full_quotes_todetail when the grandparent fragment is FullLiveFragment, and
        // live_char_quotes_detail otherwise. Any other host logs nothing.
        if ("isLiveStreaming.HalfLiveActivity".equals(activityName)) {
            StatisticsAgent.onEV(getActivity(), "live_half_quotes_detail");
        } else if ("isLiveStreaming.FullLiveActivity".equals(activityName)) {
            if (parentName.equals(FullLiveFragment.class.getName())) {
                StatisticsAgent.onEV(getActivity(), "live_full_quotes_todetail");
            } else {
                StatisticsAgent.onEV(getActivity(), "live_char_quotes_detail");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the callback and, through ButterKnife.reset, clears quotePriceView once the view
        // hierarchy is gone.
        categoryCallback = null;
        ButterKnife.reset(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLogger.logTagged(TAG, TAG, "===setUserVisibleHint:" + isVisibleToUser);
        // A hint change that arrives before the view exists, or while the fragment is detached,
        // only updates the flag. onResume later shows the chart if the hint is true.
        if (getView() == null || !isAdded()) {
            return;
        }
        if (isVisibleToUser) {
            showChartView();
        } else {
            hideChartView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.logTagged(TAG, TAG, "===onResume:" + getUserVisibleHint());
        // Only a fragment the user can see restarts the chart.
        if (getUserVisibleHint()) {
            showChartView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.logTagged(TAG, TAG, "===onPause===");
        // Undone by onResume, which shows the chart again while visible.
        if (getUserVisibleHint()) {
            hideChartView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.logTagged(TAG, TAG, "===onStop===");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLogger.logTagged(TAG, TAG, "===onHiddenChanged===");
    }

    public interface CategoryCallback {
        /**
         * Receives the current category when the chart area is tapped.
         */
        void onCategoryChanged(Category category);
    }


}
