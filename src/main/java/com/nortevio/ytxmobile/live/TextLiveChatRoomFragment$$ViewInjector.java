/*
 * Binds the chat room fragment's views and click handlers from an inflated layout, and clears the
 * view fields again. inject looks up each id through ButterKnife's Finder, casts the view it finds
 * and stores it on the target. The send and comment buttons both forward to target.onClick with
 * the clicked view, and the hide icon calls onCloseCommentClick; each handler is wrapped in a
 * DebouncingOnClickListener. reset sets the nine view fields back to null.
 */
package com.nortevio.ytxmobile.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.ytxmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class TextLiveChatRoomFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TextLiveChatRoomFragment target, Object source) {
    // findRequiredView throws when the id is not found under source, and the quoted text names the
    // binding in that error message. The cast throws if the layout uses a different view class for
    // that id.
    target.commentPanelContent = (EditText) finder.findRequiredView(source, R.id.et_comment_panel_content, "field 'commentPanelContent'");
    target.commentPanel = (LinearLayout) finder.findRequiredView(source, R.id.ll_comment_panel, "field 'commentPanel'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_comment_panel_send, "field 'commentPanelSend' and method 'onClick'");
    target.commentPanelSend = (TextView) view;
    // This listener and the next both call the same onClick, which tells the two buttons apart by
    // the clicked view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'commentBtn' and method 'onClick'");
    target.commentBtn = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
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
    view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
    target.recyclerView = (SuperRecyclerView) view;
    // The hide icon gets only a listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_hide_comment_panel, "method 'onCloseCommentClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onCloseCommentClick();
        }
      });
  }

  /**
   * Only the field references are dropped; the click listeners stay set on the views.
   */
  public static void reset(TextLiveChatRoomFragment target) {
    target.commentPanelContent = null;
    target.commentPanel = null;
    target.commentPanelSend = null;
    target.commentBtn = null;
    target.forwardContentView = null;
    target.swipeRefreshLayoutEmptyView = null;
    target.progressWidget = null;
    target.progressBar = null;
    target.recyclerView = null;
  }
}
