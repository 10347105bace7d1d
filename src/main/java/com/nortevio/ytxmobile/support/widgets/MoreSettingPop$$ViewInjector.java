/*
 * Binds MoreSettingPop's lineTypeTabContainer to the view with that id in source, failing if the
 * view is missing; reset sets the field back to null.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class MoreSettingPop$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MoreSettingPop target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_setting_line_type_container, "field 'lineTypeTabContainer'");
    target.lineTypeTabContainer = (LineTypeTabContainer) view;
  }

  public static void reset(MoreSettingPop target) {
    target.lineTypeTabContainer = null;
  }
}
