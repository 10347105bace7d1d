/*
 * Shows a paged strip of quote prices for a given set of instruments next to a child chart
 * fragment, and keeps the two in step. onCreateView reads the ids, room id and source type,
 * resolves them to categories, builds the pager and selects the default quote; onViewCreated then
 * attaches the chart. Picking a pager item sets currentCategory, which drives the trade buttons,
 * the chart and the detail screen. While shown, it subscribes to live quotes for every category
 * and hands each one, on the main thread, to the chart and the event bus; hiding or destroying the
 * view unsubscribes.
 */
package com.nortevio.ytxmobile.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.chart.HomeChartFragment;
import com.nortevio.chart.listener.ChartClickListener;
import com.nortevio.data.LoginInfoResult;
import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.nortevio.ytxmobile.home.event.QuoteEvent;
import com.nortevio.ytxmobile.home.quote.QuoteDetailActivity;
import com.nortevio.ytxmobile.quotepage.QuoteTradeButtonsListener;
import com.nortevio.ytxmobile.quotepage.QuotesPricePagerAdapter;
import com.google.common.collect.Lists;
import com.viewpagerindicator.CirclePageIndicator;
import com.belromex.trade2.TradePreferences;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SimpleQuoteCustomFragment extends BaseFragment implements ChartClickListener {

    private static final String TAG = "SimpleQuoteCustomFragment";
    /**
     * Found or created in addChartView under the tag "chart_view"; the pager is built in
     * onCreateView before onViewCreated adds the chart, so selection and quote callbacks check it
     * for null.
     */
    protected HomeChartFragment chartFragment;

    private List<Category> categories;
    /**
     * When its size differs from categories it is rebuilt from them, so positions in it can be
     * used as indexes into categories and the pager.
     */
    private ArrayList<String> quoteIds;
    private QuotesPricePagerAdapter pagerAdapter;

    @InjectView(R.id.vp_quotes) ViewPager quotesViewPager;
    @InjectView(R.id.quotes_pager_indicator) CirclePageIndicator quotesPagerIndicator;
    @InjectView(R.id.rl_tab_container) View tradeTabContainer;

    /**
     * Selected first by restoreSelection; if quoteIds lacks it, position 0 is used instead.
     */
    private String defaultQuoteId = "PMEC.GDAG";
    private Category currentCategory;//选中的品种
    private long roomId;
    private String sourceType;
    private LiveCallbacks.Marker listener;
    private QuoteTradeButtonsListener tradeTabHelper;

    /**
     * Uses the same three keys that onSaveInstanceState writes, so onCreateView reads either
     * bundle the same way.
     */
    public static SimpleQuoteCustomFragment newInstance(ArrayList<String> ids, long roomid, String sourceType) {
        Bundle args = new Bundle();
        args.putStringArrayList("intent_arguments", ids);
        args.putLong("intent_roomid", roomid);
        args.putString("intent_source_type", sourceType);
        SimpleQuoteCustomFragment fragment = new SimpleQuoteCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null list becomes empty; a list whose size matches categories is returned unchanged;
     * otherwise it is replaced by the category ids, e.g. ids [A, B, C] resolving to two categories
     * A and C give [A, C].
     */
    private ArrayList<String> normalizeQuoteIds(ArrayList<String> quoteIds, List<Category> categories) {
        if (quoteIds == null) {
            quoteIds = new ArrayList<>(0);
        } else if (quoteIds.size() != categories.size()) {
            quoteIds = new ArrayList<>();
            for (Category category : categories) {
                quoteIds.add(category.id);
            }
        }
        return quoteIds;
    }

    /**
     * The trade buttons show only for business type YG_M and a category listed in the supported
     * goods, otherwise the container is GONE; the adapter marks slot pageItemPos on the pager's
     * current page.
     */
    private void selectCategory(Category category, int pageItemPos) {
        currentCategory = category;
        tradeTabHelper.setCategory(currentCategory);
        if (UserHelper.getInstance(getActivity()).getCurrentBusinessType() == LoginInfoResult.BusinessType.YG_M &&
                TradePreferences.getSupportedGoods().contains(currentCategory.id)) {
            tradeTabContainer.setVisibility(View.VISIBLE);
        } else {
            tradeTabContainer.setVisibility(View.GONE);
        }
        pagerAdapter.updateSelectedItem(quotesViewPager.getCurrentItem(), pageItemPos);
    }

    private void addChartView() {
        AppLogger.debug("SimpleQuoteCustomFragment", "===createAddChartView===");
        // Reusing a chart found by tag keeps a second one from being added; category details go to
        // the builder only when currentCategory is set, which restoreSelection in onCreateView has
        // done by this point.
        chartFragment = (HomeChartFragment) getChildFragmentManager().findFragmentByTag("chart_view");
        if (chartFragment == null) {
            HomeChartFragment.FragmentBuilder builder = new HomeChartFragment.FragmentBuilder();
            if (currentCategory != null) {
                builder.withCategoryId(currentCategory.id)
                        .withBondCategory(currentCategory.bondCategory)
                        .withDecimalDigits(currentCategory.decimalDigits);
            }
            chartFragment = builder.build();
        }
        chartFragment.setIsStop(false);
        chartFragment.setOnChartClickedListener(this);

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.chart_view_holder, chartFragment, "chart_view")
                .commit();
        // Runs the replace at once so the chart is attached before later calls such as onShow use
        // it.
        getChildFragmentManager().executePendingTransactions();
    }


    private void initViewPager() {
        // Keeps two pages on each side of the current one alive.
        quotesViewPager.setOffscreenPageLimit(2);
        pagerAdapter = new QuotesPricePagerAdapter(getActivity(), getChildFragmentManager(), false);
        pagerAdapter.setItemSelectListener(new QuotesPricePagerAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(Category category, int pageItemPos, ArrayList<String> qids) {
                selectCategory(category, pageItemPos);
                if(chartFragment!=null){
                    // selectCategory has just set currentCategory to category, so both refer to
                    // the same item here.
                    chartFragment.update(currentCategory.id, currentCategory.bondCategory, category.decimalDigits);
                }
                StatisticsAgent.onEV("live_price", "quoteName", category.name);
            }
        });
        pagerAdapter.setCategories(categories);
        quotesViewPager.setAdapter(pagerAdapter);
        quotesPagerIndicator.setViewPager(quotesViewPager);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter splits the flat index into a page, which the pager moves to, and a slot within
     * that page, which selectCategory marks.
     */
    private void restoreSelection() {
        int preSelectedPos = indexOfDefaultQuote();
        Category category = categories.get(preSelectedPos);
        int pagePos = pagerAdapter.toPageIndex(preSelectedPos);
        quotesViewPager.setCurrentItem(pagePos);
        selectCategory(category, pagerAdapter.toSlotInPage(preSelectedPos));
    }

    /**
     * The contains check keeps the -1 of indexOf out, so the result is always a usable index of
     * quoteIds or 0.
     */
    private int indexOfDefaultQuote() {
        int pos = 0;
        if (quoteIds.contains(defaultQuoteId)) {
            pos = quoteIds.indexOf(defaultQuoteId);
        }
        return pos;
    }

    /**
     * Subscribes before restoring, so showing again resets the selection to defaultQuoteId rather
     * than the last quote picked, then reloads the chart for it.
     */
    private void onShow() {
        AppLogger.debug(TAG, "===onShow===");

        subscribeQuotes();
        restoreSelection();
        chartFragment.update(currentCategory.id, currentCategory.bondCategory, currentCategory.decimalDigits);
    }

    /**
     * Bound to the main looper so quote callbacks reach the chart and the event bus on the UI
     * thread, whatever thread the listener is called on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private void subscribeQuotes() {
        ArrayList<Category> categoriesList = Lists.newArrayList(categories);
        MessageProxy.getInstance().subscribe(categoriesList, new MessageProxy.QuoteListener() {
            @Override
            public void onNewQuote(final Quote quote) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (chartFragment != null) {
                            chartFragment.onNewQuotePrice(QuoteCategoryManager.toChartData(quote));
                        }
                        // Each quote is also posted as a QuoteEvent on the default EventBus, even
                        // when no chart exists yet.
                        EventBus.getDefault().post(new QuoteEvent(quote));
                    }
                });
            }

            @Override public void onQiankun(Qiankun qiankun) {

            }
        });
    }

    private void onHide() {
        AppLogger.debug(TAG, "===onHide===");
        unsubscribeQuotes();
        // The chart is only stopped here, not removed, so onShow can update the same instance.
        if (chartFragment != null) {
            chartFragment.stop();
        }
    }

    public void setListener(LiveCallbacks.Marker listener) {
        this.listener = listener;
    }

    protected void unsubscribeQuotes() {
        // unsubscribe takes no listener; it is called from onHide and from onDestroyView.
        MessageProxy.getInstance().unsubscribe();
    }

    @Override public boolean onChartClicked() {
        // Passes the full quoteIds list along with the current id, room and source type; returning
        // true marks the click as handled.
        QuoteDetailActivity.start(getActivity(), currentCategory.id, null, quoteIds, roomId, sourceType);
        StatisticsAgent.onEV("live_chartpage");
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_quote_custom, container, false);
        ButterKnife.inject(this, view);
        // Arguments win over saved state; savedInstanceState is read only when no arguments were
        // set.
        Bundle bundle = savedInstanceState;
        if (getArguments() != null) {
            bundle = getArguments();
        }
        quoteIds = bundle.getStringArrayList("intent_arguments");
        roomId = bundle.getLong("intent_roomid");
        sourceType = bundle.getString("intent_source_type");
        categories = CategoryHelper.getCategoryByIds(getActivity().getApplicationContext(), quoteIds);
        // The resolved categories can differ in size from the ids, so the ids are realigned before
        // any index lookup.
        quoteIds = normalizeQuoteIds(quoteIds, categories);

        // Must exist before initViewPager and restoreSelection, because selectCategory calls
        // tradeTabHelper.setCategory.
        tradeTabHelper = new QuoteTradeButtonsListener(getActivity(), tradeTabContainer);
        tradeTabHelper.setSourceType(sourceType);

        initViewPager();
        restoreSelection();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing first stops new quotes from being queued; ButterKnife.reset then nulls the
        // three bound views.
        unsubscribeQuotes();
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLogger.debug(TAG, "===onHiddenChanged:" + hidden);
        // The callback can arrive when the fragment is detached or has no view; the guard keeps
        // onShow and onHide from touching views or the chart then.
        if (!isAdded() || getView() == null) return;
        if (hidden) {
            onHide();
        } else {
            onShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AppLogger.debug(TAG, "===onResume===");

        // Re-marks the current category in the adapter, using its index in quoteIds split into
        // page and slot the same way as restoreSelection.
        int curQuoteIdx = quoteIds.indexOf(currentCategory.id);
        int curItemPosInPager = pagerAdapter.toPageIndex(curQuoteIdx);
        int curPagerItemPos =pagerAdapter.toSlotInPage(curQuoteIdx);
        pagerAdapter.setSelectedItemOfPage(curItemPosInPager, curPagerItemPos);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the realigned list, so a restore starts from ids that already match the
        // categories.
        outState.putStringArrayList("intent_arguments", quoteIds);
        outState.putLong("intent_roomid", roomId);
        outState.putString("intent_source_type", sourceType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The chart goes in here because chart_view_holder belongs to the view that onCreateView
        // has just inflated.
        addChartView();
    }
}
