/*
 * Fills the fragment's view fields from a source view by id and routes taps on the add row to
 * showAddView. It also gathers the add panel's confirm, cancel and delete buttons into one list.
 * Each lookup is required, and reset later nulls the same four fields.
 */
package com.nortevio.ytxmobile.home.warning;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

public class WarningSettingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.home.warning.WarningSettingFragment target, Object source) {
    target.addSetting = (RelativeLayout) finder.findRequiredView(source, R.id.rl_add_setting, "field 'addSetting'");
    target.priceEditor = (EditText) finder.findRequiredView(source, R.id.et_price_editor, "field 'priceEditor'");
    target.addConfirm = (Button) finder.findRequiredView(source, R.id.btn_add_confirm, "field 'addConfirm'");
    View view;
    view = finder.findRequiredView(source, R.id.rl_show_add_view, "method 'showAddView'");
    // DebouncingOnClickListener drops rapid repeat taps, so showAddView runs once per burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showAddView();
        }
      });
    // btn_add_confirm is looked up a second time, so the same button is both addConfirm and the
    // first item of buttons.
    target.buttons = ButterKnife.Finder.listOf(
        (Button) finder.findRequiredView(source, R.id.btn_add_confirm, "buttons"), 
        (Button) finder.findRequiredView(source, R.id.btn_add_cancel, "buttons"), 
        (Button) finder.findRequiredView(source, R.id.btn_add_delete, "buttons"));
  }

  /**
   * Only the fields are cleared; the listener already set on rl_show_add_view is left in place.
   */
  public static void reset(com.nortevio.ytxmobile.home.warning.WarningSettingFragment target) {
    target.addSetting = null;
    target.priceEditor = null;
    target.addConfirm = null;
    target.buttons = null;
  }
}
