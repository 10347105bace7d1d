/*
 * Connects BaseEventFragment's refresh icon and event list to views looked up by id, and fails if
 * either is missing; reset clears both fields so the views can be released.
 */
package com.nortevio.ytxmobile.home.eventFragment;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.ytxmobile.R;

public class BaseEventFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseEventFragment target, Object source) {
    target.refreshView = (ImageView) finder.findRequiredView(source, R.id.iv_refresh, "field 'refreshView'");
    target.superRecyclerView = (SuperRecyclerView) finder.findRequiredView(source, R.id.srv_event, "field 'superRecyclerView'");
  }

  public static void reset(BaseEventFragment target) {
    target.refreshView = null;
    target.superRecyclerView = null;
  }
}
