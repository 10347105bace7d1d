/*
 * Binds the views of a TextLiveMainFragment from a layout source and wires their clicks, then
 * clears those fields again in reset. inject looks up each id through the Finder, casts the view
 * to the field's type and stores it on the target. Clickable views get a DebouncingOnClickListener
 * that forwards to a handler on the target. reset nulls the same nine fields but leaves the
 * listeners on the views.
 */
package com.nortevio.ytxmobile.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

public class TextLiveMainFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source; the quoted text names the field and
   * method that needed it, so the error says which binding broke.
   */
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.live.TextLiveMainFragment target, Object source) {
    target.expertLinearLayout = (com.nortevio.ytxmobile.live.widgets.ExpertRelativeLayout) finder.findRequiredView(source, R.id.ll_expert_container, "field 'expertLinearLayout'");
    View view;
    // One View local is reused so that a single lookup both fills the field and receives the click
    // listener.
    view = finder.findRequiredView(source, R.id.view_global_quote, "field 'quotePriceView' and method 'onTabClick'");
    target.quotePriceView = (com.nortevio.ytxmobile.live.widgets.GlobalQuotePriceView) view;
    // The debouncing listener ignores clicks that arrive before the click being handled has
    // finished, so a fast double tap runs onTabClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onTabClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_opinions, "field 'opinionsView' and method 'onTabClick'");
    target.opinionsView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onTabClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_chat_room, "field 'chatRoomView' and method 'onTabClick'");
    target.chatRoomView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onTabClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_strategy, "field 'strategyView' and method 'onTabClick'");
    target.strategyView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onTabClick(view);
        }
      });
    // This view's click calls hideVideoStartHint rather than onTabClick, so tapping the notice
    // only hides it.
    view = finder.findRequiredView(source, R.id.notify_video_start, "field 'notifyVideoStart' and method 'hideVideoStartHint'");
    target.notifyVideoStart = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.hideVideoStartHint();
        }
      });
    target.chartContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_chart_container, "field 'chartContainer'");
    target.tradeplanTab = (TextView) finder.findRequiredView(source, R.id.tv_tab_tradeplan, "field 'tradeplanTab'");
    target.ytxTitle = (com.nortevio.ytxmobile.support.widgets.YtxTitle) finder.findRequiredView(source, R.id.ytx_title, "field 'ytxTitle'");
    // view_placeholder has a click handler but no field, which is why reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.view_placeholder, "method 'onPlaceholderClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onPlaceholderClick(view);
        }
      });
  }

  /**
   * Called when the fragment's view is torn down; afterwards every bound field is null until the
   * next inject.
   */
  public static void reset(com.nortevio.ytxmobile.live.TextLiveMainFragment target) {
    target.expertLinearLayout = null;
    target.quotePriceView = null;
    target.opinionsView = null;
    target.chatRoomView = null;
    target.strategyView = null;
    target.notifyVideoStart = null;
    target.chartContainer = null;
    target.tradeplanTab = null;
    target.ytxTitle = null;
  }
}
