/*
 * Pager adapter that gives one quote fragment per category and opens the quote detail screen when
 * a fragment's chart is clicked. setCategories replaces both the category list and its id list.
 * instantiateItem makes this adapter each fragment's chart listener and caches the fragment by
 * position for getCachedFragmentByPosition. A click first notifies the outside chart listener,
 * then starts the detail screen with the clicked category, all category ids and the room id.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.nortevio.quotation.Category;
import com.nortevio.ytxmobile.home.helper.QuoteUtil;
import com.nortevio.ytxmobile.home.quote.QuoteDetailActivity;
import com.nortevio.ytxmobile.live.SimpleQuoteFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SimpleQuoteAdapter extends FragmentStatePagerAdapter implements SimpleQuoteFragment.onChartViewClickedListener {

    private List<Category> categories = new ArrayList<>();
    private SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Held weakly so the adapter does not keep the activity alive; clicks after the activity is
     * gone are ignored.
     */
    private WeakReference<Activity> context;
    private ArrayList<String> categoryIds = new ArrayList<>();
    private onChartViewClicked chartViewClicked;
    private long roomId;

    public SimpleQuoteAdapter(Activity context, FragmentManager fm) {
        super(fm);
        this.context = new WeakReference<Activity>(context);
    }

    public void setChartViewClick(onChartViewClicked chartViewClicked){
        this.chartViewClicked = chartViewClicked;
    }


    public void setCategories(List<Category> categories) {
        // Null or empty input keeps the previous categories, but the pager is still notified.
        if (categories != null && categories.size() > 0) {
            this.categories = categories;
            categoryIds = QuoteUtil.pickCategoryId(this.categories);
        }
        notifyDataSetChanged();
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public SimpleQuoteFragment getItem(int position) {
        SimpleQuoteFragment simpleQuoteFragment = new SimpleQuoteFragment();
        Bundle bundle = new Bundle();
        // The fragment learns its category only through the category_id argument.
        bundle.putString("category_id", categories.get(position).id);
        simpleQuoteFragment.setArguments(bundle);
        return simpleQuoteFragment;
    }

    @Override
    public SimpleQuoteFragment instantiateItem(ViewGroup container, int position) {
        // The listener and cache are set up here rather than in getItem, because the base adapter
        // may return a fragment restored from saved state without calling getItem.
        SimpleQuoteFragment simpleQuoteFragment = (SimpleQuoteFragment) super.instantiateItem(container, position);
        simpleQuoteFragment.setOnChartViewClickedListener(this);
        fragments.put(position, simpleQuoteFragment);
        return simpleQuoteFragment;
    }

    @Nullable
    public Fragment getCachedFragmentByPosition(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public void onChartViewClicked(Category category) {
        if (context != null && context.get() != null) {
            // chartViewClicked must be set through setChartViewClick before any click, because it
            // is called without a null check.
            chartViewClicked.onChartViewClicked();
            QuoteDetailActivity.start(context.get(), category.id, null, categoryIds, roomId, null);
        }
    }

    public interface onChartViewClicked {
        void onChartViewClicked();
    }
}
