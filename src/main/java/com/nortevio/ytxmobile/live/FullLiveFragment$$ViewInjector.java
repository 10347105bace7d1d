/*
 * Binds the views of the full-screen live layout to FullLiveFragment. inject looks up each view by
 * id through the ButterKnife finder, casts it to the field's type and stores it on the target. For
 * ids that have handlers it attaches a DebouncingOnClickListener that forwards the click to a
 * target method. FullLiveFragment.onCreateView reaches inject through ButterKnife.inject(this,
 * contentView), so the fragment's fields stay null until then. reset clears every field that
 * inject sets but leaves the listeners on the views. Every lookup is required, so a layout missing
 * any listed id stops inject with an exception whose text includes the quoted field or method
 * description.
 */
package com.nortevio.ytxmobile.live;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.widgets.GlobalQuotePriceView;
import com.nortevio.ytxmobile.support.widgets.SwipeLayout;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class FullLiveFragment$$ViewInjector {
  /**
   * source is the inflated content view passed in by onCreateView. The single local view is reused
   * for every lookup, so each listener captures only target and receives the clicked view as its
   * argument. The casts assume the layout declares each id with the matching widget type; a
   * mismatch fails with ClassCastException during injection rather than later.
   */
  public static void inject(ButterKnife.Finder finder, final FullLiveFragment target, Object source) {
    View view;
    // The root swipe layout is both stored and made clickable. A tap on it goes to onScreenClicked
    // with the tapped view, which chooses between hiding the keyboard, collapsing the upper panel
    // and toggling fullscreen.
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout' and method 'onScreenClicked'");
    target.swipeLayout = (SwipeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // fast double tap runs the handler only once.
        @Override public void doClick(
          View p0
        ) {
          target.onScreenClicked(p0);
        }
      });
    // Tapping the quote ticker opens the quote chart through onQuotePriceClick, which also turns
    // off paging and dragging until the placeholder is tapped.
    view = finder.findRequiredView(source, R.id.quote_price_view, "field 'quotePriceView' and method 'onQuotePriceClick'");
    target.quotePriceView = (GlobalQuotePriceView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onQuotePriceClick(p0);
        }
      });
    // Lookups from here to chartContainer have no handlers. noNetworkContainer, defaultLiveView,
    // commentView and bottomPartView are stored as plain View, so they need no cast.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (YtxLoadingView) view;
    view = finder.findRequiredView(source, R.id.no_network_container, "field 'noNetworkContainer'");
    target.noNetworkContainer = view;
    // surface_view is bound as the PLVideoTextureView that the fragment hands out through
    // getVideoView.
    view = finder.findRequiredView(source, R.id.surface_view, "field 'videoView'");
    target.videoView = (PLVideoTextureView) view;
    view = finder.findRequiredView(source, R.id.rl_full_screen_live_default, "field 'defaultLiveView'");
    target.defaultLiveView = view;
    view = finder.findRequiredView(source, R.id.ll_full_screen_live_comment, "field 'commentView'");
    target.commentView = view;
    view = finder.findRequiredView(source, R.id.rl_bottom_part, "field 'bottomPartView'");
    target.bottomPartView = view;
    view = finder.findRequiredView(source, R.id.ll_chart_container, "field 'chartContainer'");
    target.chartContainer = (LinearLayout) view;
    // The avatar handler takes no argument, so the clicked view p0 is dropped. The same holds for
    // every no-argument target method further down.
    view = finder.findRequiredView(source, R.id.iv_host_avatar, "field 'hostAvatar' and method 'onClickTeacherIconOfTopbar'");
    target.hostAvatar = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickTeacherIconOfTopbar();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_host_name, "field 'hostName'");
    target.hostName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_header_gift_number, "field 'headerGiftNumber'");
    target.headerGiftNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_header_focus_number, "field 'headerFocusNumber'");
    target.headerFocusNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.live_intro_teachers_containner, "field 'teachersContainer'");
    target.teachersContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_live_intro_teacher_icon, "field 'teacherIcon' and method 'onIntroTeacherClick'");
    target.teacherIcon = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onIntroTeacherClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_live_intro_teacher_brife, "field 'introTeacherBrifeTxt'");
    target.introTeacherBrifeTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_live_intro_teacher_focus, "field 'introTeacherFocusTxt'");
    target.introTeacherFocusTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_live_intro_teacher_like, "field 'introTeacherLikeTxt'");
    target.introTeacherLikeTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_live_intro_teacher_tradeplan_joinNum, "field 'introTeacherTradePlanJoinNum'");
    target.introTeacherTradePlanJoinNum = (TextView) view;
    // The follow button both shows the follow state and triggers onClickFollowTeacherButton.
    // showFollowState disables it once the user follows, and a disabled view delivers no clicks to
    // this listener.
    view = finder.findRequiredView(source, R.id.tv_live_intro_follow, "field 'followView' and method 'onClickFollowTeacherButton'");
    target.followView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickFollowTeacherButton();
        }
      });
    view = finder.findRequiredView(source, R.id.room_name, "field 'roomName'");
    target.roomName = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_comment_panel, "field 'commentPanel'");
    target.commentPanel = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_comment_panel_temp, "field 'commentPanelTemp'");
    target.commentPanelTemp = view;
    view = finder.findRequiredView(source, R.id.et_comment_panel_content, "field 'commentPanelContent'");
    target.commentPanelContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_fast_reply, "field 'fastReplyLayout'");
    target.fastReplyLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_show_hide_comment_layout, "field 'showHideCommentLayout'");
    target.showHideCommentLayout = view;
    view = finder.findRequiredView(source, R.id.rl_show_comment, "field 'showCommentLayout'");
    target.showCommentLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_comment_number, "field 'commentNumber'");
    target.commentNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_hide_comment, "field 'hideCommentLayout'");
    target.hideCommentLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.fl_trade_plan, "field 'tradeplanLayout'");
    target.tradeplanLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.rl_gift_container, "field 'giftContainer'");
    target.giftContainer = (RelativeLayout) view;
    // giftBtn is stored as a plain View, yet onGiftBtnClick casts the view it receives to
    // PieImageView. The iv_gift_btn element in the layout therefore has to be a PieImageView.
    view = finder.findRequiredView(source, R.id.iv_gift_btn, "field 'giftBtn' and method 'onGiftBtnClick'");
    target.giftBtn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onGiftBtnClick(p0);
        }
      });
    // The comment button and the et_comment_panel_content_temp box bound further down both end in
    // onCommentClick.
    view = finder.findRequiredView(source, R.id.iv_comment_btn, "field 'commentBtn' and method 'onCommentClick'");
    target.commentBtn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCommentClick();
        }
      });
    // Both ViewStub fields hold the stubs themselves, and a stub can be inflated only once.
    // showIdleTeacherIntro inflates the first; the second is handed out by getPlayerStub.
    view = finder.findRequiredView(source, R.id.vs_live_idle_teacher_intro, "field 'liveIdleTeacherIntroduceView'");
    target.liveIdleTeacherIntroduceView = (ViewStub) view;
    view = finder.findRequiredView(source, R.id.rl_live_audio_container, "field 'liveAudioContainer'");
    target.liveAudioContainer = view;
    view = finder.findRequiredView(source, R.id.vs_live_full_teacher_img, "field 'audioBackgroundViewStub'");
    target.audioBackgroundViewStub = (ViewStub) view;
    // From here on the ids are bound to handlers only. No field receives these views, which is why
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_share_layout, "method 'onShareClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onShareClick();
        }
      });
    // onSwitcherClick casts this view to CheckBox and reads its checked state. By the time the
    // click is delivered, the checkbox has already toggled.
    view = finder.findRequiredView(source, R.id.cb_interact_switcher, "method 'onSwitcherClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSwitcherClick(p0);
        }
      });
    // exitLive finishes the host activity, which closes the whole live screen.
    view = finder.findRequiredView(source, R.id.iv_exit_live, "method 'exitLive'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.exitLive(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_refresh, "method 'onRefreshClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRefreshClicked(p0);
        }
      });
    // Tapping the placeholder closes the quote chart and turns paging and dragging back on,
    // undoing onQuotePriceClick.
    view = finder.findRequiredView(source, R.id.view_placeholder, "method 'onPlaceholderClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPlaceholderClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_live_intro_scrip, "method 'onClickScripTeacherButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickScripTeacherButton();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_live_strategy, "method 'onClickStrategyButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickStrategyButton(p0);
        }
      });
    // Same handler as commentBtn: tapping the temporary input box opens the keyboard on the real
    // editor.
    view = finder.findRequiredView(source, R.id.et_comment_panel_content_temp, "method 'onCommentClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCommentClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hide_comment_panel, "method 'onCloseCommentClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCloseCommentClick();
        }
      });
    // The send button's handler is the fragment's onClick, which sends the editor's current text
    // to the presenter.
    view = finder.findRequiredView(source, R.id.tv_comment_panel_send, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Opens the trade plan without a transition animation through jumpToTradePlan.
    view = finder.findRequiredView(source, R.id.live_full_live_intro_tradeplanbtn, "method 'jumpToTradePlan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpToTradePlan();
        }
      });
  }

  /**
   * Clears the 36 fields set by inject, dropping the fragment's references to the view tree. The
   * listeners attached in inject stay on the views and still point at target.
   */
  public static void reset(FullLiveFragment target) {
    target.swipeLayout = null;
    target.quotePriceView = null;
    target.progress = null;
    target.noNetworkContainer = null;
    target.videoView = null;
    target.defaultLiveView = null;
    target.commentView = null;
    target.bottomPartView = null;
    target.chartContainer = null;
    target.hostAvatar = null;
    target.hostName = null;
    target.headerGiftNumber = null;
    target.headerFocusNumber = null;
    target.teachersContainer = null;
    target.teacherIcon = null;
    target.introTeacherBrifeTxt = null;
    target.introTeacherFocusTxt = null;
    target.introTeacherLikeTxt = null;
    target.introTeacherTradePlanJoinNum = null;
    target.followView = null;
    target.roomName = null;
    target.commentPanel = null;
    target.commentPanelTemp = null;
    target.commentPanelContent = null;
    target.fastReplyLayout = null;
    target.showHideCommentLayout = null;
    target.showCommentLayout = null;
    target.commentNumber = null;
    target.hideCommentLayout = null;
    target.tradeplanLayout = null;
    target.giftContainer = null;
    target.giftBtn = null;
    target.commentBtn = null;
    target.liveIdleTeacherIntroduceView = null;
    target.liveAudioContainer = null;
    target.audioBackgroundViewStub = null;
  }
}
