/*
 * Binds LiveRoomListFragment's view fields to the views with matching ids in a given source, and
 * clears them again. inject looks up six views with findRequiredView, each with a description
 * naming the field for the failure message. It also wires the empty layout's clicks to
 * onRetryClick. reset nulls the same six fields, so the two calls pair up over one view's
 * lifetime.
 */
package com.nortevio.ytxmobile.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

public class LiveRoomListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LiveRoomListFragment target, Object source) {
    target.title = (YtxTitle) finder.findRequiredView(source, R.id.ytx_title, "field 'title'");
    target.refreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.loadingLayout = (YtxLoadingView) finder.findRequiredView(source, R.id.rl_loading_layout, "field 'loadingLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.rl_empty_layout, "field 'emptyLayout' and method 'onRetryClick'");
    target.emptyLayout = (RelativeLayout) view;
    // Clicks pass through a debouncing listener, so a rapid second tap on the empty layout is
    // dropped rather than starting another retry.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onRetryClick(v);
        }
      });
    target.emptyView = (TextView) finder.findRequiredView(source, R.id.tv_empty, "field 'emptyView'");
  }

  public static void reset(LiveRoomListFragment target) {
    target.title = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.loadingLayout = null;
    target.emptyLayout = null;
    target.emptyView = null;
  }
}
