/*
 * Fills the error row holder's single text field with the view found under tv_error_code_type in
 * the given source, and sets that field back to null on reset.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class TextLiveStrategyAdapter$ErrorViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TextLiveStrategyAdapter.ErrorViewHolder target, Object source) {
    target.contentView = (TextView) finder.findRequiredView(source, R.id.tv_error_code_type, "field 'contentView'");
  }

  public static void reset(TextLiveStrategyAdapter.ErrorViewHolder target) {
    target.contentView = null;
  }
}
