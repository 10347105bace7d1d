/*
 * Looks up the page view by its id in the source and stores it in the activity's viewPager field
 * as a SwitchViewPage; reset clears that field.
 */
package com.nortevio.ytxmobile.live;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.SwitchViewPage;

public class FullLiveActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, FullLiveActivity target, Object source) {
    target.viewPager = (SwitchViewPage) finder.findRequiredView(source, R.id.vp_page, "field 'viewPager'");
  }

  public static void reset(FullLiveActivity target) {
    target.viewPager = null;
  }
}
