/*
 * Binds the "me" screen's views into a MeFragment and wires their click handlers. inject looks up
 * each id in source through the ButterKnife finder, casts the view to the field's type and stores
 * it on the fragment. For ids that have a handler, it attaches a DebouncingOnClickListener that
 * forwards to the fragment method. reset clears the same nineteen fields that inject assigns but
 * leaves the listeners attached. inject has to run against an inflated layout before any fragment
 * code reads these fields.
 */
package com.nortevio.ytxmobile.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

public class MeFragment$$ViewInjector {
  /**
   * findRequiredView throws an exception naming the quoted field or method when the id is absent
   * from source, so a layout missing any of these ids fails here rather than later with a null
   * field. Each cast throws ClassCastException if the layout declares a different view type for
   * that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.me.MeFragment fragment, Object source) {
    fragment.openAccountTip = (TextView) finder.findRequiredView(source, R.id.tv_open_account_tip, "field 'openAccountTip'");
    fragment.feedback = (TextView) finder.findRequiredView(source, R.id.tv_feedback, "field 'feedback'");
    fragment.feedbackTip = (TextView) finder.findRequiredView(source, R.id.tv_feedback_tip, "field 'feedbackTip'");
    fragment.userAvatar = (ImageView) finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    fragment.userName = (TextView) finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    // The local view is reused for every id that is both stored and clicked, so the listener goes
    // on the same view the field holds.
    View view = finder.findRequiredView(source, R.id.btn_edit_profile, "field 'nicknameBtn' and method 'onEditProfileClick'");
    fragment.nicknameBtn = (Button) view;
    // The anonymous listener captures the final fragment parameter, so the view keeps the fragment
    // reachable for as long as it holds the listener. doClick runs only for clicks that the
    // debouncing base class lets through.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          fragment.onEditProfileClick(v);
        }
      });
    fragment.llUserInfo = (RelativeLayout) finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'");
    view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'onLoginClick'");
    fragment.llLogin = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          fragment.onLoginClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'exitTV' and method 'onExitClick'");
    fragment.exitTV = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          fragment.onExitClick(v);
        }
      });
    fragment.mainScrollView = (ScrollView) finder.findRequiredView(source, R.id.sv_me, "field 'mainScrollView'");
    view = finder.findRequiredView(source, R.id.rl_open_account, "field 'openAccountButton' and method 'onOpenAccountClick'");
    // There is no cast here because the field is typed View, so any view class under this id is
    // accepted.
    fragment.openAccountButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          fragment.onOpenAccountClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_bind_phone, "field 'bindPhoneBtn' and method 'onBindPhoneClick'");
    fragment.bindPhoneBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // onBindPhoneClick takes no argument, so the clicked view v is dropped. The same holds
          // for every other handler called without v.
          fragment.onBindPhoneClick();
        }
      });
    fragment.phoneNumber = (TextView) finder.findRequiredView(source, R.id.tv_phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'settingLayout' and method 'onSettingClick'");
    fragment.settingLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          fragment.onSettingClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_debug_setting, "field 'debugSettingLayout' and method 'onDebugSettnigClick'");
    fragment.debugSettingLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          fragment.onDebugSettnigClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_chose_markets, "field 'choseLayout' and method 'onShowChoseExchangeBourse'");
    fragment.choseLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          fragment.onShowChoseExchangeBourse();
        }
      });
    fragment.ytxTitle = (YtxTitle) finder.findRequiredView(source, R.id.ytx_title, "field 'ytxTitle'");
    fragment.chooseBusinessText = (TextView) finder.findRequiredView(source, R.id.tv_chose_content, "field 'chooseBusinessText'");
    fragment.infoIcon = (ImageView) finder.findRequiredView(source, R.id.iv_info, "field 'infoIcon'");
    ((View) finder.findRequiredView(source, R.id.ll_info_remind, "method 'onInfoRemindClick'"))
      .setOnClickListener(
        new DebouncingOnClickListener() {
          // These last five ids are looked up only to attach listeners. No field keeps them, which
          // is why reset has nothing to clear for them.
          @Override public void doClick(
            View v
          ) {
            fragment.onInfoRemindClick();
          }
        });
    ((View) finder.findRequiredView(source, R.id.rl_feedback, "method 'onFeedBackClick'"))
      .setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View v
          ) {
            fragment.onFeedBackClick(v);
          }
        });
    ((View) finder.findRequiredView(source, R.id.rl_check_update, "method 'onCheckUpdateClick'"))
      .setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View v
          ) {
            fragment.onCheckUpdateClick(v);
          }
        });
    ((View) finder.findRequiredView(source, R.id.rl_trade_knowledge, "method 'onTradeKnowledgeClick'"))
      .setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View v
          ) {
            fragment.onTradeKnowledgeClick(v);
          }
        });
    ((View) finder.findRequiredView(source, R.id.ll_about, "method 'onAboutClick'"))
      .setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View v
          ) {
            fragment.onAboutClick(v);
          }
        });
  }

  /**
   * This only assigns null, so calling it twice or before inject does nothing harmful. Afterwards
   * the fragment no longer reaches the old layout's views, but any code reading these fields gets
   * null until the next inject.
   */
  public static void reset(com.nortevio.ytxmobile.me.MeFragment fragment) {
    fragment.openAccountTip = null;
    fragment.feedback = null;
    fragment.feedbackTip = null;
    fragment.userAvatar = null;
    fragment.userName = null;
    fragment.nicknameBtn = null;
    fragment.llUserInfo = null;
    fragment.llLogin = null;
    fragment.exitTV = null;
    fragment.mainScrollView = null;
    fragment.openAccountButton = null;
    fragment.bindPhoneBtn = null;
    fragment.phoneNumber = null;
    fragment.settingLayout = null;
    fragment.debugSettingLayout = null;
    fragment.choseLayout = null;
    fragment.ytxTitle = null;
    fragment.chooseBusinessText = null;
    fragment.infoIcon = null;
  }
}
