/*
 * Shows the current quote for one of a configured set of categories, lets the user switch category
 * from a spinner, and toggles an embedded chart child fragment. Category ids come from the
 * builder. In onViewCreated they resolve to categories, the first becomes current and the spinner
 * is filled. If none resolve yet, the fragment waits for a shared-preferences change to do the
 * same. selectCategory moves spinner, chart, snapshot quote and subscription to the new category,
 * and pushed quotes are applied on the UI thread. A TradeQuoteListener hears of loads, changes,
 * quote updates and chart toggles, and is dropped in onDestroyView.
 */
package com.nortevio.ytxmobile.trade.create;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.chart.HomeChartFragment;
import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.Quote;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.home.model.QuoteDetail;
import com.nortevio.ytxmobile.home.quote.QuoteDetailActivity;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.nortevio.ytxmobile.trade.order.adapter.SpinnerStringAdapter;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class TradeQuoteFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = TradeQuoteFragment.class.getName();

    /**
     * Null until the chart is first shown or restored from saved state. After that it is reused
     * and pointed at new categories with update.
     */
    protected HomeChartFragment chartFragment;

    @InjectView(R.id.sp_category)
    AppCompatSpinner compatSpinner;

    @InjectView(R.id.tv_now)
    TextView now;

    @InjectView(R.id.tv_updrop)
    TextView updrop;

    @InjectView(R.id.tv_updrop_percent)
    TextView updropPercent;

    @InjectView(R.id.rl_chart_view_layout)
    RelativeLayout chartViewLayout;

    /**
     * The current category. It is null until applyCategories runs, and selectCategory refuses to
     * act while it is null.
     */
    protected Category category;

    private List<Category> categories;

    private SpinnerStringAdapter categoryAdapter;

    /**
     * Ids supplied by the builder. When null or empty, onViewCreated sets nothing up and
     * subscribeQuotes does nothing.
     */
    private List<String> categoryIds;

    private TradeQuoteListener listener;

    /**
     * Flipped by onClickedQuote. selectCategory only touches the chart while this is true.
     */
    protected boolean chartShown = false;

    /**
     * Sets the ids on a new fragment before it is attached. Every build call on one builder
     * returns that same instance.
     */
    public static class TradeQuoteFragmentBuilder {
        TradeQuoteFragment fragment;

        public TradeQuoteFragmentBuilder() {
            fragment = new TradeQuoteFragment();
        }

        public TradeQuoteFragmentBuilder withCategoryIds(List<String> categoryIds) {
            fragment.setCategoryIds(categoryIds);
            return this;
        }

        public TradeQuoteFragment build() {
            return fragment;
        }
    }

    /**
     * Needs a non-empty list. The first entry becomes the current category and is reported through
     * onCategoryLoaded.
     */
    private void applyCategories(List<Category> categories) {
        this.categories = categories;

        category = categories.get(0);
        if (listener != null) {
            listener.onCategoryLoaded(category);
        }
    }

    private void setupSpinner(final List<Category> categories) {
        // Names are mapped in list order, so a spinner position indexes the categories list
        // directly.
        ImmutableList<String> names = FluentIterable.from(categories).transform(new Function<Category, String>() {
            @Override
            public String apply(Category category) {
                return category.name;
            }
        }).toList();

        categoryAdapter = new SpinnerStringAdapter(getActivity().getApplicationContext(), R.layout.spinner_item, names);
        compatSpinner.setAdapter(categoryAdapter);
        compatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemSelectedEnter(view, position, this);
                // Selections pass through selectCategory, which ignores the current category, so
                // picking position 0 right after applyCategories changes nothing.
                Category selected = categories.get(position);
                selectCategory(selected);
                NBSEventTraceEngine.onItemSelectedExit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void createChartFragment() {
        // Built at most once. If category is null, the chart gets no category, digit or bond
        // settings.
        if (chartFragment == null) {
            AppLogger.debug(TAG, "===createAddChartView===");
            HomeChartFragment.FragmentBuilder builder = new HomeChartFragment.FragmentBuilder();
            if (category != null) {
                builder.withCategoryId(category.id)
                        .withBondCategory(category.bondCategory)
                        .withDecimalDigits(category.decimalDigits);
            }
            chartFragment = builder.build();
            chartFragment.setIsStop(false);
            getChildFragmentManager().beginTransaction().replace(R.id.chart_view_holder, chartFragment, "chart_view").commit();
            // Runs the replace immediately, so the child is attached by the time showChartView
            // calls start on it.
            getChildFragmentManager().executePendingTransactions();
        }
    }

    private void hideChartView() {
        AppLogger.debug(TAG, "===hideChartView===");
        if (chartFragment != null) {
            // The chart is stopped but kept, so showing it again reuses the same instance.
            chartFragment.stop();
        }
        chartViewLayout.setVisibility(View.GONE);
    }

    private void showChartView() {
        // Does nothing until a category exists, so toggling before categories load only flips
        // chartShown.
        if (category != null) {
            createChartFragment();
            AppLogger.debug(TAG, "===showChartView===");
            chartFragment.start();
            chartViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignores null and the current category, and does nothing before a default category has been
     * applied. The state changes first, so the spinner's own selection callback (synchronous on
     * some hosts) finds the category current; then the spinner, chart, snapshot quote and
     * subscription; the listener hears the new category last.
     */
    public void selectCategory(Category selected) {
        if (selected != null && category != null && !category.id.equals(selected.id)) {
            this.category = selected;
            compatSpinner.setSelection(categoryAdapter.positionOf(selected.name));

            if (chartShown) {
                // If the chart was toggled on before any category existed, no fragment was made,
                // so it is built now; otherwise the existing chart is just moved to the new
                // category.
                if (chartFragment == null) {
                    showChartView();
                } else {
                    chartFragment.update(category.id, category.bondCategory, category.decimalDigits);
                }
            }

            // The cached snapshot fills the header at once, before any pushed quote arrives;
            // showQuote ignores a null snapshot.
            showQuote(CategoryHelper.getSnapshotById(category.id));
            subscribeQuotes();

            if (listener != null) {
                listener.onCategoryChanged(category);
            }
        }
    }

    public void showQuote(Quote quote) {
        // Null is ignored. The sign of the change colors all three texts: positive goes red and
        // gets a "+" before its formatted text, negative goes green, and zero goes black.
        if (quote != null) {
            QuoteDetail detail = new QuoteDetail(quote);
            now.setText(QuoteCategoryManager.formatPrice(detail.now, detail.decimalDigits));
            updrop.setText(QuoteCategoryManager.formatPrice(detail.updrop, detail.decimalDigits));
            if (detail.updrop > 0.0) {
                updrop.setTextColor(getResources().getColor(R.color.newTrade_red));
                now.setTextColor(getResources().getColor(R.color.newTrade_red));
                updropPercent.setTextColor(getResources().getColor(R.color.newTrade_red));
                updrop.setText("+" + updrop.getText().toString());
            } else if (detail.updrop < 0.0) {
                updrop.setTextColor(getResources().getColor(R.color.quote_price_green));
                now.setTextColor(getResources().getColor(R.color.quote_price_green));
                updropPercent.setTextColor(getResources().getColor(R.color.quote_price_green));
            } else {
                updrop.setTextColor(getResources().getColor(R.color.newTrade_black));
                now.setTextColor(getResources().getColor(R.color.newTrade_black));
                updropPercent.setTextColor(getResources().getColor(R.color.newTrade_black));
            }

            updropPercent.setText(detail.updropPercent);
            // The percent color is decided last, from whether its text contains a minus sign. This
            // replaces the color chosen for it above.
            if (!detail.updropPercent.contains("-")) {
                updropPercent.setTextColor(getResources().getColor(R.color.newTrade_red));
            } else {
                updropPercent.setTextColor(getResources().getColor(R.color.quote_price_green));
            }
        }
    }

    public void setListener(TradeQuoteListener listener) {
        this.listener = listener;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void subscribeQuotes() {
        if (categoryIds != null) {
            // The whole loaded category list is subscribed, not just the current one.
            MessageProxy.getInstance().subscribe(categories, new MessageProxy.QuoteListener() {
                @Override
                public void onNewQuote(final Quote quote) {
                    Activity activity = getActivity();
                    // A quote that arrives after the fragment has left its activity is dropped.
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppLogger.debug(TAG, "===onNewQuote===");

                                if (category != null) {
                                    // Only a quote whose sid matches the current category id
                                    // updates the header, but the listener receives every quote
                                    // while a category is set.
                                    if (quote.getSid().equals(category.id)) {
                                        showQuote(quote);
                                    }

                                    if (listener != null) {
                                        listener.onQuoteUpdated(quote);
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onQiankun(Qiankun qiankun) {

                }
            });
        }
    }

    public void unsubscribeQuotes() {
        MessageProxy.getInstance().unsubscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_quote, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without ids there is nothing to resolve, so category stays null and the chart, detail
        // and switch actions stay inert.
        if (categoryIds == null || categoryIds.isEmpty()) return;

        // Reuse the chart fragment restored by the fragment manager
        if (savedInstanceState != null) {
            chartFragment = (HomeChartFragment) getChildFragmentManager().findFragmentByTag("chart_view");
        }

        List<Category> categories = CategoryHelper.getCategoryByIds(getActivity(), categoryIds);
        if (categories != null && !categories.isEmpty()) {
            applyCategories(categories);
            setupSpinner(categories);
        } else {
            // With no resolved categories yet, setup is finished later in
            // onSharedPreferenceChanged.
            CategoryHelper.registerCategoryChangedListener(getActivity(), this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // setListener is the only way to set it, so a recreated view needs it set again.
        listener = null;

        ButterKnife.reset(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Unregisters once the categories resolve or the view is gone, so an empty or unmatched
        // update keeps it waiting while the view lives.
        if (compatSpinner == null) {
            // compatSpinner is nulled by ButterKnife.reset in onDestroyView, which is how a gone
            // view is detected here.
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
            return;
        }
        if (key.equals("categories")) {
            List<Category> categories = CategoryHelper.getCategoryByIds(getActivity(), categoryIds);
            if (categories != null && !categories.isEmpty()) {
                applyCategories(categories);
                setupSpinner(categories);

                sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
            }
        }
    }

    @OnClick(R.id.view_chart)
    public void onChartViewClick(View view) {
        // Opens the detail screen for the current category with a "trade" source tag. Clicks are
        // ignored until a category is loaded.
        if (category != null) {
            QuoteDetailActivity.start(getActivity(), category.id, null, null, 0L, "trade");
        }
    }

    @OnClick({R.id.ll_quote_price_layout, R.id.iv_icon})
    public void onClickedQuote() {
        // The flag flips even when no category exists; showChartView then does nothing, and the
        // listener still hears the new state.
        chartShown = !chartShown;

        if (chartShown) {
            showChartView();
        } else {
            hideChartView();
        }

        if (listener != null) {
            listener.onChartToggled(chartShown);
        }
    }

    /**
     * onCategoryLoaded fires when the first category of a resolved list becomes current, and
     * onCategoryChanged after each switch through selectCategory. onQuoteUpdated runs on the UI
     * thread for each pushed quote, and onChartToggled receives the new flag.
     */
    public interface TradeQuoteListener {
        void onCategoryChanged(Category category);

        void onQuoteUpdated(Quote quote);

        void onChartToggled(boolean chartShown);

        void onCategoryLoaded(Category category);
    }
}
