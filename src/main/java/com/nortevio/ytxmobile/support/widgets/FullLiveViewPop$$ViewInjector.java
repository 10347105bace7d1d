/*
 * Binds the popup's text view from its inflated layout into FullLiveViewPop and clears that
 * reference again on reset.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class FullLiveViewPop$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.support.widgets.FullLiveViewPop target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_view_pop, "field 'viewPop'");
    target.viewPop = (TextView) view;
  }

  /**
   * Only the field reference is dropped; the popup itself is not dismissed here.
   */
  public static void reset(com.nortevio.ytxmobile.support.widgets.FullLiveViewPop target) {
    target.viewPop = null;
  }
}
