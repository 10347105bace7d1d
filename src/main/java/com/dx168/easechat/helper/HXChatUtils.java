/*
 * Builds EaseChatMessage records from three sources: live chat SDK messages, notice history
 * entries and a configured default welcome text. Each builder fills type, content, status,
 * direction, timestamp and the customer and customer-service ids, then stores an extension JSON
 * string that EaseChatMessage.getMsgType later reads to classify the message. Ids that are not
 * given fall back to the logged-in user from UserHelper, so that user must be loaded before these
 * methods run. getMessageId reads the extension back to recover an id stored under
 * easemobMessageId.
 */
package com.dx168.easechat.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.data.NoticeHistoryResult;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.CompanyHelper;
import com.dx168.easechat.Constant;
import com.dx168.easechat.HXPreferenceKey;
import com.dx168.easechat.R;
import com.dx168.easechat.model.EaseChatMessage;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class HXChatUtils {

    /**
     * Fixed send timestamp given to every default message built by getDefaultMessage.
     */
    public static final long WELCOME_MESSAGE_TIME = 946656000L;

    private static final String TAG = "ChatUtils";

    /**
     * Returns the extension's easemobMessageId with the app key and underscore prefix removed,
     * otherwise the record's own id; with app key K, an ext of {"easemobMessageId":"K_42"} gives
     * 42.
     */
    public static String getMessageId(Context context, EaseChatMessage chatMessage){
        String messageId = chatMessage.getId();
        try {
            JSONObject ext = new JSONObject(chatMessage.getExt());
            if(ext.has(Constant.MESSAGE_ATTR_MSGID)){
                messageId = (String) ext.get(Constant.MESSAGE_ATTR_MSGID);
                messageId = messageId.replace(context.getString(R.string.hx_app_key) + "_", "");
            }else{
                messageId = String.valueOf(chatMessage.getId());
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  messageId;
    }

    /**
     * Copies a chat SDK message into the local model; only image and text bodies set content,
     * other types leave it unset.
     */
    public static EaseChatMessage convertToEaseChatMessage(Context context, EMMessage emMessage) {
        EaseChatMessage chatMessage = new EaseChatMessage();
        chatMessage.setId(emMessage.getMsgId());
        // Stores the SDK enum name, such as TXT or IMAGE, which getMsgType and getMsgContent
        // switch on.
        chatMessage.setType(emMessage.getType().toString());

        if(emMessage.getType() == EMMessage.Type.IMAGE) {// 图片类型，要获取远程地址展示
            ImageMessageBody body = (ImageMessageBody)emMessage.getBody();
            chatMessage.setContent(body.getRemoteUrl());
        }else if(emMessage.getType() == EMMessage.Type.TXT){
            TextMessageBody body = (TextMessageBody)emMessage.getBody();
            chatMessage.setContent(body.getMessage());
        }

        chatMessage.setStatus(emMessage.status.toString());
        // Direction is mapped into the model's convention: an SDK SEND becomes IN (DIRECT_SEND)
        // and every other value becomes OUT (DIRECT_RECEIVE).
        chatMessage.setDirection(emMessage.direct.toString().equals("SEND") ? "IN" : "OUT");
        chatMessage.setSendTimestamp(emMessage.getMsgTime());

        JSONObject ext = new JSONObject();
        // Ids absent from the message fall back to the current user's customer-service and
        // customer ids, cast to int.
        String csrId = String.valueOf(emMessage.getIntAttribute(Constant.MESSAGE_ATTR_CSR_ID,
                (int) UserHelper.getInstance(context).getUser().getCsr().getCsrId()));
        String cusId = String.valueOf(emMessage.getIntAttribute(Constant.MESSAGE_ATTR_CUS_ID,
                (int) UserHelper.getInstance(context).getUser().getCusId()));
        // Absent string attributes default to empty, so from and to may end up as empty strings.
        String originalTo = emMessage.getStringAttribute(Constant.MESSAGE_ATTR_ORIGINAL_TO,"");
        String originalFrom = emMessage.getStringAttribute(Constant.MESSAGE_ATTR_ORIGINAL_FROM,"");
        String timestamp = emMessage.getStringAttribute(Constant.MESSAGE_ATTR_TIMESTAMP,"");
        String msgtype = emMessage.getStringAttribute(Constant.MESSAGE_ATTR_TYPE,"");
        chatMessage.setFrom(originalFrom);
        chatMessage.setTo(originalTo);
        chatMessage.setCustomerId(cusId);
        chatMessage.setCsrId(csrId);
        try {
            ext.put(Constant.MESSAGE_ATTR_CSR_ID,csrId);
            ext.put(Constant.MESSAGE_ATTR_CUS_ID,cusId);
            ext.put(Constant.MESSAGE_ATTR_ORIGINAL_TO, originalTo);
            ext.put(Constant.MESSAGE_ATTR_ORIGINAL_FROM, originalFrom);
            // Timestamp and type go into the extension only when present, because getMsgType
            // treats any type key as a command; a type of CALLME makes a text message
            // TYPE_CALL_ME.
            if(!TextUtils.isEmpty(timestamp)){
                ext.put(Constant.MESSAGE_ATTR_TIMESTAMP, timestamp);
            }
            if(!TextUtils.isEmpty(msgtype)){
                ext.put(Constant.MESSAGE_ATTR_TYPE, msgtype);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // ext is always a JSONObject here, so the instrumented serializer is the branch that runs.
        String extString = ext instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(ext) : ext.toString();
        chatMessage.setExt(extString);

        return chatMessage;
    }

    /**
     * Turns a notice history entry into a successful received text message attributed to the
     * current user's ids.
     */
    public static EaseChatMessage convertToEaseChatMessage(Context context, NoticeHistoryResult noticeMessage) {
        EaseChatMessage chatMessage = new EaseChatMessage();
        chatMessage.setId(noticeMessage.getClientId());
        chatMessage.setType("TEXT");//通知都统一转换成 文本类型
        chatMessage.setContent(noticeMessage.content);
        chatMessage.setStatus("SUCCESS");
        chatMessage.setDirection("OUT");
        chatMessage.setSendTimestamp(noticeMessage.createTime);

        // The extension stays empty and serializes as {}, so getMsgType finds no type key and,
        // with direction OUT, returns TYPE_RECEIVE_TXT.
        JSONObject ext = new JSONObject();
        String csrId = String.valueOf(UserHelper.getInstance(context).getUser().getCsr().getCsrId());
        String cusId = String.valueOf(UserHelper.getInstance(context).getUser().getCusId());
        chatMessage.setCustomerId(cusId);
        chatMessage.setCsrId(csrId);

        String extString = ext instanceof JSONObject ?  NBSJSONObjectInstrumentation.toString(ext) : ext.toString();
        chatMessage.setExt(extString);
        return chatMessage;
    }

    /**
     * Builds the welcome message shown as a received text, with content from online config or a
     * string resource.
     */
    public static EaseChatMessage getDefaultMessage(Context context) {
        EaseChatMessage chatMessage = new EaseChatMessage();
        // The key is the current server name followed by .chat.defaultMessage, so each server can
        // configure its own text.
        String key = CompanyHelper.getServer(context).getName() + HXPreferenceKey.KEY_CHAT_DEFAULT_MESSAGE;
        String defaultMessage = OnlineConfigAgent.getInstance().getConfigParams(context, key);
        // A missing or empty config value falls back to the bundled default_chat_message string.
        if(TextUtils.isEmpty(defaultMessage)){
            defaultMessage = context.getString(R.string.default_chat_message);
        }

        // Every default message gets id 0 and, below, csrId 0 and customer id 1, independent of
        // the logged-in user.
        chatMessage.setId("0");
        chatMessage.setType("TEXT");//默认消息统一转换成 文本类型
        chatMessage.setContent(defaultMessage);
        chatMessage.setStatus("SUCCESS");
        chatMessage.setDirection("OUT");
        chatMessage.setSendTimestamp(WELCOME_MESSAGE_TIME);

        JSONObject ext = new JSONObject();
        String csrId = String.valueOf(0);
        String cusId = String.valueOf(1);
        chatMessage.setCustomerId(cusId);
        chatMessage.setCsrId(csrId);

        String extString = ext instanceof JSONObject ?  NBSJSONObjectInstrumentation.toString(ext) : ext.toString();
        chatMessage.setExt(extString);
        return chatMessage;
    }
}
