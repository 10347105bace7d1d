/*
 * Copies views of the activity's layout into the activity's fields by id, and clears them again.
 * inject looks up five required views in source (the title, the list, the progress widget and two
 * swipe layouts) and casts each one to its field type. reset sets the same five fields to null, so
 * it pairs with an earlier inject.
 */
package com.nortevio.ytxmobile.trade.holding.detail;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;
import com.nortevio.ytxmobile.trade.order.widget.LoadMoreStickyListView;

import ru.vang.progressswitcher.ProgressWidget;

public class HoldingDetailActivity$$ViewInjector {
  /**
   * source is whatever the finder searches; a missing id fails the required lookup, and a view of
   * another type fails the cast.
   */
  public static void inject(ButterKnife.Finder finder, final HoldingDetailActivity target, Object source) {
    target.ytxTitle = (YtxTitle) finder.findRequiredView(source, R.id.ytx_title, "field 'ytxTitle'");
    target.listView = (LoadMoreStickyListView) finder.findRequiredView(source, R.id.lv_list, "field 'listView'");
    target.progressWidget = (ProgressWidget) finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.refreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'refreshLayout'");
    target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
  }

  public static void reset(HoldingDetailActivity target) {
    target.ytxTitle = null;
    target.listView = null;
    target.progressWidget = null;
    target.refreshLayout = null;
    target.swipeRefreshLayoutEmptyView = null;
  }
}
