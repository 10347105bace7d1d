/*
 * Supplies one fragment per guide background and builds the last page with a different fragment
 * type.
 */
package com.nortevio.ytxmobile.application.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nortevio.ytxmobile.R;
import com.google.common.collect.ImmutableList;

public class GuidePagerAdapter extends FragmentPagerAdapter {
    private ImmutableList<Integer> guideBgList = ImmutableList.of(R.drawable.ic_guide_1, R.drawable.ic_guide_2, R.drawable.ic_guide_3);
    /**
     * Only pages before the last take a hint, so this list has one entry fewer than guideBgList.
     */
    private ImmutableList<Integer> guideHintList = ImmutableList.of(R.drawable.ic_guide_1_bottom, R.drawable.ic_guide_2_bottom);

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment ret = null;
        // With three backgrounds, positions 0 and 1 get GuidePageFragment and position 2 gets
        // GuidePageLastFragment.
        if (getCount() - 1 == position) {
            ret = GuidePageLastFragment.build(guideBgList.get(position));
        } else {
            ret = GuidePageFragment.build(guideBgList.get(position), guideHintList.get(position), position);
        }
        return ret;
    }

    @Override
    public int getCount() {
        return guideBgList.size();
    }
}
