/*
 * Pages quote categories three per page into QuotesPriceFragment instances, counting at most nine
 * items and optionally one slot for an add button. setContent must be called before the pager asks
 * for its count or pages. A selection for a page with no live fragment is held and handed to that
 * page's arguments when getItem next creates it. Item clicks from any page are forwarded to one
 * listener together with the full id list.
 */
package com.nortevio.ytxmobile.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.ytxmobile.home.helper.QuoteUtil;
import com.nortevio.ytxmobile.home.quote.QuotesPriceFragment;

import java.util.ArrayList;
import java.util.List;

public class QuotesPricePagerAdapter extends FragmentStatePagerAdapter implements QuotesPriceFragment.OnItemClickedListener{
    private static final String TAG = "QuotesPricePagerAdapter";
    /**
     * Cap on items counted for paging; with three per page this gives at most three pages, and
     * categories past the ninth get no page.
     */
    private static final int MAX_ITEM_COUNT = 9;
    private List<Category> categories;
    private ArrayList<String> categoryIds;
    /**
     * When true, one extra slot is counted after the categories while there are fewer than nine of
     * them.
     */
    private boolean showAddButton = true;
    private static final int COUNT_PER_PAGE = 3;
    /**
     * Pending selection for a page whose fragment did not exist yet; both are null when nothing is
     * pending, and a newer request overwrites an older one.
     */
    private Integer selectedPage;
    private Integer selectedItem;
    /**
     * Live fragments by page position, filled in instantiateItem and cleared in destroyItem, so
     * setSelectedItemOfPage can reach a shown page directly.
     */
    private SparseArray<QuotesPriceFragment> fragments = new SparseArray<>();
    private IQuotesPriceItemClickListener listener;

    /**
     * categoryIds is derived here and read by getCount and click forwarding, so this must run
     * before the pager is used.
     */
    public void setContent(List<Category> content) {
        this.categories = content;
        this.categoryIds= QuoteUtil.pickCategoryId(categories);
    }

    private Context context;

    public QuotesPricePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public QuotesPricePagerAdapter(Context context, FragmentManager fm, boolean showAddButton) {
        super(fm);
        this.context = context;
        this.showAddButton = showAddButton;
    }

    @Override
    public Fragment getItem(int position) {
        QuotesPriceFragment quotesPriceFragment = new QuotesPriceFragment();
        AppLogger.d(TAG, "===getItem, position: "+position);
        int selectedIndex = -1;
        // The pending selection is consumed once: only the page it targets gets it, and both
        // fields are cleared so a later re-creation of that page starts with the default -1.
        if (selectedPage != null && selectedItem != null && position == selectedPage) {
            selectedIndex = selectedItem;
            selectedPage = null;
            selectedItem = null;
        }
        Bundle bundle = QuotesPriceFragment.getArgument(selectedIndex, showAddButton);
        quotesPriceFragment.setArguments(bundle);
        return quotesPriceFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment it already holds or one just made by getItem; categories and
        // the click listener are set either way.
        QuotesPriceFragment f = (QuotesPriceFragment) super.instantiateItem(container, position);
        AppLogger.d(TAG, "===instantiateItem, position: "+position);
        List<Category> categoryList;
        // Page p covers indices 3p to 3p+2; e.g. 4 categories give page 1 the sublist [3,4), and
        // exactly 3 categories plus the add slot give page 1 an empty list. A page starting past
        // the end gets no categories set.
        if (position * COUNT_PER_PAGE <= categories.size()) {
            categoryList = categories.subList(position * COUNT_PER_PAGE, Math.min(position * COUNT_PER_PAGE + COUNT_PER_PAGE, categories.size()));
            f.setCategories(categoryList);
        }
        f.setOnItemClickedListener(this);
        fragments.put(position, f);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed only when the stored entry is this very object, so a fragment already registered
        // again at the same position is not dropped.
        if (fragments.get(position) == object) {
            fragments.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    /**
     * Updates the live fragment for the page at once; otherwise the request waits for getItem.
     * getPagePosition and getItemPositionOfSelectedPage split a flat index into these two
     * arguments.
     */
    public void setSelectedItemOfPage(int page, int item) {
        AppLogger.d(TAG, String.format("===setSelectedItemOfPage, page:%d, selectedItem:%d", page, item));
                QuotesPriceFragment fragment = fragments.get(page);
        if (fragment != null) {
            fragment.update(item);
        } else {
            selectedPage = page;
            selectedItem = item;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so new
        // category lists reach all fragments.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        int addButtonOffset = 0;
        int count = 0;

        // E.g. 4 ids with the add button count 5 and give 2 pages; 9 or more ids count 9 and give
        // 3 pages whatever showAddButton is; no ids and no add button give 0 pages.
        if (categoryIds.size() < MAX_ITEM_COUNT) {
            if (showAddButton) {
                addButtonOffset = 1;
            }
            count = categoryIds.size() + addButtonOffset;
        } else {
            count = MAX_ITEM_COUNT;
        }
        return (int) Math.ceil(count / (double) COUNT_PER_PAGE);
    }

    public int getPagePosition(int itemPosition) {
        // Flat item index to page, e.g. item 7 lands on page 2.
        return itemPosition / COUNT_PER_PAGE;
    }

    public int getItemPositionOfSelectedPage(int itemPosition) {
        // Index within its page, e.g. item 7 is slot 1 of page 2.
        return itemPosition % COUNT_PER_PAGE;
    }

    @Override
    public void onItemClicked(int position, Category category) {
        // Clicks are dropped while no listener is set.
        if (listener != null) {
            listener.onQuotesPriceItemClick(category, position, categoryIds);
        }
    }

    public interface IQuotesPriceItemClickListener {
        void onQuotesPriceItemClick(Category category, int position, ArrayList<String> categoryIds);
    }

    public void setQuotesPriceItemClickListener(IQuotesPriceItemClickListener listener) {
        this.listener = listener;
    }
}
