/*
 * Wires TransferFragment's progress widget and its three tab TextViews from a layout, and routes
 * clicks on all three tabs to the one handler onTransferTabClick. reset clears the same four
 * fields.
 */
package com.nortevio.ytxmobile.trade.transfer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.widget.TradeProgressWidget;

public class TransferFragment$$ViewInjector {
  /**
   * findRequiredView looks each id up under source; the description string names the field and
   * method that need the view.
   */
  public static void inject(ButterKnife.Finder finder, final TransferFragment target, Object source) {
    target.progressWidget = (TradeProgressWidget) finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_transfer_in, "field 'transferInView' and method 'onTransferTabClick'");
    target.transferInView = (TextView) view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // switches tabs once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onTransferTabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_transfer_out, "field 'transferOutView' and method 'onTransferTabClick'");
    target.transferOutView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onTransferTabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_record, "field 'transferRecordView' and method 'onTransferTabClick'");
    target.transferRecordView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onTransferTabClick(p0);
        }
      });
  }

  /**
   * Nulling the fields lets the fragment drop its view references after onDestroyView calls
   * ButterKnife.reset.
   */
  public static void reset(TransferFragment target) {
    target.progressWidget = null;
    target.transferInView = null;
    target.transferOutView = null;
    target.transferRecordView = null;
  }
}
