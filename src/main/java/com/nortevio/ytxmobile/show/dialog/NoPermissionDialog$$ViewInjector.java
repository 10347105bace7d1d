/*
 * Wires a NoPermissionDialog to its inflated layout. inject looks up each view by id from the
 * source and stores the content text view on the dialog. It routes taps on the close icon and the
 * kefu button to the dialog's handlers through debouncing listeners. reset clears the stored view.
 */
package com.nortevio.ytxmobile.show.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class NoPermissionDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.show.dialog.NoPermissionDialog target, Object source) {
    View view;
    // Required lookup: the quoted text names the member being bound, for the error raised when the
    // layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentView = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
    ((View)view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onCloseClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_kefu, "method 'onKefuClick'");
    ((View)view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onKefuClick(p0);
        }
      });
  }

  public static void reset(com.nortevio.ytxmobile.show.dialog.NoPermissionDialog target) {
    target.contentView = null;
  }
}
