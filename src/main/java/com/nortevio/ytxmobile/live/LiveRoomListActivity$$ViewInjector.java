/*
 * Binds three required views of the live room list activity by id: the empty view's refresh
 * layout, the progress widget and the recycler list, casting each into the activity's field.
 * findRequiredView throws if any of them is absent. reset nulls the same three fields, and no
 * click listeners are attached.
 */
package com.nortevio.ytxmobile.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.ytxmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class LiveRoomListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LiveRoomListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'");
    target.superRecyclerView = (SuperRecyclerView) view;
  }

  public static void reset(LiveRoomListActivity target) {
    target.swipeRefreshLayoutEmptyView = null;
    target.progressWidget = null;
    target.superRecyclerView = null;
  }
}
