/*
 * Names of the attributes that chat messages carry in their extension data, read and written by
 * HXChatUtils when converting messages.
 */
package com.dx168.easechat;

public class Constant {
    public final static String MESSAGE_ATTR_CSR_ID = "csrId";
    public final static String MESSAGE_ATTR_CUS_ID = "cusId";
    public final static String MESSAGE_ATTR_ORIGINAL_TO = "originalTo";
    public final static String MESSAGE_ATTR_ORIGINAL_FROM = "originalFrom";
    public  final static String MESSAGE_ATTR_MSGID = "easemobMessageId";
    public final static  String MESSAGE_ATTR_TIMESTAMP = "timestamp";
    public final static  String MESSAGE_ATTR_TYPE = "type";
    /**
     * Same text as the CALLME command that getMsgType looks for under the type key.
     */
    public final static  String MESSAGE_ATTR_CALLBACK_TYPE = "CALLME";


}
