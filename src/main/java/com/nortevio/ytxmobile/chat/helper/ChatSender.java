/*
 * Checks whether a customer-service chat message may be sent and then sends it. canSend tests
 * network, then login, then IM connection and auth. A failed login check starts a guest login
 * through ThirdPartyLogin, whose callbacks come back to this object. Every outgoing path ends in
 * dispatch, which hands the message to the shared ChatProxy. The connecting flag is set when the
 * platform authorizes and cleared on a login result or error, and it stops a second guest login
 * while one is in progress. requestCallback throttles callback requests to one per ten minutes
 * using lastCallbackTime.
 */
package com.nortevio.ytxmobile.chat.helper;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.data.e.Server;
import com.nortevio.im.ChatDao;
import com.nortevio.im.ChatProxy;
import com.nortevio.im.CsrCache;
import com.nortevio.im.model.Message;
import com.nortevio.im.model.VoipContent;
import com.nortevio.im.protocol.Command;
import com.nortevio.im.protocol.Packet;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.me.helper.ThirdPartyLogin;

public class ChatSender implements ThirdPartyLogin.LoginCallback {
  private Context context;
  private ChatDao imClient;
  /**
   * True between platform authorization and the login result or error; while it is set,
   * requestLogin returns without starting another login.
   */
  private boolean connecting = false;
  private ThirdPartyLogin loginManager;

  private ChatSender() {
  }

  /**
   * Instances come only from this factory, which fills every field and registers the new object as
   * the login callback before returning it.
   */
  public static ChatSender create(Context context) {
    ChatSender chatSender = new ChatSender();
    chatSender.context = context;
    chatSender.imClient = ChatDao.getInstance();
    chatSender.loginManager = ThirdPartyLogin.newInstance(context);
    chatSender.loginManager.setCallback(chatSender);
    return chatSender;
  }

  /**
   * 消息的发送
   */
  private void dispatch(Message msg, boolean isReSend) {
    Packet packet =
        new Packet.PacketBuilder().withCommand(Command.MESSAGE).withContent(msg).build();
    ChatProxy.getInstance().sendMessage(msg);
  }

  /**
   * 是否能发送,不能发送时提示或触发登录
   */
  private boolean canSend() {
    // Each failed check gives its own feedback and returns false: no network shows the connecting
    // toast, no login starts a guest login with no toast here, and a link that is not connected or
    // not authenticated shows the connecting toast again.
    if (!NetworkUtil.isNetworkConnected(context)) {//当前网络是否连接
      ToastUtils.showToast(context, context.getString(R.string.connectting));
      //如果没有连接,则发吐丝
      return false;
    }

    final UserHelper userHelper = UserHelper.getInstance(context);
    if (!userHelper.isLogin()) {//用户是否登录
      requestLogin();
      return false;
    }
    //未连接，或者未认证
    if (!ChatProxy.getInstance().isConnected() || !ChatProxy.getInstance().isAuthed()) {
      ToastUtils.showToast(context, context.getString(R.string.connectting));
      return false;
    }
    return true;
  }

  private void requestLogin() {
    // Repeated send taps during authorization start only one guest login.
    if (connecting) {
      return;
    }
    loginManager.loginAsGuest();
  }

  @Override
  public void onPlatformAuthorized(Platform platform) {
    ToastUtils.showToast(context, context.getString(R.string.connectting));
    connecting = true;
  }

  @Override
  public void onLoginResult(Result<LoginResult> loginResultResult) {
    // The result object is not read; the token is taken from UserHelper, which the login is
    // expected to have updated.
    connecting = false;
    // the IM connection, open since the visitor's start, authenticates with the guest's token
    ChatProxy.getInstance().auth(UserHelper.getInstance(context).getToken(), false);
  }

  @Override
  public void onLoginError(String errorMsg) {
    ToastUtils.showToast(context,
        context.getString(R.string.connectd_failed));
    connecting = false;
  }

  private long lastCallbackTime;

  public boolean requestCallback() {
    // Callback requests need a connected and authenticated proxy; otherwise the toast names the
    // service to contact, chosen by comparing the company id with the TT server id.
    if (ChatProxy.getInstance().isConnected() && ChatProxy.getInstance().isAuthed()) {
      // The first request in this object's life is never throttled, because lastCallbackTime stays
      // 0 until then.
      if (lastCallbackTime == 0) {
        lastCallbackTime = System.currentTimeMillis();
      } else {
        long now = System.currentTimeMillis();
        long diff = now - lastCallbackTime;
        lastCallbackTime = now;
        // Ten minutes is 600000 ms, so a request 300000 ms after the previous one is refused with
        // a try-later toast and returns false.
        if (diff < 10 * 60 * 1000) {
          ToastUtils.showToast(context, context.getString(R.string.try_it_later));
          return false;
        }
      }

      // The request is an ordinary message of type CALL_BACK, sent from the user's username to the
      // cached customer-service id.
      Message message = new Message();
      message.setFromId(UserHelper.getInstance(context).getUser().getUsername());
      message.setToId(CsrCache.getCsrIdString(context.getApplicationContext()));
      message.setContent(context.getString(R.string.receive_callback_message));
      message.setType(Message.MessageType2.CALL_BACK);
      dispatch(message, false);
      return true;
    } else {
      if (CompanyHelper.getCompanyId(context) == Server.TT.serverId) {
        ToastUtils.showToast(context, context.getString(R.string.connect_tt_csr));
      } else {
        ToastUtils.showToast(context, context.getString(R.string.connect_yg_csr));
      }
      return false;
    }
  }

  /**
   * Returns false without sending whenever canSend fails; otherwise the caller's message goes out
   * as given.
   */
  public boolean sendMessage(Message msg, boolean isReSend) {
    if (canSend()) {
      dispatch(msg, isReSend);
      return true;
    }
    return false;
  }

  public boolean sendVoipCall(VoipContent voipContent) {
    UserHelper userHelper = UserHelper.getInstance(context);
    // Unlike the other senders, this checks only login and skips the network and IM-connection
    // checks.
    if (userHelper.isLogin()) {
      Message message = new Message();
      message.setFromId(userHelper.getUser().getUsername());
      message.setContent(voipContent.toJson());
      message.setToId(CsrCache.getCsrIdString(context.getApplicationContext()));
      // Marked SUCCESS before sending, whereas sendText starts at SENDING.
      message.setSendStatus(Message.SendStatus.SUCCESS);
      message.setType(Message.MessageType2.CUSTOMER_VOIP);
      // Only a real call type (non-null and not CALL_NONE) is dispatched and returns true.
      // Otherwise the record is stored locally through ChatDao and the method returns false, as it
      // also does when no user is logged in.
      if (voipContent.voipCsrType != null &&
          voipContent.voipCsrType != VoipContent.CsrCallType.CALL_NONE) {
        dispatch(message, true);
        return true;
      } else {
        imClient.saveOrUpdate(message);
      }
    }

    return false;
  }

  public boolean sendText(String content, boolean isReSend) {
    if (canSend()) {
      Message msg = new Message();
      msg.setContent(content);
      msg.setFromId(UserHelper.getInstance(context).getUser().getUsername());
      msg.setToId(CsrCache.getCsrIdString(context.getApplicationContext()));
      // Starts in the SENDING state and is addressed to the cached customer-service id.
      msg.setSendStatus(Message.SendStatus.SENDING);
      msg.setType(Message.MessageType2.CUSTOMER_TEXT);
      dispatch(msg, isReSend);
      return true;
    }
    return false;
  }

  /**
   * Runs the full canSend checks, which may start a guest login, before the throttled callback
   * request.
   */
  public boolean requestCallbackIfReady(boolean checkContains) {
    if (canSend()) {
      return requestCallback();
    } else {
      return false;
    }
  }
}
