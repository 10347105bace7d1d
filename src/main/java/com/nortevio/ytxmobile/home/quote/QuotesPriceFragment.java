/*
 * Shows one page of quote cards in COUNT_PER_PAGE slots, whose holders are built in onCreateView
 * and cleared in onDestroyView. setCategories copies the categories and fills the quotes list with
 * CategoryHelper snapshots, index for index. While started, the fragment is registered on
 * EventBus, and each QuoteEvent replaces the quote of a matching category and redraws that slot.
 * bind fills a slot with a quote, with the add button in the first free slot when allowed, or
 * hides it. A click tag carries each slot's index to PriceClickListener, and selection lives in
 * selectedItem.
 */
package com.nortevio.ytxmobile.home.quote;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.QuoteUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.event.QuoteEvent;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of the quote cards: up to three categories with their latest price, change and change
 * percent, moved by the QuoteEvents the host posts. A slot after the last category shows the
 * "add custom quote" button when the page allows it.
 */
public class QuotesPriceFragment extends Fragment {
    /**
     * Number of slots each page inflates and binds.
     */
    private static final int COUNT_PER_PAGE = 3;
    private static final String ARGUMENT_SELECTED_ITEM = "argument_selected_item";
    private static final String ARGUMENT_SHOW_ADD_BUTTON = "argument_show_add_button";

    public interface CategoryListener {
        void onCategoryChanged(int itemIndex, Category category);
    }

    static class QuotePriceViewHolder {
        @InjectView(R.id.ll_price_container)
        ViewGroup priceContainer;
        @InjectView(R.id.tv_category_name)
        TextView nameText;
        @InjectView(R.id.tv_category_price)
        TextView priceText;
        @InjectView(R.id.tv_category_price_float)
        TextView priceFloatText;
        @InjectView(R.id.tv_category_price_float_percent)
        TextView priceFloatPercentText;
        @InjectView(R.id.v_add_custom_quote)
        View addQuoteButton;
        @InjectView(R.id.quote_price_section)
        ViewGroup section;

        QuotePriceViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    QuotePriceViewHolder[] holders;
    /**
     * Kept parallel to categories, so quotes.get(i) is the latest quote of categories.get(i).
     */
    final List<Quote> quotes = new ArrayList<>();
    private List<Category> categories = new ArrayList<>();
    private CategoryListener categoryListener;
    /**
     * -1 means no slot is highlighted.
     */
    private int selectedItem = -1;
    private boolean showAddButton = true;

    public static Bundle newArguments(int selectedItem, boolean showAddButton) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_SELECTED_ITEM, selectedItem);
        bundle.putBoolean(ARGUMENT_SHOW_ADD_BUTTON, showAddButton);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing argument keeps the defaults: no selection and the add button allowed.
            selectedItem = args.getInt(ARGUMENT_SELECTED_ITEM, -1);
            showAddButton = args.getBoolean(ARGUMENT_SHOW_ADD_BUTTON, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup page = (ViewGroup) inflater.inflate(R.layout.fragment_quotes_price, container, false);
        // Rebuilt for each new view; while holders is null, after onDestroyView, every bind
        // returns early.
        holders = new QuotePriceViewHolder[COUNT_PER_PAGE];
        PriceClickListener clickListener = new PriceClickListener(this);
        for (int i = 0; i < COUNT_PER_PAGE; i++) {
            View section = inflater.inflate(R.layout.item_quote_price, page, false);
            page.addView(section);
            holders[i] = new QuotePriceViewHolder(section);
            // The tag is the slot index, so one shared listener can tell slots apart.
            section.setTag(i);
            section.setOnClickListener(clickListener);
        }
        return page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindAll();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Events are not received while stopped, so the slots are redrawn from the current lists
        // when they resume.
        bindAll();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        holders = null;
    }

    public void setCategories(List<Category> categories) {
        // A copy, so later changes to the caller's list do not shift the slots; null gives an
        // empty page.
        this.categories = categories == null ? new ArrayList<Category>() : new ArrayList<>(categories);
        quotes.clear();
        for (Category category : this.categories) {
            quotes.add(CategoryHelper.getOrCreateSnapshotById(category));
        }
        bindAll();
    }

    public void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    public void setSelectedItem(int selectedItem) {
        highlightItem(selectedItem, true);
    }

    /**
     * highlightItem(1, true) selects only slot 1; passing false clears every slot.
     */
    public void highlightItem(int item, boolean highlight) {
        selectedItem = highlight ? item : -1;
        if (holders != null) {
            for (int i = 0; i < holders.length; i++) {
                holders[i].section.setSelected(i == selectedItem);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuoteEvent(QuoteEvent event) {
        Quote quote = event.getQuote();
        for (int i = 0; i < categories.size(); i++) {
            // Each category whose id equals the quote's sid gets the new quote and a redraw.
            if (categories.get(i).id.equals(quote.getSid())) {
                quotes.set(i, quote);
                bind(i);
            }
        }
    }

    void onAddQuoteRequested() {
        Intent intent = new Intent(getActivity(), CustomQuoteListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    void onQuoteRowClicked(int index, Quote quote) {
        highlightItem(index, true);
        if (categoryListener != null) {
            categoryListener.onCategoryChanged(index, categories.get(index));
        }
    }

    private void bindAll() {
        if (holders == null) {
            return;
        }
        for (int i = 0; i < COUNT_PER_PAGE; i++) {
            bind(i);
        }
        // A stored index of -1 passes false, so the selection stays -1.
        highlightItem(selectedItem, selectedItem >= 0);
    }

    private void bind(int index) {
        if (holders == null) {
            return;
        }
        QuotePriceViewHolder holder = holders[index];
        // With 2 categories and the button allowed, slots 0 and 1 show quotes and slot 2 the add
        // button; with 0 categories, slot 0 shows the button and the other two are hidden.
        if (index < quotes.size()) {
            Quote quote = quotes.get(index);
            Category category = categories.get(index);
            holder.section.setVisibility(View.VISIBLE);
            holder.priceContainer.setVisibility(View.VISIBLE);
            holder.addQuoteButton.setVisibility(View.GONE);
            holder.nameText.setText(QuoteCategoryManager.getCategoryDisplayName(category));
            // QuoteCategoryManager.format is the call QuoteUtil documents as showing a zero price
            // as "--".
            holder.priceText.setText(QuoteCategoryManager.format(quote.now, category.decimalDigits));
            double updrop = QuoteUtil.computeUpdrop(quote);
            // With no price yet the change reads "--"; a rise gets an explicit "+", while a fall
            // keeps the sign from formatPlain.
            holder.priceFloatText.setText(quote.now == 0 ? "--"
                    : (updrop > 0 ? "+" : "") + QuoteCategoryManager.formatPlain(updrop, category.decimalDigits));
            holder.priceFloatPercentText.setText(QuoteUtil.computeUpdropPercent(quote));
            // The sign of the change picks the up or down colour; no change uses the
            // previous-close colour.
            int color = getResources().getColor(updrop > 0 ? R.color.quote_up_color
                    : updrop < 0 ? R.color.quote_down_color : R.color.quote_pre_close_color);
            holder.priceText.setTextColor(color);
            holder.priceFloatText.setTextColor(color);
            holder.priceFloatPercentText.setTextColor(color);
        } else if (index == quotes.size() && showAddButton) {
            holder.section.setVisibility(View.VISIBLE);
            holder.priceContainer.setVisibility(View.GONE);
            holder.addQuoteButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the slot's space, so the other slots do not move.
            holder.section.setVisibility(View.INVISIBLE);
        }
    }
}
