/*
 * Binds SetGestureLockActivity's tvWarn and lockContainer fields to the views with ids tvWarn and
 * vp_lockContainer; reset nulls both again.
 */
package com.nortevio.ytxmobile.me.gesturelock;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class SetGestureLockActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.me.gesturelock.SetGestureLockActivity target, Object source) {
    View view;
    // findRequiredView raises an error naming the field when the id is absent from source, so
    // binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.tvWarn, "field 'tvWarn'");
    target.tvWarn = (TextView) view;
    view = finder.findRequiredView(source, R.id.vp_lockContainer, "field 'lockContainer'");
    target.lockContainer = (GestureViewPager) view;
  }

  public static void reset(com.nortevio.ytxmobile.me.gesturelock.SetGestureLockActivity target) {
    target.tvWarn = null;
    target.lockContainer = null;
  }
}
