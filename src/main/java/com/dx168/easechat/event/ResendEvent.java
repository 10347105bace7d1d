/*
 * Event carrying the chat message to resend, passed in through the constructor.
 */
package com.dx168.easechat.event;

import com.dx168.easechat.model.EaseChatMessage;

/**
 * 重发消息
 */
public class ResendEvent {

    public EaseChatMessage message;

    public ResendEvent(EaseChatMessage message) {
        this.message = message;
    }
}
