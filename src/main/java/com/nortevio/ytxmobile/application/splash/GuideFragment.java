/*
 * Shows the guide pages in a ViewPager linked to a circle indicator. When exitActivity is called
 * it steps backward through the pages and finishes the host activity from the first page.
 */
package com.nortevio.ytxmobile.application.splash;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideFragment extends BaseFragment {
  ViewPager viewPager;
  CirclePageIndicator indicator;

  /**
   * Always returns true. On page 0 it finishes the activity; on any later page it moves back one,
   * e.g. from page 2 to page 1.
   */
  @Override
  public boolean exitActivity() {
    if (viewPager.getCurrentItem() == 0) {
      getActivity().finish();
    } else {
      viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }
    return true;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_guide, container, false);
    viewPager = (ViewPager) view.findViewById(R.id.vp_guide);
    // A limit of 3 covers all three guide pages, so no page is destroyed while swiping.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setAdapter(new GuidePagerAdapter(getChildFragmentManager()));
    indicator = (CirclePageIndicator) view.findViewById(R.id.indicator_guide);
    indicator.setViewPager(viewPager);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
