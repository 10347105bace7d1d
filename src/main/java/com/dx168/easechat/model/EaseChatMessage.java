/*
 * Stores one chat message as a Realm object keyed by id and derives what the chat UI shows from
 * its stored strings. getMsgType maps the type string, the direction and the type command inside
 * the ext JSON to one of the int UI codes. getMsgContent picks the text to display, building an
 * image URL from attachment id and format when no content is stored. The fields hold the values
 * HXChatUtils writes: SDK type names such as TXT or IMAGE, direction IN or OUT, and a JSON ext
 * string.
 */
package com.dx168.easechat.model;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.belromex.library.provider.Domain;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

public class EaseChatMessage extends RealmObject {

    /**
     * UI view codes returned by getMsgType; receive and send variants are chosen by direction.
     */
    public static final int TYPE_RECEIVE_TXT = 1000;   // 接收到的消息
    public static final int TYPE_SEND_TXT = 1001;   // 发送的消息
    public static final int TYPE_CALL_ME = 5000;//回拨消息
    public static final int TYPE_UNKNOWN = 0; // 未知类型消息
    public static final int TYPE_RECEIVE_IMAGE = 2000;//图片类型消息
    public static final int TYPE_RECEIVE_SESSION_ENDING = 1003;//接收到会话结束消息提示
    public static final int TYPE_SEND_IMAGE = 2001;

    /**
     * Delivery states; a new record starts as INPROGRESS until a status is set.
     */
    public static final String STATUS_SUCCESS = "SUCCESS"; // 成功
    public static final String STATUS_FAIL = "FAIL"; // 失败
    public static final String STATUS_INPROGRESS = "INPROGRESS"; // 发送中

    /**
     * Values matched against the type field; for EXTENSION and text messages, the ENDING and
     * CALLME commands are read from the ext JSON's type key.
     */
    public static final String TYPE_TEXT = "TEXT"; // 文本
    public static final String TYPE_VOICE = "VOICE"; // 音频
    public static final String TYPE_IMAGE = "IMAGE"; // 图片
    public static final String TYPE_AUDIO = "AUDIO"; // 音频
    public static final String TYPE_CMD = "CMD"; // 透传
    public static final String TYPE_EXTENSION = "EXTENSION"; //扩展消息
    public static final String TYPE_EXTENSION_ENDING = "ENDING"; //扩展消息-会话结束
    public static final String TYPE_EXTENSION_CALLME = "CALLME"; //扩展消息-回拨消息
    /**
     * The naming is inverted: OUT marks a received message and IN a sent one, matching the
     * sdk->sys direction comment below.
     */
    public static final String DIRECT_RECEIVE = "OUT"; // 接收
    public static final String DIRECT_SEND = "IN"; // 发送


    // 消息ID (方便去重和分页事件)
    @PrimaryKey
    private String id;

    // 消息来源
    private String from;

    // 消息目的地
    private String to;

    private String org;

    // 消息频道
    private String channel;

    // 消息方向 sdk->sys: IN; sys->sdk: OUT
    private String direction;

    // 消息格式 （TXT／IMG／AUDIO）
    private String format;

    // 附件id
    private String attachmentId;

    // 业务自定义扩展项.
    private String ext;

    // 外部应用id.
    private String app;

    // 外部界面id;
    private String biz;

    // 消息状态
    private String status = STATUS_INPROGRESS;

    // 消息发送时间戳
    private long sendTimestamp;

    /**
     * 消息内容
     */
    private String content;
    // 消息类型
    private String type;

    @Ignore private String msgContent;
    @Ignore private String msgType;

    /**
     * Ids kept as strings, filled by HXChatUtils from message attributes or from the current user.
     */
    private String csrId;
    private String customerId;

    /**
     * ui类型：
     * [TYPE_RECEIVE_TXT,1000]
     * [TYPE_SEND_TXT,1001]
     * [2000,2001]
     * [1003]
     * [5000]
     */

    public int getMsgType(){
        // Types not matched below, such as VOICE, AUDIO or CMD, stay TYPE_UNKNOWN (0).
        int result = TYPE_UNKNOWN;
        String type  = getType();
        switch (type){
            case TYPE_EXTENSION:
                try {
                    JSONObject ext = new JSONObject(getExt());
                    // getString throws when the type key is missing, so an EXTENSION without a
                    // command lands in the catch as TYPE_UNKNOWN.
                    String command = ext.getString("type");
                    switch (command){
                        case TYPE_EXTENSION_CALLME:
                            result = TYPE_CALL_ME;
                            break;
                        case TYPE_EXTENSION_ENDING:
                            result = TYPE_RECEIVE_SESSION_ENDING;
                            break;
                        default:
                            result = TYPE_UNKNOWN;
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = TYPE_UNKNOWN;
                }
                break;
            case TYPE_TEXT:
            // Both the model's TEXT and the SDK's TXT name are accepted, since HXChatUtils stores
            // the SDK enum name.
            case "TXT":
                try {
                    JSONObject ext = new JSONObject(getExt());
                    // A type key turns a text into a command message: an ext of {"type":"ENDING"}
                    // gives TYPE_RECEIVE_SESSION_ENDING (1003), CALLME gives 5000, and any other
                    // value gives TYPE_UNKNOWN.
                    if(ext.has("type")){
                        String command = ext.getString("type");
                        switch (command){
                            case TYPE_EXTENSION_CALLME:
                                //回拨消息
                                result = TYPE_CALL_ME;
                                break;
                            case TYPE_EXTENSION_ENDING:
                                //会话结束消息
                                result = TYPE_RECEIVE_SESSION_ENDING;
                                break;
                            default:
                                result = TYPE_UNKNOWN;

                        }
                    }else {
                        // Plain text: OUT gives TYPE_RECEIVE_TXT (1000), and any other direction
                        // gives TYPE_SEND_TXT (1001).
                        if(getDirection().equals(DIRECT_RECEIVE)){
                            result = TYPE_RECEIVE_TXT;
                        }else {
                            result = TYPE_SEND_TXT;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // 扩展字段解析失败时按文本消息的方向处理
                    if(getDirection().equals(DIRECT_RECEIVE)){
                        result = TYPE_RECEIVE_TXT;
                    }else {
                        result = TYPE_SEND_TXT;
                    }
                }
                break;
            case "IMAGE":
                // Images are split by direction alone; the ext is not read.
                if(getDirection().equals(DIRECT_RECEIVE)){
                    result = TYPE_RECEIVE_IMAGE;
                }else {
                    result = TYPE_SEND_IMAGE;
                }
                break;
        }

        return result;
    }

    public String getMsgContent(){
        String content = getContent();

        // EXTENSION messages other than ENDING, including CALLME, and any unlisted type show the
        // fixed unknown-type placeholder text.
        switch (getType()){
            case TYPE_EXTENSION:
                try {
                    JSONObject ext = new JSONObject(getExt());
                    // A missing type key or unparsable ext also yields the placeholder through the
                    // catch.
                    String command = ext.getString("type");
                    switch (command){
                        case TYPE_EXTENSION_ENDING:
                            //会话结束消息
                            content = getContent();
                            break;
                        default:
                            content = "未知类型的消息";
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    content = "未知类型的消息";
                }
                break;
            case TYPE_TEXT:
            case "TXT":
                // Text messages show stored content even when their ext carries a CALLME or ENDING
                // command.
                content = getContent();
                break;
            case TYPE_IMAGE:
                // Images with no stored content get a URL from the chat files domain; attachment
                // abc with format jpg becomes the domain followed by /abc.jpg.
                if(TextUtils.isEmpty(getContent())){
                    content = Domain.get(Domain.DomainType.EASE_CHAT_FILES) + "/" + attachmentId + "." + format;
                }else {
                    content = getContent();
                }
                break;
            default:
                content = "未知类型的消息";
                break;
        }
        return  content;
    }

    public String getId() {
        return id;
    }

    /**
     * Used as the Realm primary key; HXChatUtils fills it with the SDK message id, the notice
     * client id, or 0 for the default message.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCsrId() {
        return csrId;
    }

    public void setCsrId(String csrId) {
        this.csrId = csrId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getExt() {
        return ext;
    }

    /**
     * Holds JSON text that getMsgType and getMsgContent parse again on every call.
     */
    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getDirection() {
        return direction;
    }

    /**
     * Expected to be IN or OUT; getMsgType treats any value other than OUT as sent.
     */
    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getSendTimestamp() {
        return sendTimestamp;
    }

    /**
     * Takes the raw time from the source: the SDK message time, the notice createTime or
     * WELCOME_MESSAGE_TIME.
     */
    public void setSendTimestamp(long sendTimestamp) {
        this.sendTimestamp = sendTimestamp;
    }

    /**
     * For images this holds the remote URL; leaving it empty makes getMsgContent build one from
     * attachmentId and format.
     */
    public void setContent(String content){
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    /**
     * getMsgType and getMsgContent switch on this string, matching TEXT, TXT, IMAGE and EXTENSION.
     */
    public void setType(String type) {
        this.type = type;
    }
}
