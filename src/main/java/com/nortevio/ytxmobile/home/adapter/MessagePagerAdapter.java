/*
 * Supplies a fixed three-page pager of important events, quote events and a calendar, building
 * each page's fragment in getItem, with page titles taken from a string array the caller sets.
 */
package com.nortevio.ytxmobile.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.home.eventFragment.CalendarFragment;
import com.nortevio.ytxmobile.home.eventFragment.ImportantEventFragment;
import com.nortevio.ytxmobile.home.eventFragment.QuoteEventFragment;

public class MessagePagerAdapter extends FragmentPagerAdapter {
    private String[] titls;

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        if (position == 0) {
            fragment = new ImportantEventFragment();
        } else if (position == 1) {
            fragment = new QuoteEventFragment();
        } else if (position == 2) {
            fragment = new CalendarFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    public void setTitles(String[] titles) {
        titls = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return  titls[position];
    }
}
