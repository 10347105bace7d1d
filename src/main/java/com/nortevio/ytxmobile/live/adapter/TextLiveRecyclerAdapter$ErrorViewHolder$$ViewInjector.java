/*
 * Stores the error row's one TextView, found by R.id.tv_error_code_type, in
 * ErrorViewHolder.contentView when inject runs, and reset sets that field back to null.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class TextLiveRecyclerAdapter$ErrorViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TextLiveRecyclerAdapter.ErrorViewHolder target, Object source) {
    target.contentView = (TextView) finder.findRequiredView(source, R.id.tv_error_code_type, "field 'contentView'");
  }

  public static void reset(TextLiveRecyclerAdapter.ErrorViewHolder target) {
    target.contentView = null;
  }
}
