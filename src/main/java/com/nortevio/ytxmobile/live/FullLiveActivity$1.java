package com.nortevio.ytxmobile.live;

import android.support.v4.view.ViewPager;

import com.nortevio.ytxmobile.live.event.ResetEvent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.greenrobot.eventbus.EventBus;

/**
 * Page-change listener that holds its FullLiveActivity.
 */
class FullLiveActivity$1 implements ViewPager.OnPageChangeListener {
    final FullLiveActivity fullLiveActivity;

    FullLiveActivity$1(FullLiveActivity fullLiveActivity) {
        this.fullLiveActivity = fullLiveActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fires on every scroll callback, so a single swipe posts many ResetEvents.
        EventBus.getDefault().post(new ResetEvent());
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Passes the selected position on to the activity, inside the trace enter and exit calls.
        FullLiveActivity.dispatchPageSelected(this.fullLiveActivity, position);
        NBSEventTraceEngine.onPageSelectedExit();
    }
}
