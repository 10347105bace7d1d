/*
 * Looks up the six views of a fire-news row by id in the given source and assigns them to the
 * holder's fields. Each lookup is required, so an absent id fails with the field description
 * passed alongside it. reset nulls the same six fields so the holder drops its view references.
 */
package com.nortevio.ytxmobile.home.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class FiringDeliveryAdapter$FiringDeliveryViewHolder$$ViewInjector {
  /**
   * Reached through ButterKnife.inject in the FiringDeliveryViewHolder constructor, with the row's
   * item view as the source.
   */
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.home.adapter.FiringDeliveryAdapter.FiringDeliveryViewHolder target, Object source) {
    target.topTime = (RelativeLayout) finder.findRequiredView(source, R.id.top_time, "field 'topTime'");
    target.timeView = (TextView) finder.findRequiredView(source, R.id.fire_event_date, "field 'timeView'");
    target.bottomLine = (ImageView) finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.fireContent = (TextView) finder.findRequiredView(source, R.id.fire_content, "field 'fireContent'");
    target.leftTime = (TextView) finder.findRequiredView(source, R.id.left_time, "field 'leftTime'");
    target.dot = (ImageView) finder.findRequiredView(source, R.id.dot, "field 'dot'");
  }

  public static void reset(com.nortevio.ytxmobile.home.adapter.FiringDeliveryAdapter.FiringDeliveryViewHolder target) {
    target.topTime = null;
    target.timeView = null;
    target.bottomLine = null;
    target.fireContent = null;
    target.leftTime = null;
    target.dot = null;
  }
}
