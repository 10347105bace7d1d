/*
 * Shows the guide pages in a ViewPager with a circle indicator, and makes the back key page
 * backwards.
 */
package com.nortevio.ytxmobile.application.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideFragment extends BaseFragment {
    ViewPager vpGuide;
    CirclePageIndicator indicatorGuide;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);

        vpGuide = (ViewPager) view.findViewById(R.id.vp_guide);
        // Keeps up to three pages on each side alive, which covers all pages of the three-page
        // adapter.
        vpGuide.setOffscreenPageLimit(3);
        vpGuide.setAdapter(new GuidePagerAdapter(getChildFragmentManager()));

        indicatorGuide = (CirclePageIndicator) view.findViewById(R.id.indicator_guide);
        indicatorGuide.setViewPager(vpGuide);
        return view;
    }

    @Override
    public boolean handleBack() {
        // Back on the first page finishes the activity, and on any other page it moves one page
        // back; returning true always marks the key as consumed.
        if (vpGuide.getCurrentItem() == 0) {
            getActivity().finish();
        } else {
            vpGuide.setCurrentItem(vpGuide.getCurrentItem() - 1);
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
