/*
 * Binds LiveTransferActivity's title and recycler view fields to the views with those ids in the
 * source, failing when either view is missing, and reset clears both fields again.
 */
package com.nortevio.ytxmobile.live;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

public class LiveTransferActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LiveTransferActivity target, Object source) {
    target.title = (YtxTitle) finder.findRequiredView(source, R.id.ytx_title, "field 'title'");
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
  }

  public static void reset(LiveTransferActivity target) {
    target.title = null;
    target.recyclerView = null;
  }
}
