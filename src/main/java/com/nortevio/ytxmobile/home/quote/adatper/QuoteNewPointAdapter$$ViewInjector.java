/*
 * Binds the red-point image of a QuoteNewPointAdapter and routes clicks on the viewpoint button to
 * its showPopup method.
 */
package com.nortevio.ytxmobile.home.quote.adatper;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

public class QuoteNewPointAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuoteNewPointAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quote_red_point, "field 'redPoint'");
    target.redPoint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ib_quote_viewpoint, "method 'showPopup'");
    // The debouncing listener drops rapid repeat clicks, so a double tap opens one popup.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showPopup();
        }
      });
  }

  /**
   * Only the image reference is cleared; the click listener stays attached to the button.
   */
  public static void reset(QuoteNewPointAdapter target) {
    target.redPoint = null;
  }
}
