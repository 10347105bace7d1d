/*
 * Binds EditProfileActivity. inject stores the nickname input and the confirm button and routes
 * debounced confirm clicks to onConfirmClick. reset clears both fields.
 */
package com.nortevio.ytxmobile.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

public class EditProfileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditProfileActivity target, Object source) {
    target.nickname = (EditText) finder.findRequiredView(source, R.id.et_nickname, "field 'nickname'");
    View view;
    // The description names both the field and the method, so a missing btn_confirm reports both
    // in the exception.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onConfirmClick'");
    target.confirmBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onConfirmClick(clicked);
        }
      });
  }

  public static void reset(EditProfileActivity target) {
    target.nickname = null;
    target.confirmBtn = null;
  }
}
