/*
 * Binds ChatActivity's views and callbacks from a layout source and releases them again. inject
 * looks up each view by id through the finder, stores it in the activity's field and wires click,
 * text-change and touch callbacks to the activity's methods. reset clears the same fields, so it
 * belongs after inject, when the views are going away.
 */
package com.nortevio.ytxmobile.chat;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.KeyboardDetectorRelativeLayout;

public class ChatActivity$$ViewInjector {
  /**
   * Every lookup here is required; ButterKnife's findRequiredView throws with the quoted
   * description when an id is missing, rather than leaving a field null.
   */
  public static void inject(ButterKnife.Finder finder, final ChatActivity target, Object source) {
    target.contentContainer = (KeyboardDetectorRelativeLayout) finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.csrNameText = (TextView) finder.findRequiredView(source, R.id.tv_csr_name, "field 'csrNameText'");
    target.csrStatusText = (TextView) finder.findRequiredView(source, R.id.tv_csr_status, "field 'csrStatusText'");
    // Reused for each id that also needs a listener, so each cast and listener applies to the
    // lookup just above it.
    View view;
    view = finder.findRequiredView(source, R.id.btn_send, "field 'sendButton' and method 'onSendClick'");
    target.sendButton = (Button) view;
    // DebouncingOnClickListener drops clicks that come too close after an earlier one, so a quick
    // double tap sends once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_message, "field 'messageText' and method 'onMessageTextChanged'");
    target.messageText = (EditText) view;
    ((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3) {
      }
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3) {
        target.onMessageTextChanged(p0, p1, p2, p3);
      }
      @Override
      public void afterTextChanged(
        Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.chat_list, "field 'chatRecyclerView' and method 'onChatListClick'");
    target.chatRecyclerView = (RecyclerView) view;
    // The handler's result is returned, so when onChatListClick returns true the list does not
    // handle that touch itself.
    view.setOnTouchListener(
      new android.view.View.OnTouchListener() {
        @Override public boolean onTouch(
          android.view.View p0,
          android.view.MotionEvent p1
        ) {
          return target.onChatListClick(p0, p1);
        }
      });
    // maskView and bottomContainer are only stored; no listener is attached to them.
    target.maskView = finder.findRequiredView(source, R.id.rl_chat_mask, "field 'maskView'");
    view = finder.findRequiredView(source, R.id.tv_call_back, "field 'callBackView' and method 'onCallBackClick'");
    target.callBackView = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCallBackClick(p0);
        }
      });
    target.bottomContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_chat_bottom_container, "field 'bottomContainer'");
    // The back icon and toolbar are looked up only for their listeners; no field keeps them, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chat_toolbar, "method 'onChatToolBarClick'");
    // Like the chat list, the toolbar's touch is consumed whenever onChatToolBarClick returns
    // true.
    view.setOnTouchListener(
      new android.view.View.OnTouchListener() {
        @Override public boolean onTouch(
          android.view.View p0,
          android.view.MotionEvent p1
        ) {
          return target.onChatToolBarClick(p0, p1);
        }
      });
  }
  /**
   * Nulls every field that inject set; the listeners stay on the views themselves.
   */
  public static void reset(ChatActivity target) {
    target.contentContainer = null;
    target.csrNameText = null;
    target.csrStatusText = null;
    target.sendButton = null;
    target.messageText = null;
    target.chatRecyclerView = null;
    target.maskView = null;
    target.callBackView = null;
    target.bottomContainer = null;
  }
}
