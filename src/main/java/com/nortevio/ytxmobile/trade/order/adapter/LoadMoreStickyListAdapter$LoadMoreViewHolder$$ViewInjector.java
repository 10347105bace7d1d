/*
 * Binds the three views of a load-more row to the fields of its LoadMoreViewHolder, and clears
 * those fields again.
 */
package com.nortevio.ytxmobile.trade.order.adapter;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class LoadMoreStickyListAdapter$LoadMoreViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field description when the id
   * is absent from source, so all three ids must exist in the row layout.
   */
  public static void inject(ButterKnife.Finder finder, final LoadMoreStickyListAdapter.LoadMoreViewHolder target, Object source) {
    target.itemContainerView = (LinearLayout) finder.findRequiredView(source, R.id.ll_item_container, "field 'itemContainerView'");
    target.loadMoreView = (TextView) finder.findRequiredView(source, R.id.tv_load_more, "field 'loadMoreView'");
    target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.pb_progress, "field 'progressBar'");
  }

  /**
   * Sets all three view references to null.
   */
  public static void reset(LoadMoreStickyListAdapter.LoadMoreViewHolder target) {
    target.itemContainerView = null;
    target.loadMoreView = null;
    target.progressBar = null;
  }
}
