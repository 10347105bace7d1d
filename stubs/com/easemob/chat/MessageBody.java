/*
 * Stand-in for EaseMob's MessageBody (com.easemob.chat, not served by any registry): the body of an EMMessage.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
