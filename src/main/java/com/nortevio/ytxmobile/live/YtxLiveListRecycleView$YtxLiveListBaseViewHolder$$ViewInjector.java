/*
 * Binds the three required views of a live-list row holder: the row container and the time and
 * title text views. Each lookup fails with the named field if its id is missing. reset clears all
 * three so the holder drops its views.
 */
package com.nortevio.ytxmobile.live;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class YtxLiveListRecycleView$YtxLiveListBaseViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.live.YtxLiveListRecycleView.YtxLiveListBaseViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_live_list_container, "field 'viewContainer'");
    target.viewContainer = view;
    view = finder.findRequiredView(source, R.id.tv_livelist_living_time, "field 'liveTimeTv'");
    target.liveTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_livelist_living_title, "field 'liveTitle'");
    target.liveTitle = (TextView) view;
  }

  public static void reset(com.nortevio.ytxmobile.live.YtxLiveListRecycleView.YtxLiveListBaseViewHolder target) {
    target.viewContainer = null;
    target.liveTimeTv = null;
    target.liveTitle = null;
  }
}
