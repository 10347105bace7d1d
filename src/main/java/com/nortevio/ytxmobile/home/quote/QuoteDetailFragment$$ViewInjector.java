/*
 * Binds the view fields and the portrait-button click of a QuoteDetailFragment and clears them
 * again. inject looks each view up by resource id through the ButterKnife finder. Required views
 * fail the lookup with the field name as the message, while optional ones may come back null.
 * reset nulls the same seven fields so the fragment keeps no references once its view is gone.
 */
package com.nortevio.ytxmobile.home.quote;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

public class QuoteDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuoteDetailFragment target, Object source) {
    View view;
    target.stubProductIntroduce = (ViewStub) finder.findOptionalView(source, R.id.vs_product_introduce);
    target.content = (ViewGroup) finder.findRequiredView(source, R.id.container, "field 'content'");
    target.quotationView = (ViewGroup) finder.findRequiredView(source, R.id.rl_quotation, "field 'quotationView'");
    target.stubSlideChartEducation = (ViewStub) finder.findRequiredView(source, R.id.vs_slide_chart_education, "field 'stubSlideChartEducation'");
    target.stubDragChartEducation = (ViewStub) finder.findRequiredView(source, R.id.vs_drag_chart_education, "field 'stubDragChartEducation'");
    target.ytxTitle = (YtxTitle) finder.findOptionalView(source, R.id.ytx_title);
    target.titleRightAction = (LinearLayout) finder.findOptionalView(source, R.id.rl_right_action);
    // The portrait button is optional, so the click handler is attached only when the layout
    // contains it.
    view = finder.findOptionalView(source, R.id.btn_change_to_portrait);
    if (view != null) {
      // DebouncingOnClickListener ignores rapid repeat taps and forwards each accepted click to
      // changeToPortrait on the captured target.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clickedView
          ) {
            target.changeToPortrait();
          }
        });
    }
  }

  public static void reset(QuoteDetailFragment target) {
    target.stubProductIntroduce = null;
    target.content = null;
    target.quotationView = null;
    target.stubSlideChartEducation = null;
    target.stubDragChartEducation = null;
    target.ytxTitle = null;
    target.titleRightAction = null;
  }
}
