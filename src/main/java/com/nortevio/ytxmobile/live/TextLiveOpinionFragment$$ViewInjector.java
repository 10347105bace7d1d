/*
 * Binds five view fields of the fragment by looking each one up by id in source through the
 * finder, which requires every view to be present. It also routes a debounced click on the
 * new-point text view to the fragment's newPointClick. reset nulls the same five fields, so the
 * fragment no longer holds those views.
 */
package com.nortevio.ytxmobile.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.ytxmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class TextLiveOpinionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TextLiveOpinionFragment target, Object source) {
    target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.progressWidget = (ProgressWidget) finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.superRecyclerView = (SuperRecyclerView) finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'");
    View view;
    // One lookup serves both the field and the click handler, so the description passed to the
    // finder names both of them for its error message.
    view = finder.findRequiredView(source, R.id.tv_new_point, "field 'newPointView' and method 'newPointClick'");
    target.newPointView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.newPointClick(v);
        }
      });
    target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.pb_progress, "field 'progressBar'");
  }

  public static void reset(TextLiveOpinionFragment target) {
    target.swipeRefreshLayoutEmptyView = null;
    target.progressWidget = null;
    target.superRecyclerView = null;
    target.newPointView = null;
    target.progressBar = null;
  }
}
