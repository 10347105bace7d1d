/*
 * Binds AdvertisementDialog's views by id and wires click handling. inject looks up each required
 * view and assigns it to the dialog's field. For the image, the container and the close icon, it
 * sends clicks through debouncing listeners to the dialog's single onClick. reset clears the four
 * view fields.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

public class AdvertisementDialog$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source; each description string names the
   * field or method for that error.
   */
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.support.widgets.AdvertisementDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'imageView' and method 'onClick'");
    target.imageView = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.pb_image_progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'containerView' and method 'onClick'");
    target.containerView = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    target.closeView = (LinearLayout) finder.findRequiredView(source, R.id.ll_close_button, "field 'closeView'");
    // The close icon only gets a listener; no dialog field holds it.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  public static void reset(com.nortevio.ytxmobile.support.widgets.AdvertisementDialog target) {
    target.imageView = null;
    target.progressBar = null;
    target.containerView = null;
    target.closeView = null;
  }
}
