/*
 * Key strings for chat settings and stored values; the ones starting with a dot are suffixes, and
 * getDefaultMessage joins the first of them to the current server name.
 */
package com.dx168.easechat;

public class HXPreferenceKey {

    /**
     * For example, a server named demo gives the online config key demo.chat.defaultMessage.
     */
    public static final String KEY_CHAT_DEFAULT_MESSAGE = ".chat.defaultMessage";
    /**
     * 开启环信聊天
     */
    public static final String KEY_ENABLE_EASE_CHAT = ".common.enableEaseMobChat";
    public static final String KEY_ENABLE_EASE_CHAT_TEST = ".common.enableEaseMobChatTest";
    public static final String KEY_HAS_NEW_CHAT = "has_new_chat";
    public static final String LOGIN_SUCCESS_ACTION = "login_success_action";
    public static final String BIND_PHONE_ACTION = "bind_phone_action";
    /**
     * 记录最近的回拨时间
     */
    public static final String PREFERENCE_KEY_LAST_CALLBACK_TIME = "preference_key_last_callback_time";
    /**
     * 聊天，未发送成功的文本消息内容
     */
    public static final String PREFERENCE_KEY_PENDING_CONTENT = "preference_key_pending_content";

}
