/*
 * Binds the error row's single text view into an ErrorViewHolder by id on inject and clears it on
 * reset; findRequiredView fails when the id is missing from the layout.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class FullLiveOpinionAdapter$ErrorViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, FullLiveOpinionAdapter.ErrorViewHolder target, Object source) {
    target.contentView = (TextView) finder.findRequiredView(source, R.id.tv_error_code_type, "field 'contentView'");
  }

  public static void reset(FullLiveOpinionAdapter.ErrorViewHolder target) {
    target.contentView = null;
  }
}
