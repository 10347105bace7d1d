/*
 * Sends a CRM notice to customer service as an EaseMob text message that carries the user's
 * customer id.
 */
package com.dx168.easechat.helper;

import android.content.Context;

import com.dx168.easechat.Constant;
import com.dx168.easechat.message.SysMessage;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.nortevio.tools.UserHelper;

public class HxMessageUtils {

    /**
     * 给客服发送客户动态 (CRM) 消息; only while logged in to EaseMob, otherwise nothing is sent.
     */
    public static void sendCrmMessage(Context context, SysMessage sysMessage) {
        // Without an EaseMob login the notice is dropped and no message is built.
        if (!HXSDKHelper.getInstance().isLogined()) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // The body is the SysMessage's toString text.
        message.addBody(new TextMessageBody(sysMessage.toString()));
        message.setAttribute(Constant.MESSAGE_ATTR_CUS_ID, (int) UserHelper.getInstance(context).getUser().getCusId());
        // HXSDKHelper.sendMessage only marks the message FAIL; nothing is queued or retried.
        HXSDKHelper.getInstance().sendMessage(message);
    }
}
