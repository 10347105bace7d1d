/*
 * Shows a three-image intro page over the live screen until the "live_intro_education" preference
 * flag is set. The page lives in a ViewStub that is inflated on first use and kept, and the flag
 * is saved right after showing, so later calls find it true and do nothing.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxEducationPage;

public class LiveIntroGuide {
    private YtxEducationPage educationPage;

    public void showEducationPage(Context context, View parent) {
        boolean isShow = SharedPreferenceUtil.getSharedPreference(context)
                .getBoolean("live_intro_education", false);

        if (!isShow) {
            if (educationPage == null) {
                // A ViewStub can be inflated only once, so the inflated page is cached in
                // educationPage and reused.
                ViewStub setContentStub = (ViewStub) parent.findViewById(R.id.vs_live_full_screen_edu_container);
                educationPage = (YtxEducationPage) setContentStub.inflate();
            }
            educationPage.setVisibility(View.VISIBLE);
            educationPage.setResourceIds(new int[]{
                    R.drawable.live_full_edu_drag_left_tip,
                    R.drawable.live_fullscreen_edu_drag_up_tip,
                    R.drawable.live_full_screen_edu_into_liveroom
            });
            // Saved as soon as the page is shown, not when the user closes it.
            SharedPreferenceUtil.saveBoolean(context, "live_intro_education", true);
        }

    }
}
