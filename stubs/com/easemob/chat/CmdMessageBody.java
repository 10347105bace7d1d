/*
 * Stand-in for EaseMob's CmdMessageBody (com.easemob.chat, not served by any registry): a command message's action.
 */
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {

    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }
}
