/*
 * Shows a pager with one category per market and a list of quote rows for the selected market,
 * where each row's check state tracks the saved id array in QuoteCategoryManager. Setup happens
 * once. It runs at once in onResume when CategoryHelper already has categories. Otherwise it waits
 * until the "categories" preference holds JSON, then parses that JSON. While resumed, the fragment
 * is registered on EventBus and subscribed to MessageProxy. Quote pushes are posted to the main
 * thread and patch rows, CategoryEvent rebuilds the list, and check events persist the choice.
 * onPause undoes both registrations, and the selection survives through the instance-state bundle.
 */
package com.nortevio.ytxmobile.home.quote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.Quote;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.home.activeplan.HomeUserProcessor;
import com.nortevio.ytxmobile.home.adapter.CategoryListAdapter;
import com.nortevio.ytxmobile.home.adapter.CategoryPagerAdapter;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.nortevio.ytxmobile.home.event.CategoryEvent;
import com.nortevio.ytxmobile.support.config.PermissionHelper;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomQuoteListFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    @InjectView(R.id.tv_price_label)
    TextView priceLabelView;

    /**
     * Market whose quotes the list shows. It is null until onCreate restores it, setupUi picks the
     * first pager entry, or a CategoryEvent arrives.
     */
    Category selectedCategory;
    /**
     * Bound to the main looper so quote callbacks reach the list views on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Lets setupUi run once per instance. It is set before the view check, so a call made without
     * a view also uses it up.
     */
    private boolean setupDone = false;

    /**
     * Sorts the caller's list in place by permission value, then maps each category to
     * CategoryHelper's snapshot, keeping the sorted order.
     */
    public static ArrayList<Quote> toQuoteSnapshots(Context context, List<Category> categories) {
        sortCategories(context, categories);
        // Collections2.transform returns a lazy view, and Lists.newArrayList copies it, so each
        // snapshot lookup runs once here rather than on every later read.
        return Lists.newArrayList(Collections2.transform(categories, new Function<Category, Quote>() {
            @Override
            public Quote apply(final Category category) {
                return CategoryHelper.getOrCreateSnapshotById(category);
            }
        }));
    }

    /**
     * Takes index 0 of each market's list; groupByMarket only creates a list when adding to it, so
     * none is empty. HashMap key order is unspecified, and the stable sort keeps that order among
     * equal permission values.
     */
    public static List<Category> firstCategoryOfEachMarket(Context context, Map<String, List<Category>> allCategories) {
        List<Category> result = new ArrayList<>();
        for (String market : allCategories.keySet()) {
            result.add(allCategories.get(market).get(0));
        }
        sortCategories(context, result);
        return result;
    }

    /**
     * Skips the quote when there is no view, when setupUi has not yet set an adapter, or when the
     * quote belongs to another market.
     */
    private void updateQuoteRow(Quote quote) {
        if (null == getView()) {
            return;
        }
        ListView listView = (ListView) getView().findViewById(R.id.lv_quote_list);
        CategoryListAdapter adapter = (CategoryListAdapter) listView.getAdapter();
        if (adapter == null) {
            return;
        }
        if (null != selectedCategory && selectedCategory.market.equals(quote.market)) {
            adapter.updateQuote(quote);
        }
    }

    /**
     * Builds the pager and list from the given categories; later calls return at once because of
     * setupDone.
     */
    private void setupUi(List<Category> categories) {
        AppLogger.debug(CustomQuoteListFragment.class.getSimpleName(), "setupUI: " + NBSGsonInstrumentation.toJson(new Gson(), categories));
        if (setupDone) {
            return;
        }
        setupDone = true;
        if (null == getView()) {
            return;
        }

        final ViewPager viewPager = (ViewPager) getView().findViewById(R.id.vp_company);
        // Categories without permission are dropped here, so the pager only offers markets with at
        // least one permitted category.
        Map<String, List<Category>> categoriesMap = groupByMarket(getActivity(), categories);
        List<Category> displayCategories = firstCategoryOfEachMarket(getActivity(), categoriesMap);

        // Empty when no category passes the permission check; the pager and list then stay without
        // adapters, and updateQuoteRow skips every quote.
        if (displayCategories.isEmpty()) {
            return;
        }

        CategoryPagerAdapter pagerAdapter = new CategoryPagerAdapter(getActivity());
        pagerAdapter.setCategories(displayCategories);
        viewPager.setAdapter(pagerAdapter);

        if (displayCategories.size() != 0) {
            // Overrides any category restored in onCreate, so the list starts on the pager's first
            // page.
            selectedCategory = displayCategories.get(0);
        }

        final ListView listView = (ListView) getView().findViewById(R.id.lv_quote_list);

        // Rows are the selected market's permitted categories, ordered by permission value.
        List<Quote> showingQuotes = toQuoteSnapshots(getActivity(), categoriesMap.get(selectedCategory.market));
        CategoryListAdapter adapter = new CategoryListAdapter(getActivity(), buildAdapterItems(showingQuotes));
        // Allows checking another row only while fewer than 9 ids are saved or none are stored;
        // with 8 saved it returns true, with 9 it returns false.
        adapter.setLimiter(new CategoryListAdapter.SelectionLimiter() {
            @Override
            public boolean canSelect(String quoteId) {
                String[] sidArr = QuoteCategoryManager.getCategoryIdArray(getActivity());
                return sidArr == null || sidArr.length < 9;
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The position indexes the adapter's item list directly; if the quote's sid maps
                // to no category, the click ends without opening anything.
                CategoryListAdapter.QuoteItem snapshot = ((CategoryListAdapter)parent.getAdapter()).getItems().get(position);
                Category category = CategoryHelper.getCategoryById(getActivity(), snapshot.quote.getSid());
                if (category == null) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }

                // Opens the detail screen for the category, with the more-entry string as its
                // source label.
                QuoteDetailActivity.start(getActivity(), category.id, null, null, 0L, getString(R.string.quote_selector_more_entry));
                getActivity().overridePendingTransition(R.anim.right_to_left_enter, R.anim.left_to_right_exit);
                StatisticsAgent.onEV(getActivity(), "optional_quotes");
                // The trace exit is called on both return paths so that enter and exit stay
                // paired.
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * Linear equality search; a null sidArr contains nothing, and its entries must be non-null.
     */
    private static boolean containsSid(Quote quote, String[] sidArr) {
        boolean contains = false;
        if (sidArr == null) {
            return false;
        }
        for (String sid : sidArr) {
            if (sid.equals(quote.getSid())) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Reads the saved id array once and marks each quote checked when its sid appears there. For
     * example, saved {"A","B"} and quotes A, C give checked true, false.
     */
    private List<CategoryListAdapter.QuoteItem> buildAdapterItems(List<Quote> showingQuotes) {
        String[] sidArr = QuoteCategoryManager.getCategoryIdArray(getActivity());
        List<CategoryListAdapter.QuoteItem> adapterItems = new ArrayList<>();
        for (Quote quote : showingQuotes) {
            adapterItems.add(new CategoryListAdapter.QuoteItem(quote, quote.category, containsSid(quote, sidArr)));
        }
        return adapterItems;
    }

    /**
     * Groups in input order within each market, skipping null categories and those without
     * permission. A market with no permitted category has no key, so get returns null for it.
     */
    public static Map<String, List<Category>> groupByMarket(Context context, List<Category> categories) {
        Map<String, List<Category>> marketCategories = new HashMap<>();
        for (Category category : categories) {
            if (category != null && PermissionHelper.hasPermission(context, category)) {
                if (!marketCategories.containsKey(category.market)) {
                    marketCategories.put(category.market, new ArrayList<Category>());
                }
                marketCategories.get(category.market).add(category);
            }
        }
        return marketCategories;
    }

    /**
     * Sorts ascending by permission value, in place. For example, lhs 2 and rhs 5 compare as -1,
     * so lhs comes first.
     */
    private static void sortCategories(final Context context, List<Category> categories) {
        Collections.sort(categories, new Comparator<Category>() {
            @Override
            public int compare(Category lhs, Category rhs) {
                final int lhsPermissionValue = PermissionHelper.getPermissionValue(context, lhs);
                final int rhsPermissionValue = PermissionHelper.getPermissionValue(context, rhs);
                return lhsPermissionValue > rhsPermissionValue? 1 : (lhsPermissionValue == rhsPermissionValue ? 0 : -1);
            }
        });
    }

    /**
     * Chooses the floatation or latest-price label from the selected category's mode; it needs
     * selectedCategory and the bound label to be non-null.
     */
    private void updatePriceLabel() {
        String priceLabel = selectedCategory.isFloatationMode()
                ?
                getContext().getResources().getString(R.string.price_label_floatation_price)
                :
                getContext().getResources().getString(R.string.price_label_latest_price);
        priceLabelView.setText(priceLabel);
    }

    /**
     * Stores the selection even without a view, then refreshes the label and rebuilds the rows.
     * The list adapter must already have been set by setupUi.
     */
    @Subscribe
    public void onCategoryClicked(CategoryEvent event) {
        selectedCategory = event.getCategory();

        // Without a view, only the selection changes; the label and rows are left as they are.
        if (null == getView()) {
            return;
        }
        updatePriceLabel();
        ListView listView = (ListView) getView().findViewById(R.id.lv_quote_list);
        // Regroups CategoryHelper's current list rather than the list given to setupUi, so the
        // permission filter is applied again.
        Map<String, List<Category>> categoriesMap = groupByMarket(getActivity(), CategoryHelper.getCategoryList(getActivity()));
        List<Quote> showingQuotes = toQuoteSnapshots(getActivity(), categoriesMap.get(selectedCategory.market));
        List<CategoryListAdapter.QuoteItem> adapterItems = buildAdapterItems(showingQuotes);
        ((CategoryListAdapter) listView.getAdapter()).setItems(adapterItems);
        ((CategoryListAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Restores the selection under the same key that onSaveInstanceState writes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            selectedCategory = savedInstanceState.getParcelable("intent_selected_category");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_custom_quote, container, false);
        // Binds priceLabelView from the inflated layout before the view is returned.
        ButterKnife.inject(this, result);

        return result;
    }

    /**
     * Stops the quote stream and event delivery, pairing with onResume so that callbacks only
     * arrive while resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        MessageProxy.getInstance().unsubscribe();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Saves or removes the category, then updates every adapter item with the same category id, so
     * duplicate rows stay consistent, and redraws the list.
     */
    @Subscribe
    public void onQuoteCheckStateChanged(CategoryListAdapter.CheckChangeEvent event) {
        StatisticsAgent.onEV(getActivity(), "allquotes_addtofav", "quote", event.item.category.name);
        if (event.checked) {
            QuoteCategoryManager.addOrUpdateCategory(getActivity(), event.item.category);
        } else {
            QuoteCategoryManager.removeCategory(getActivity(), event.item.category);
        }
        ListView listView = (ListView) getView().findViewById(R.id.lv_quote_list);
        CategoryListAdapter adapter = (CategoryListAdapter) listView.getAdapter();
        for (CategoryListAdapter.QuoteItem item : adapter.getItems()) {
            if (event.item.category.id.equals(item.category.id)) {
                item.checked = event.checked;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page view tagged with the current user type.
        StatisticsAgent.onPV(getActivity(), "allquotes_page", "userType", HomeUserProcessor.getUserType(getActivity().getApplicationContext()).name());
        EventBus.getDefault().register(this);

        // Subscribes on the main thread, where onPause unsubscribes, so the two run in order.
        // Quotes are posted through the main-looper handler, because rows may only be touched on
        // the main thread.
        MessageProxy.getInstance().subscribe(new MessageProxy.QuoteListener() {
            @Override
            public void onNewQuote(final Quote quote) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateQuoteRow(quote);
                    }
                });
            }

            // Qiankun messages are ignored here.
            @Override
            public void onQiankun(Qiankun qiankun) {

            }
        });

        // With no categories yet, the fragment registers itself for changes. Each such resume
        // registers again until the JSON arrives.
        List<Category> categoryList = CategoryHelper.getCategoryList(getActivity());
        if (categoryList.isEmpty()) {
            CategoryHelper.registerCategoryChangedListener(getActivity(), this);
        } else {
            setupUi(categoryList);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("intent_selected_category", selectedCategory);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reacts only to the "categories" key. A null value leaves the listener registered to wait
        // for a later write.
        if (key.equals("categories")) {
            String categoryJson = sharedPreferences.getString(key, null);
            if (categoryJson != null) {
                // Unregisters before parsing so that later writes no longer reach this fragment.
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
                // The anonymous TypeToken subclass keeps the generic List<Category> type, which
                // Gson needs to build Category elements.
                Type categoryListType = new TypeToken<List<Category>>(){}.getType();
                List<Category> categories = (List<Category>) NBSGsonInstrumentation.fromJson(new Gson(), categoryJson, categoryListType);
                setupUi(categories);
            }
        }
    }
}
