/*
 * Binds the transfer-record layout's progress widget and list to TransferRecordFragment fields. It
 * wires two buttons, the empty-view action and the history link, to the same onSearchTransferClick
 * method with debounced clicks. reset nulls the two fields after the fragment's view is destroyed.
 */
package com.nortevio.ytxmobile.trade.transfer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class TransferRecordFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.trade.transfer.TransferRecordFragment target, Object source) {
    target.progressWidget = (ProgressWidget) finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    View view;
    // Both lookups are required, so a layout without either id stops injection with an error
    // naming the method.
    view = finder.findRequiredView(source, R.id.tv_empty_view_action, "method 'onSearchTransferClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSearchTransferClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_search_record_history, "method 'onSearchTransferClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSearchTransferClick();
        }
      });
  }

  public static void reset(com.nortevio.ytxmobile.trade.transfer.TransferRecordFragment target) {
    target.progressWidget = null;
    target.recyclerView = null;
  }
}
