/*
 * Event carrying a raw command message body in a public field.
 */
package com.dx168.easechat.event;

import com.easemob.chat.CmdMessageBody;

public class CsrChangeEvent {

    public CmdMessageBody cmdMessageBody;
}
