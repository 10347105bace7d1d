/*
 * Builds chat messages addressed to the customer-service id from ChatUtils and hands them to the
 * ChatProxy singleton, gating each send on network, login and chat-link state. check() shows a
 * toast and returns false when the network is down or the link is not both connected and
 * authenticated; when the user is not logged in it starts a guest login through ShareSDKHandler
 * instead. The handler's callbacks come back to this object, which sets and clears isLogining so
 * that no further login is started while one is loading. Call-back requests are throttled through
 * lastClickTime, and VoIP records are sent only when they name a call type, otherwise just saved
 * locally.
 */
package com.nortevio.ytxmobile.chat.helper;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.data.e.Server;
import com.nortevio.im.ChatDao;
import com.nortevio.im.ChatProxy;
import com.nortevio.im.ChatUtils;
import com.nortevio.im.model.Message;
import com.nortevio.im.model.VoipContent;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.me.helper.ShareSDKHandler;

/**
 * 聊天管理器
 */
public class ChatManager implements ShareSDKHandler.ShareSDKHandlerListener {
    private Context context;
    private ShareSDKHandler shareSDKHandler;
    private boolean isLogining = false;
    private long lastClickTime;
    private ChatDao chatDao;

    private ChatManager() {}

    /**
     * Each call builds a new ChatManager and registers it as the ShareSDKHandler listener, so
     * isLogining and lastClickTime belong to that one instance and are not shared with other
     * callers.
     */
    public static ChatManager getInstance(Context context) {
        ChatManager chatManager = new ChatManager();
        chatManager.context = context;
        chatManager.chatDao = ChatDao.getInstance();
        chatManager.shareSDKHandler = ShareSDKHandler.getInstance(context);
        chatManager.shareSDKHandler.setShareSDKHandlerListener(chatManager);
        return chatManager;
    }

    /**
     * Wraps plain text as a customer text message from the logged-in user to the customer-service
     * id, marked SENDING; returns false without sending when check() fails.
     */
    public boolean sendMessage(String content, boolean hasCallback) {
        boolean success = false;
        if (check()) {
            Message message = new Message();
            message.setContent(content);
            message.setFromId(UserHelper.getInstance(context).getUser().getUsername());
            message.setToId(ChatUtils.getCsrIdString(context.getApplicationContext()));
            message.setSendStatus(Message.SendStatus.SENDING);
            message.setType(Message.MessageType2.CUSTOMER_TEXT);
            sendPacket(message, hasCallback);
            success = true;
        }
        return success;
    }


    /**
     * The message is sent as given once check() passes; no sender, receiver, type or status is
     * filled in here.
     */
    public boolean sendMessage(Message message, boolean hasCallback) {
        boolean success = false;
        if (check()) {
            sendPacket(message, hasCallback);
            success = true;
        }
        return success;
    }

    /**
     * The first failing test decides the outcome: no network gives a toast, no login starts a
     * guest login with no toast here, and a link that is not both connected and authenticated
     * gives a toast; true only when all three pass.
     */
    private boolean check() {
        boolean okay = false;
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastUtils.showToast(context, context.getString(R.string.connectting));
        } else if (!UserHelper.getInstance(context).isLogin()) {
            // Returns false right away; nothing here keeps the message, so the caller has to send
            // again after the login completes.
            fagnkeLogin();
        } else if (!ChatProxy.getInstance().isConnected() || !ChatProxy.getInstance().isAuthed()) {
            ToastUtils.showToast(context, context.getString(R.string.connectting));
        } else {
            okay = true;
        }
        return okay;
    }


    /**
     * Runs check() first, so a logged-out user triggers a guest login, then delegates to the
     * no-argument overload, whose own connection test and throttle still apply.
     */
    public boolean sendCallBackMessage(boolean notLogin) {
        boolean success = false;
        if (check()) {
            success = sendCallBackMessage();
        }
        return success;
    }

    /**
     * Sends a CALL_BACK request to customer service, throttled per instance; when the chat link is
     * down it instead shows a toast chosen by company id, and the throttle mark is left untouched.
     */
    public boolean sendCallBackMessage(){
        boolean success = false;
        if (ChatProxy.getInstance().isConnected()&&ChatProxy.getInstance().isAuthed()) {
            //防止用户频繁点击，要用户等待
            if (lastClickTime == 0L) {
                lastClickTime = System.currentTimeMillis();
            } else {
                long now = System.currentTimeMillis();
                long interval = now - lastClickTime;
                lastClickTime = now;
                if (interval < 600000L) {
                    ToastUtils.showToast(context, context.getString(R.string.try_it_later));
                    return success;
                }
            }
            Message message = new Message();
            message.setFromId(UserHelper.getInstance(context).getUser().getUsername());
            message.setToId(ChatUtils.getCsrIdString(context.getApplicationContext()));
            message.setContent(context.getString(R.string.receive_callback_message));
            message.setType(Message.MessageType2.CALL_BACK);
            sendPacket(message, false);
            success = true;
        } else {
            if (CompanyHelper.getCompanyId(context) == Server.TT.serverId) {
                ToastUtils.showToast(context,context.getString(R.string.connect_tt_csr));
            } else {
                ToastUtils.showToast(context,context.getString(R.string.connect_yg_csr));
            }
        }
        return success;
    }

    /**
     * Requires only a login, not check(). The record is marked SUCCESS; it goes to the server only
     * when voipCsrType is set and not CALL_NONE, otherwise it is just saved through chatDao and
     * false is returned.
     */
    public boolean sendVoipMessage(VoipContent voipContent) {
        boolean success = false;
        if (UserHelper.getInstance(context).isLogin()) {
            Message message = new Message();
            message.setFromId(UserHelper.getInstance(context).getUser().getUsername());
            message.setContent(voipContent.toJson());
            message.setToId(ChatUtils.getCsrIdString(context.getApplicationContext()));
            message.setSendStatus(Message.SendStatus.SUCCESS);
            message.setType(Message.MessageType2.CUSTOMER_VOIP);
            if (voipContent.voipCsrType != null && voipContent.voipCsrType != VoipContent.VoipCsrType.CALL_NONE) {
                sendPacket(message, true);
                success = true;
            } else {
                chatDao.saveOrUpdate(message);
            }
        }
        return success;
    }


    /**
     * Every send path in this class ends here, with the message handed to the ChatProxy singleton.
     */
    private void sendPacket(Message message, boolean hasCallback) {
        new ImPacket.PacketBuilder<>()
                .withCommand(Command.MESSAGE)
                .withContent(message)
                .build();
        ChatProxy.getInstance().sendMessage(message);
    }

    /**
     * 方客登录
     */
    private void fagnkeLogin() {
        // isLogining is set only in onLoading and cleared only in onSuccess or onError, so this
        // guard applies from the loading callback until one of those arrives.
        if (!isLogining) {
            shareSDKHandler.fangkeLogin();
        }
    }

    /**
     * 方客登录中
     */
    @Override
    public void onLoading(Platform platform) {
        ToastUtils.showToast(context, context.getString(R.string.connectting));
        isLogining = true;
    }

    /**
     * Only clears the flag; nothing here sends the message whose send started the login.
     */
    @Override
    public void onSuccess(Result<LoginResult> result) {
        isLogining = false;
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtils.showToast(context, context.getString(R.string.connectd_failed));
        isLogining = false;
    }

}
