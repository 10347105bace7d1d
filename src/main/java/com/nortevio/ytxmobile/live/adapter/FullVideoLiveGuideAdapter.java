/*
 * Shows a three-image full-screen live guide only while a stored flag is unset. The flag lives in
 * shared preferences and is set to true right after the guide is made visible, so later calls do
 * nothing.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxEducationPage;

public class FullVideoLiveGuideAdapter {
    private final static String PRE_KEY_LIVE_INTRO_EDUCATION = "live_intro_education";
    private YtxEducationPage educationView;
    public void showFullLiveIntroEduView(Context context, View rootView) {
        boolean isShowFullLiveIntroEdu = SharedPreferenceUtil.getSharedPreference(context).getBoolean(PRE_KEY_LIVE_INTRO_EDUCATION, false);
        if(!isShowFullLiveIntroEdu) {
            // A ViewStub inflates only once and then leaves the layout, so the inflated page is
            // kept and reused.
            if(educationView == null) {
                ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.vs_live_full_screen_edu_container);
                educationView = (YtxEducationPage) viewStub.inflate();
            }
            educationView.setVisibility(View.VISIBLE);
            // The pages show the drag-left tip, the drag-up tip and the enter-room tip, in that
            // order.
            educationView.setmResourceIds(new int[]{R.drawable.live_fullscreen_edu_drag_left_tip, R.drawable.live_fullscreen_edu_drag_up_tip, R.drawable.live_full_screen_edu_into_liveroom});
            SharedPreferenceUtil.saveBoolean(context, PRE_KEY_LIVE_INTRO_EDUCATION, true);
        }
    }

    private void setViewVisibility(View view, int visibility){
        if(view != null){
            view.setVisibility(visibility);
        }
    }
}
