/*
 * Binds the strategy fragment's views. inject looks up seven required views by id in source and
 * casts each into the matching fragment field. It also gives the cancel button a debounced click
 * listener that calls clickEvent. reset nulls all seven fields, so the fragment's code, which
 * dereferences them, needs inject to have run and no reset since.
 */
package com.nortevio.ytxmobile.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.ytxmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class FullLiveStrategyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FullLiveStrategyFragment target, Object source) {
    View view;
    // findRequiredView throws if an id is missing from source, and the description names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'");
    target.superRecyclerView = (SuperRecyclerView) view;
    view = finder.findRequiredView(source, R.id.btn_strategy_confirm, "field 'confirmBtn'");
    target.confirmBtn = (Button) view;
    // One lookup serves both the field and the click method, so the description names both for the
    // missing-view error.
    view = finder.findRequiredView(source, R.id.btn_strategy_cancle, "field 'cancleBtn' and method 'clickEvent'");
    target.cancleBtn = (Button) view;
    // The listener passes the clicked view on to clickEvent and stays on the button after reset.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View view) {
          target.clickEvent(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_tip, "field 'tipLinearLayout'");
    target.tipLinearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_room_name, "field 'roomNameText'");
    target.roomNameText = (TextView) view;
  }

  public static void reset(FullLiveStrategyFragment target) {
    target.swipeRefreshLayoutEmptyView = null;
    target.progressWidget = null;
    target.superRecyclerView = null;
    target.confirmBtn = null;
    target.cancleBtn = null;
    target.tipLinearLayout = null;
    target.roomNameText = null;
  }
}
