/*
 * Binds the views of a home-page layout into a HomePageActivityProcessor's fields and routes their
 * clicks to its handler methods. inject looks up each view by id through the ButterKnife Finder,
 * casts it to the field's type, and gives each clickable id a debouncing listener that forwards to
 * the target. reset nulls the twelve fields that inject assigned, so the target stops holding the
 * views. The click listeners stay on the views.
 */
package com.nortevio.ytxmobile.home.consumer.BigPanActiveUser;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

public class HomePageActivityProcessor$$ViewInjector {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes injection fail; the
   * quoted text names the field or method for that failure message. The target is final so the
   * anonymous listeners can call back into it.
   */
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.home.consumer.BigPanActiveUser.HomePageActivityProcessor target, Object source) {
    View view;
    // The timer container is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.ll_home_downtimer_contaner, "field 'downTimerView'");
    target.downTimerView = view;
    view = finder.findRequiredView(source, R.id.tv_hot, "field 'hotText'");
    target.hotText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_popularity, "field 'popularityText'");
    target.popularityText = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_live_room, "field 'liveRoomImg' and method 'clickLiveRoom'");
    target.liveRoomImg = (ImageView) view;
    // The debouncing listener drops rapid repeat clicks before they reach the target's handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickLiveRoom(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_home_activity, "field 'activityImg'");
    target.activityImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_home_activity_teacher_show, "field 'teacherShow'");
    target.teacherShow = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_activity_teacher_detial, "field 'teacherDetail'");
    target.teacherDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.fl_activity_overlay, "field 'activityOverlay'");
    target.activityOverlay = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.fl_live_room_overlay, "field 'liveRoomOverlay'");
    target.liveRoomOverlay = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.bt_activity_refresh, "field 'refreshActivityButton' and method 'onClickRefreshActivityBtn'");
    target.refreshActivityButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickRefreshActivityBtn();
        }
      });
    // One button is bound to two handlers, so its single listener calls refreshRecommendLiveRoom
    // first and then onClickRefreshLiveBtn on every click.
    view = finder.findRequiredView(source, R.id.bt_live_room_refresh, "field 'refreshLiveRoomButton', method 'refreshRecommendLiveRoom', and method 'onClickRefreshLiveBtn'");
    target.refreshLiveRoomButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.refreshRecommendLiveRoom(v);
          target.onClickRefreshLiveBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_home_page_activity_live_container, "field 'activtyAndLiveContainer'");
    target.activtyAndLiveContainer = (LinearLayout) view;
    // These last two ids have click handlers but no field, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_home_activity_act_contanner, "method 'onClickActivityIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickActivityIcon();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_live_list, "method 'click2liveList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click2liveList(v);
        }
      });
  }

  /**
   * Only fields are nulled here. Views from a later inject call are assigned afresh.
   */
  public static void reset(com.nortevio.ytxmobile.home.consumer.BigPanActiveUser.HomePageActivityProcessor target) {
    target.downTimerView = null;
    target.hotText = null;
    target.popularityText = null;
    target.liveRoomImg = null;
    target.activityImg = null;
    target.teacherShow = null;
    target.teacherDetail = null;
    target.activityOverlay = null;
    target.liveRoomOverlay = null;
    target.refreshActivityButton = null;
    target.refreshLiveRoomButton = null;
    target.activtyAndLiveContainer = null;
  }
}
