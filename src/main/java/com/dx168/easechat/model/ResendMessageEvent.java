/*
 * Event carrying the chat message to be sent again.
 */
package com.dx168.easechat.model;

import com.dx168.easechat.message.ChatMessage;

public class ResendMessageEvent {

  public ChatMessage message;

  public ResendMessageEvent(ChatMessage message) {
    this.message = message;
  }
}
