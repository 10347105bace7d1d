/*
 * Pages a fixed list of fragments with matching titles, and tracks a current position set by
 * callers so they can fetch the fragment for the selected tab. The list is updated in place when
 * the state adapter supplies a different instance for a position.
 */
package com.nortevio.ytxmobile.trade.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class TradePagerAdapter extends FragmentStatePagerAdapter{
    private List<Fragment> fragments;
    private List<String> titles;
    private int currentPosition = 0;
    public TradePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateAndCache(container, position);
    }


    /**
     * The base adapter may return a fragment restored by the fragment manager instead of the list
     * entry; writing it back keeps getItem and getCurrentFragment pointing at the attached
     * instance.
     */
    public Fragment instantiateAndCache(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment != fragments.get(position)) {
            fragments.set(position, fragment);
        }
        return fragment;
    }

    /**
     * Uses only the last value passed to setCurrentPosition, 0 at first, not the pager's current
     * item.
     */
    public Fragment getCurrentFragment() {
        return getItem(currentPosition);
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }
}
