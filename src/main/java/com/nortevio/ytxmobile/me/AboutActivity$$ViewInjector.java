/*
 * Binds AboutActivity to its layout. inject finds each view by id through the ButterKnife finder,
 * fills two text fields, and routes clicks on two more views to the activity. reset clears only
 * those two fields.
 */
package com.nortevio.ytxmobile.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

public class AboutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutActivity target, Object source) {
    // findRequiredView throws if source has no view with this id, and the quoted text goes into
    // the exception message.
    target.appVersion = (TextView) finder.findRequiredView(source, R.id.tv_app_version, "field 'appVersion'");
    target.copyright = (TextView) finder.findRequiredView(source, R.id.tv_copyright, "field 'copyright'");
    ((View) finder.findRequiredView(source, R.id.ll_service_usage, "method 'onServiceAndUsageClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onServiceAndUsageClick(clicked);
        }
      });
    ((View) finder.findRequiredView(source, R.id.tv_title, "method 'onAboutClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onAboutClick(clicked);
        }
      });
  }

  /**
   * Listeners set by inject stay on their views after these fields are cleared.
   */
  public static void reset(AboutActivity target) {
    target.appVersion = null;
    target.copyright = null;
  }
}
