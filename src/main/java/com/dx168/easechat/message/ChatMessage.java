/*
 * Realm-stored record of one chat message, holding the ids, direction, type, text and an optional
 * JSON extension payload. resolveCode turns type, direction and the payload's "type" key into an
 * EaseChatMessage view code, and getDisplayText chooses the string to show for the same cases.
 * Both switch on getType(), so a message needs a non-null type before either is called.
 */
package com.dx168.easechat.message;

import android.text.TextUtils;

import com.belromex.library.provider.Domain;
import com.dx168.easechat.model.EaseChatMessage;

import io.realm.RealmObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage extends RealmObject {
    private String messageId;
    private String senderId;
    private String receiverId;
    private String groupId;
    private String direction;
    private String content;
    private String text;
    private String type;
    private String roomId;
    /**
     * A new message starts as INPROGRESS until setStatus replaces it.
     */
    private String status = "INPROGRESS";
    private long timestamp;

    private String avatar;
    private String nickname;
    private String fileName;
    /**
     * JSON object text whose "type" key, when it is ENDING or CALLME, marks a session-ending or
     * call-me message.
     */
    private String extraJson;
    private String sendTime;
    private String fileExt;

    public ChatMessage() {
    }

    public String getMessageId() {
        return messageId;
    }

    public void setTimestamp(long time) {
        this.timestamp = time;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    // Maps the message type, direction and extension payload to a display code
    public int resolveCode() {
        int result = EaseChatMessage.TYPE_UNKNOWN;

        // A switch on a null String throws NullPointerException; any type not listed keeps
        // TYPE_UNKNOWN.
        switch (getType()) {
            case "EXTENSION":
                try {
                    JSONObject jsonObject = new JSONObject(getExtraJson());
                    // getString throws when "type" is missing, so an EXTENSION without it returns
                    // TYPE_UNKNOWN, as does any type value other than ENDING or CALLME.
                    String type = jsonObject.getString("type");
                    if (type.equals("ENDING")) {
                        result = EaseChatMessage.TYPE_RECEIVE_SESSION_ENDING;
                    }else if (type.equals("CALLME")) {
                        result = EaseChatMessage.TYPE_CALL_ME;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return EaseChatMessage.TYPE_UNKNOWN;
                }
                break;
            case "IMAGE":
                // "OUT" selects the RECEIVE image code and any other direction selects the SEND
                // code; the text branches below follow the same mapping.
                if (getDirection().equals("OUT")) {
                    result = EaseChatMessage.TYPE_RECEIVE_IMAGE;
                } else {
                    result = EaseChatMessage.TYPE_SEND_IMAGE;
                }
                break;
            case "TXT":
            case "TEXT":
                try {
                    JSONObject jsonObject = new JSONObject(getExtraJson());
                    // Unlike EXTENSION, a missing key is allowed here. For example,
                    // {"type":"CALLME"} gives TYPE_CALL_ME, {} with direction OUT gives
                    // TYPE_RECEIVE_TXT, and {"type":"X"} stays TYPE_UNKNOWN.
                    if (jsonObject.has("type")) {
                        String type = jsonObject.getString("type");
                        if (type.equals("ENDING")) {
                            result = EaseChatMessage.TYPE_RECEIVE_SESSION_ENDING;
                        }else if (type.equals("CALLME")) {
                            result = EaseChatMessage.TYPE_CALL_ME;
                        }
                    } else {
                        if (getDirection().equals("OUT")) {
                            result = EaseChatMessage.TYPE_RECEIVE_TXT;
                        } else {
                            result = EaseChatMessage.TYPE_SEND_TXT;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When extraJson is not valid JSON, text falls back to the plain text codes
                    // 1000/1001 by direction.
                    if (getDirection().equals("OUT")) {
                        result = EaseChatMessage.TYPE_RECEIVE_TXT;
                    } else {
                        result = EaseChatMessage.TYPE_SEND_TXT;
                    }
                }
                break;
        }

        return result;
    }

    public String getDisplayText() {
        // Placeholder meaning "message of unknown type", kept for unlisted types and for
        // extensions other than ENDING.
        String displayText = "未知类型的消息";
        switch (getType()) {
            case "EXTENSION":
                try {
                    JSONObject jsonObject = new JSONObject(getExtraJson());
                    String type = jsonObject.getString("type");
                    // Only ENDING extensions show their text; CALLME and invalid JSON keep the
                    // placeholder.
                    if (type.equals("ENDING")) {
                        displayText = getText();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "IMAGE":
                String imageUrl = getText();
                if (TextUtils.isEmpty(imageUrl)) {
                    // When text is null or empty, the URL is built from the chat-files domain, for
                    // example fileName "a1" and fileExt "jpg" give "<domain>/a1.jpg".
                    imageUrl = Domain.get(Domain.DomainType.EASE_CHAT_FILES) + "/" + fileName + "." + fileExt;
                    displayText = imageUrl;
                } else {
                    displayText = getText();
                }
                break;
            case "TXT":
            case "TEXT":
                displayText = getText();
                break;
        }
        return displayText;
    }
}
