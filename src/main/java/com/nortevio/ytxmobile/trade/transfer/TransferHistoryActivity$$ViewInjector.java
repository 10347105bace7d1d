/*
 * Binds TransferHistoryActivity's selected-time label, list and progress widget from a layout,
 * sends clicks on the label to onSelectedTimeClick, and reset clears all three fields.
 */
package com.nortevio.ytxmobile.trade.transfer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class TransferHistoryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TransferHistoryActivity target, Object source) {
    View view;
    // The selected-time label is both a field and a click target, so it is cast and given a
    // debouncing listener.
    view = finder.findRequiredView(source, R.id.tv_selected_time, "field 'selectedTime' and method 'onSelectedTimeClick'");
    target.selectedTime = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSelectedTimeClick(p0);
        }
      });
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.progressWidget = (ProgressWidget) finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
  }

  /**
   * Clears the same three fields that inject sets, releasing the activity's view references.
   */
  public static void reset(TransferHistoryActivity target) {
    target.selectedTime = null;
    target.recyclerView = null;
    target.progressWidget = null;
  }
}
