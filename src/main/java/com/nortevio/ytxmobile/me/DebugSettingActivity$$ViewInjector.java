/*
 * Wires DebugSettingActivity's settings panel. inject binds four switches and four text views and
 * stores all but one switch in fields. Every switch reports to the single onCheckedChanged
 * handler, which must tell them apart by the button it receives. Both the device-info and
 * user-name texts call onDeviceInfoClick. reset clears the seven fields.
 */
package com.nortevio.ytxmobile.me;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

public class DebugSettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DebugSettingActivity target, Object source) {
    View view;
    // Checked-change listeners are not debounced. CompoundButton calls them when the state changes
    // from code as well as from a tap, so a setChecked call made after inject also runs the
    // handler.
    view = finder.findRequiredView(source, R.id.switch_to_debug, "field 'switchDebug' and method 'onCheckedChanged'");
    target.switchDebug = (Switch) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onCheckedChanged(button, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.turn_off_push, "field 'turnOffPush' and method 'onCheckedChanged'");
    target.turnOffPush = (Switch) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onCheckedChanged(button, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.switch_to_easechat, "field 'switchEasechat' and method 'onCheckedChanged'");
    target.switchEasechat = (Switch) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onCheckedChanged(button, isChecked);
        }
      });
    // csrId and cusId are stored but get no listener.
    target.csrId = (TextView) finder.findRequiredView(source, R.id.tv_csr_id, "field 'csrId'");
    view = finder.findRequiredView(source, R.id.tv_device_info, "field 'deviceInfo' and method 'onDeviceInfoClick'");
    target.deviceInfo = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onDeviceInfoClick(clicked);
        }
      });
    // This uses the same handler as deviceInfo, so the clicked argument is the way to know which
    // of the two texts was tapped.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'username' and method 'onDeviceInfoClick'");
    target.username = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onDeviceInfoClick(clicked);
        }
      });
    target.cusId = (TextView) finder.findRequiredView(source, R.id.tv_cus_id, "field 'cusId'");
    // This switch has no field. Inside the handler it is recognised by the button argument, for
    // example by comparing its id with R.id.switch_close_debug_setting.
    view = finder.findRequiredView(source, R.id.switch_close_debug_setting, "method 'onCheckedChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onCheckedChanged(button, isChecked);
        }
      });
  }

  /**
   * The close switch has no field and is not cleared here, and every listener stays on its view.
   */
  public static void reset(DebugSettingActivity target) {
    target.switchDebug = null;
    target.turnOffPush = null;
    target.switchEasechat = null;
    target.csrId = null;
    target.deviceInfo = null;
    target.username = null;
    target.cusId = null;
  }
}
