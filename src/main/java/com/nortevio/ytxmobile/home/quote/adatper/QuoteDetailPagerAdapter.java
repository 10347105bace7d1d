/*
 * Pages one QuoteDetailFragment per parcel, keeping the parcels wrapped in ValueHolders in the
 * base class's holders list. setData replaces that list and refreshes the pager, and
 * createFragment builds each page from its parcel together with the current source string.
 */
package com.nortevio.ytxmobile.home.quote.adatper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nortevio.ytxmobile.home.quote.QuoteDetailFragment;
import com.nortevio.ytxmobile.home.quote.data.QuoteDetailFragmentParcel;
import com.nortevio.ytxmobile.support.holder.BaseHolderPagerAdapter;
import com.nortevio.ytxmobile.support.holder.ValueHolder;

import java.util.List;

public class QuoteDetailPagerAdapter extends BaseHolderPagerAdapter<QuoteDetailFragmentParcel> {
    private String source;

    public QuoteDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * A null or empty list leaves the current pages in place, but notifyDataSetChanged still runs.
     */
    public void setData(List<QuoteDetailFragmentParcel> data, boolean showIndex) {
        if (data != null && data.size() > 0) {
            holders.clear();
            for (QuoteDetailFragmentParcel parcel : data) {
                holders.add(new ValueHolder(getCode(), parcel, showIndex));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        QuoteDetailFragmentParcel parcel = getValue(position);
        // source is read when each page is created, so setSource must be called before pages are
        // built for them to receive it.
        return QuoteDetailFragment.newInstance(parcel.categoryId, parcel.lineType, parcel.indexName, source);
    }

    @Override
    public int getCount() {
        return holders.size();
    }
}
