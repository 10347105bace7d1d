/*
 * Feeds a fragment pager with one quote detail page per parcel. setData wraps each parcel with a
 * generated id in the inherited data list and refreshes the pager. getItem then turns the parcel
 * at a position into a new fragment from its category id and line type, and getCount reports the
 * list size.
 */
package com.nortevio.ytxmobile.home.quote.adatper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nortevio.ytxmobile.home.quote.QuoteDetailFragment;
import com.nortevio.ytxmobile.home.quote.model.QuoteDetailFragmentParcel;
import com.nortevio.ytxmobile.support.adapter.AdapterIdModel;
import com.nortevio.ytxmobile.support.adapter.IDFragmentStatePagerAdapter;

import java.util.List;

public class QuoteViewPagerAdapter extends IDFragmentStatePagerAdapter<QuoteDetailFragmentParcel>{

    public QuoteViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A null or empty list leaves the current pages in place, yet the pager is still notified.
     */
    public void setData(List<QuoteDetailFragmentParcel> categoriesParcel, boolean needRestoreState) {
        if (null != categoriesParcel && categoriesParcel.size() > 0) {
            data.clear();
            for (QuoteDetailFragmentParcel parcel : categoriesParcel) {
                data.add(new AdapterIdModel(generateId(), parcel, needRestoreState));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
       QuoteDetailFragmentParcel qfp = getDataByPosition(position);
        QuoteDetailFragment quoteDetailFragment = QuoteDetailFragment.createInstance(qfp.categoryId,qfp.lineType);
        return quoteDetailFragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
