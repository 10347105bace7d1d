/*
 * Routes debounced clicks on the tv_title view to InfoRemindActivity.onAboutClick. No field is
 * stored, so reset has nothing to clear.
 */
package com.nortevio.ytxmobile.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

public class InfoRemindActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InfoRemindActivity target, Object source) {
    View view;
    // inject throws here if the layout has no tv_title view.
    view = finder.findRequiredView(source, R.id.tv_title, "method 'onAboutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onAboutClick(clicked);
        }
      });
  }

  public static void reset(InfoRemindActivity target) {
  }
}
