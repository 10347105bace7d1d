/*
 * Binds MyNoteActivity's title, empty-view refresh layout, progress widget and list fields to the
 * views with matching ids in the source. Each lookup is required, and its description string names
 * the field in the failure message. reset nulls all four fields, so the activity stops holding
 * those views.
 */
package com.nortevio.ytxmobile.live;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

import ru.vang.progressswitcher.ProgressWidget;

public class MyNoteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MyNoteActivity target, Object source) {
    target.ytxTitle = (YtxTitle) finder.findRequiredView(source, R.id.ytx_title, "field 'ytxTitle'");
    target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.progressWidget = (ProgressWidget) finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.superRecyclerView = (SuperRecyclerView) finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'");
  }

  public static void reset(MyNoteActivity target) {
    target.ytxTitle = null;
    target.swipeRefreshLayoutEmptyView = null;
    target.progressWidget = null;
    target.superRecyclerView = null;
  }
}
