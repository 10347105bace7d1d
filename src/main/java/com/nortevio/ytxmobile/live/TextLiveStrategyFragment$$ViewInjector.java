/*
 * Binds the four view fields of TextLiveStrategyFragment by resource id and casts each to its
 * field type, then clears them again on reset. inject must run once the layout has been inflated.
 * findRequiredView fails with the given field description when an id is missing from the source
 * view.
 */
package com.nortevio.ytxmobile.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.ytxmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class TextLiveStrategyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TextLiveStrategyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'");
    target.superRecyclerView = (SuperRecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_moreStrategies, "field 'moreStrategiesView'");
    target.moreStrategiesView = (TextView) view;
  }

  /**
   * Reached through ButterKnife.reset, which the fragment calls in onDestroy. From then on these
   * fields stay null until inject runs again.
   */
  public static void reset(TextLiveStrategyFragment target) {
    target.swipeRefreshLayoutEmptyView = null;
    target.progressWidget = null;
    target.superRecyclerView = null;
    target.moreStrategiesView = null;
  }
}
