/*
 * Backs a fragment pager of message tabs, with each MessageTab wrapped in a ValueHolder in the
 * inherited holders list. The selection is remembered by tab key rather than by index. After
 * setTabs replaces the list, getSelectedPosition finds the same tab at its new position, or falls
 * back to index 0 when no tab was chosen or the key is gone. createFragment maps each known tab
 * key to its fragment class.
 */
package com.nortevio.ytxmobile.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nortevio.data.MessageTab;
import com.nortevio.ytxmobile.home.eventFragment.EventImportFragment;
import com.nortevio.ytxmobile.home.eventFragment.FiringDeliveryFragment;
import com.nortevio.ytxmobile.home.eventFragment.QuoteEventFragment;
import com.nortevio.ytxmobile.home.eventFragment.SpecialColumnFragment;
import com.nortevio.ytxmobile.home.investment.fragment.InvestmentFragment;
import com.nortevio.ytxmobile.support.holder.BaseHolderPagerAdapter;
import com.nortevio.ytxmobile.support.holder.ValueHolder;

import java.util.List;

public class MessageTabPagerAdapter extends BaseHolderPagerAdapter<MessageTab> {
    /**
     * Fallback index returned when selectedTab is null or matches no holder.
     */
    private int defaultIndex = 0;
    String selectedTab;

    public MessageTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public int getSelectedPosition() {
        int index = defaultIndex;
        if (selectedTab != null) {
            for (int i = 0; i < holders.size(); i++) {
                if (selectedTab.equals(holders.get(i).value.tab)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public void setSelectedPosition(int position) {
        // An empty or null list, or a position at or past the end, leaves the previous selection
        // unchanged.
        if (holders == null || holders.isEmpty() || position >= holders.size()) {
            return;
        }
        selectedTab = holders.get(position).value.tab;
    }


    public void setTabs(List<MessageTab> tabs, boolean disableFrozen) {
        // Holders are rebuilt in the order of tabs, each receiving getOwner() and the same
        // disableFrozen flag, and the pager is then told to refresh.
        holders.clear();
        for (MessageTab tab : tabs) {
            holders.add(new ValueHolder<>(getOwner(), tab, disableFrozen));
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        MessageTab tab = getValue(position);
        Fragment fragment = null;
        // A key that matches none of the five branches leaves fragment null, and that null is
        // returned.
        if (tab.tab.equals("importantEvent")) {
            fragment = new EventImportFragment();
        } else if (tab.tab.equals("baiJia")) {
            fragment = new SpecialColumnFragment();
        } else if (tab.tab.equals("firingDelivery")) {
            fragment = new FiringDeliveryFragment();
        } else if (tab.tab.equals("sendekanwu")) {
            fragment = new QuoteEventFragment();
        } else if (tab.tab.equals("investment")) {
            fragment = new InvestmentFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return holders.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from name, while the fragment choice and the selection both use the tab
        // key.
        return getValue(position).name;
    }
}
