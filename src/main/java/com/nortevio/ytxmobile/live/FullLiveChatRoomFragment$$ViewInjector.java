/*
 * Binds the chat-room fragment's fields to views found by id in its inflated layout and attaches
 * listeners that forward clicks and touches to the fragment's handler methods. The fragment's
 * onCreateView calls ButterKnife.inject, which leads here, and it reads the bound fields from then
 * on. reset sets the same ten fields back to null.
 */
package com.nortevio.ytxmobile.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.widgets.ExpertRelativeLayout;

import ru.vang.progressswitcher.ProgressWidget;

public class FullLiveChatRoomFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FullLiveChatRoomFragment target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.ll_fast_reply, "field 'fastReplyLayout'");
    target.fastReplyLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_expert_container, "field 'expertLinearLayout'");
    target.expertLinearLayout = (ExpertRelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_comment_panel_content, "field 'commentPanelContent'");
    target.commentPanelContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_comment_panel, "field 'commentPanel'");
    target.commentPanel = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_comment_panel_send, "field 'commentPanelSend' and method 'onClick'");
    target.commentPanelSend = (TextView) view;
    // The debouncing listener drops clicks that arrive in quick succession, so one burst of taps
    // on send reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forward_content, "field 'forwardContentView'");
    target.forwardContentView = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView' and method 'onChatContainerTouch'");
    target.recyclerView = (SuperRecyclerView) view;
    // onChatContainerTouch always returns false, so this listener never consumes the touch and the
    // list still scrolls and refreshes as usual.
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(
          View v,
          MotionEvent event
        ) {
          return target.onChatContainerTouch();
        }
      });
    // This view gets only a listener, with no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_hide_comment_panel, "method 'onCloseCommentClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onCloseCommentClick();
        }
      });
    // The empty view and the error container share the recycler's touch handler, so touching any
    // of the three closes an open comment panel.
    view = finder.findRequiredView(source, R.id.rl_container_empty_view, "method 'onChatContainerTouch'");
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(
          View v,
          MotionEvent event
        ) {
          return target.onChatContainerTouch();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_error_text_container, "method 'onChatContainerTouch'");
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(
          View v,
          MotionEvent event
        ) {
          return target.onChatContainerTouch();
        }
      });
  }

  /**
   * Only fields are cleared here; listeners already set on the views stay attached.
   */
  public static void reset(FullLiveChatRoomFragment target) {
    target.fastReplyLayout = null;
    target.expertLinearLayout = null;
    target.commentPanelContent = null;
    target.commentPanel = null;
    target.commentPanelSend = null;
    target.forwardContentView = null;
    target.swipeRefreshLayoutEmptyView = null;
    target.progressWidget = null;
    target.progressBar = null;
    target.recyclerView = null;
  }
}
