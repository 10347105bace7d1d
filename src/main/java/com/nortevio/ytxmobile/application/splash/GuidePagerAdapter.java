/*
 * Supplies one fragment per guide image: the last image gets a LastGuideFragment and every earlier
 * one a GuidePageFragment with its value and position.
 */
package com.nortevio.ytxmobile.application.splash;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nortevio.ytxmobile.R;
import com.google.common.collect.ImmutableList;

public class GuidePagerAdapter extends FragmentPagerAdapter {
  private ImmutableList<Integer> guideImages =
      ImmutableList.of(R.drawable.ic_guide_1, R.drawable.ic_guide_2, R.drawable.ic_guide_3);

  /**
   * Read only for positions before the last, so it needs one entry per image except the last: two
   * entries for three images.
   */
  private ImmutableList<Integer> guideValues =
      ImmutableList.of(0, 0);


  public GuidePagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public int getCount() {
    return guideImages.size();
  }

  public Fragment getItem(int position) {
    if ((getCount() - 1 == position)) {
      //最后的一页
      return LastGuideFragment.newInstance(guideImages.get(position));
    } else {
      return GuidePageFragment.newInstance(guideImages.get(position), guideValues.get(position), position);
    }
  }
}
