/*
 * Binds the views of FullLiveOpinionFragment's layout to its fields and wires three click
 * handlers, and reset clears those fields again. inject looks up each id under source, casts the
 * view to the field's type, and for three views installs a listener that forwards to
 * newPointClick, hideCommentPanel or sendContent. reset nulls all eleven fields. inject must run
 * before the fragment touches any of these fields.
 */
package com.nortevio.ytxmobile.live;

import android.view.View;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

// Generated code from Butter Knife. Do not modify!
public class FullLiveOpinionFragment$$ViewInjector {
  /**
   * findRequiredView throws when the id is absent, and the quoted string names the field and
   * method for that error. The cast after each lookup throws ClassCastException if the layout
   * holds a different view type at that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.live.FullLiveOpinionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_expert_container, "field 'expertLinearLayout'");
    target.expertLinearLayout = (com.nortevio.ytxmobile.live.widgets.ExpertRelativeLayout) view;
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ru.vang.progressswitcher.ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'");
    target.superRecyclerView = (com.nortevio.superrecyclerview.SuperRecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_new_point, "field 'newPointView' and method 'newPointClick'");
    target.newPointView = (android.widget.TextView) view;
    // The debouncing listener from Butter Knife drops a click that arrives while an earlier one is
    // still being handled, so a fast double tap calls newPointClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.newPointClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'progressBar'");
    target.progressBar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.ll_comment_panel, "field 'commentPanel'");
    target.commentPanel = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_comment_panel_content, "field 'commentEditText'");
    target.commentEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tv_forward_content, "field 'contentForwardText'");
    target.contentForwardText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_hide_comment_panel, "field 'hideCommentImage' and method 'hideCommentPanel'");
    target.hideCommentImage = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.hideCommentPanel(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_comment_panel_send, "field 'sendTextView' and method 'sendContent'");
    target.sendTextView = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendContent(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, in the same order, so the fragment stops referencing the
   * destroyed view tree.
   */
  public static void reset(com.nortevio.ytxmobile.live.FullLiveOpinionFragment target) {
    target.expertLinearLayout = null;
    target.swipeRefreshLayoutEmptyView = null;
    target.progressWidget = null;
    target.superRecyclerView = null;
    target.newPointView = null;
    target.progressBar = null;
    target.commentPanel = null;
    target.commentEditText = null;
    target.contentForwardText = null;
    target.hideCommentImage = null;
    target.sendTextView = null;
  }
}
