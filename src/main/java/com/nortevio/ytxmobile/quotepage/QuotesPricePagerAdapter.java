/*
 * Splits the quote categories into pager pages of three, each shown by a QuotesPriceFragment.
 * setCategories must run before the pager asks for a count, since getCount reads the derived id
 * list. Live fragments are kept in a SparseArray keyed by position, added in instantiateItem and
 * removed in destroyItem, so selection and highlight calls reach only pages that exist. A
 * selection for a page not yet built is held and handed to that page's fragment as an argument in
 * getItem. A category change in any fragment is passed to the ItemSelectListener with the full id
 * list.
 */
package com.nortevio.ytxmobile.quotepage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.nortevio.ytxmobile.home.quote.QuotesPriceFragment;

import java.util.ArrayList;
import java.util.List;

public class QuotesPricePagerAdapter extends FragmentStatePagerAdapter implements QuotesPriceFragment.CategoryListener {
    public interface ItemSelectListener {
        void onItemSelected(Category category, int itemIndex, ArrayList<String> categoryIds);
    }
    private SparseArray<QuotesPriceFragment> fragments;
    private Context context;
    private List<Category> categories;
    private ArrayList<String> categoryCodes;
    private ItemSelectListener itemSelectListener;
    private boolean hasAllTab = true;
    private Integer pendingPage;
    private Integer pendingItem;

    public QuotesPricePagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        fragments = new SparseArray<>();
        this.context = context;
    }

    public QuotesPricePagerAdapter(Context context, FragmentManager fragmentManager, boolean hasAllTab) {
        super(fragmentManager);
        fragments = new SparseArray<>();
        this.context = context;
        this.hasAllTab = hasAllTab;
    }

    /**
     * Item 7, for example, is on page 2 at slot 1.
     */
    public int toPageIndex(int itemIndex) {
        return itemIndex / 3;
    }

    public int toSlotInPage(int itemIndex) {
        return itemIndex % 3;
    }

    public void setSelectedItemOfPage(int page, int selectedItem) {
        AppLogger.debug("QuotesPricePagerAdapter", String.format("===setSelectedItemOfPage, page:%d, selectedItem:%d", page, selectedItem));
        QuotesPriceFragment fragment = fragments.get(page);
        if (fragment != null) {
            fragment.setSelectedItem(selectedItem);
        } else {
            // applied in getItem once the page's fragment is created
            pendingPage = page;
            // Only one pending selection is kept; a later call for another missing page replaces
            // it.
            pendingItem = selectedItem;
        }
    }

    public void updateSelectedItem(int page, int selectedItem) {
        // Every live page gets highlightItem for the same slot index, with true only for the given
        // page.
        for (int i = 0; i < fragments.size(); i++) {
            int key = fragments.keyAt(i);
            QuotesPriceFragment fragment = fragments.get(key);
            if (page == key) {
                fragment.highlightItem(selectedItem, true);
            } else {
                fragment.highlightItem(selectedItem, false);
            }
        }
    }

    @Override
    public int getCount() {
        // three items per page, at most nine items
        int count;
        // Example: 5 ids with the all tab make 6 items and 2 pages. 4 ids without it make 4 items
        // and ceil(4/3) = 2 pages. 12 ids are capped at 9 items, which gives 3 pages.
        if (categoryCodes.size() < 9) {
            count = hasAllTab ? categoryCodes.size() + 1 : categoryCodes.size();
        } else {
            count = 9;
        }
        return (int)Math.ceil(count / 3.0);
    }

    @Override
    public Fragment getItem(int position) {
        QuotesPriceFragment fragment = new QuotesPriceFragment();
        AppLogger.debug("QuotesPricePagerAdapter", "===getItem, position: " + position);
        // -1 is passed when no pending selection belongs to this position.
        int defaultSelectedItem = -1;
        if (pendingPage != null && pendingItem != null && position == pendingPage) {
            defaultSelectedItem = pendingItem;
            pendingPage = null;
            pendingItem = null;
        }
        fragment.setArguments(QuotesPriceFragment.newArguments(defaultSelectedItem, hasAllTab));
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed, so after notifyDataSetChanged
        // each page is rebuilt through getItem and instantiateItem.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        QuotesPriceFragment instantiate = (QuotesPriceFragment) super.instantiateItem(container, position);
        AppLogger.debug("QuotesPricePagerAdapter", "===instantiateItem, position: " + position);
        // Slices by three: with 7 categories, position 2 gets subList(6, 7), which holds one
        // category. When position * 3 equals the size, the slice is empty, and beyond that
        // setCategories is skipped.
        if (position * 3 <= categories.size()) {
            List<Category> categories = this.categories.subList(position * 3,
                    Math.min(position * 3 + 3, this.categories.size()));
            instantiate.setCategories(categories);
        }
        instantiate.setCategoryListener(this);
        fragments.put(position, instantiate);
        return instantiate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public void onCategoryChanged(int itemIndex, Category category) {
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(category, itemIndex, categoryCodes);
        }
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
        categoryCodes = QuoteCategoryManager.getCategoryIds(this.categories);
    }
}
