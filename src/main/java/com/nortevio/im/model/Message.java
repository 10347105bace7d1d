/*
 * Models one chat message that is both stored as a row of the ActiveAndroid messages table and
 * exchanged as JSON through the shared gson instance. Only fields marked @Expose take part in
 * JSON, so sendStatus and username exist only locally; createdAt is read from epoch milliseconds
 * and type travels as its numeric code. The two nested TypeSerializer classes convert SendStatus
 * and MessageType2 to Integer columns for the database, while the Gson adapters do the same for
 * JSON. New instances get a random clientId and the current time, which JSON values or setters
 * replace when present.
 */
package com.nortevio.im.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;
import com.nortevio.ytxcommon.model.Jsonable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.UUID;

@Table(name = "messages")
public class Message extends Model implements Jsonable {
    /**
     * Each constant carries the numeric code used both in JSON and in the database column; codes
     * must stay unique, since fromValue returns the first match.
     */
    public enum MessageType2 {
        UNKNOWN(0),
        BROADCAST(0X4),
        CALL_BACK(0XA),
        VOICE(0X10),
        CSR_TEXT(0X21),
        CUSTOMER_TEXT(0X22),
        IMAGE(0X1001),
        CSR_VOIP(0X2001),
        CUSTOMER_VOIP(0X2002);

        private int value;

        MessageType2(int value) {
            this.value = value;
        }

        /**
         * Scans the constants in declaration order and returns the first whose code matches; e.g.
         * 0x21 (33) gives CSR_TEXT and 0x1001 (4097) gives IMAGE, while any unlisted code,
         * including 0, falls back to UNKNOWN.
         */
        public static MessageType2 fromValue(int value) {
            for (MessageType2 type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }

        /**
         * UNKNOWN gives "unknown".
         */
        @Override
        public String toString() {
            // Starts from the UNKNOWN label so the switch needs cases only for the other
            // constants.
            String name = "unknown";
            switch (this) {
                case BROADCAST:
                    name = "broadcast";
                    break;
                case CALL_BACK:
                    name = "call_back";
                    break;
                case VOICE:
                    name = "voice";
                    break;
                case CSR_TEXT:
                    name = "csr_text";
                    break;
                case CUSTOMER_TEXT:
                    name = "customer_text";
                    break;
                case IMAGE:
                    name = "image";
                    break;
                case CSR_VOIP:
                    name = "csr_voip";
                    break;
                case CUSTOMER_VOIP:
                    name = "customer_voip";
                    break;
            }

            return name;
        }
    }

    public enum SendStatus {
        SENDING(0), FAILED(1), SUCCESS(2);
        private int value;
        SendStatus(int value) {
            this.value = value;
        }
        /**
         * An unlisted value such as 7 is treated as SUCCESS, not FAILED, so an unexpected stored
         * value shows the message as sent.
         */
        public static SendStatus fromValue(int value) {
            for (SendStatus status : SendStatus.values()) {
                if (status.getValue() == value)
                    return status;
            }
            return SUCCESS;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Parsed by plain Gson from a JSON string with the keys originImageUrl and thumbnailUrl;
     * missing keys stay null.
     */
    public static class ImageContent {
        public String originImageUrl;
        public String thumbnailUrl;

        public static ImageContent fromJson(String json) {
            return new Gson().fromJson(json, ImageContent.class);
        }
    }

    /**
     * Reads a JSON number as epoch milliseconds, e.g. 1000 gives one second after the epoch; a
     * non-numeric value makes getAsLong throw.
     */
    private static final JsonDeserializer<Date> dateJsonDeserializer = new JsonDeserializer<Date>() {
        @Override public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
            if (json == null) return null;
            return new Date(json.getAsLong());
        }
    };

    /**
     * Turns the numeric code into a constant through fromValue, so unknown codes become UNKNOWN
     * rather than failing.
     */
    private static final JsonDeserializer<MessageType2> messageTypeJsonDeserializer =
            new JsonDeserializer<MessageType2>() {
                @Override
                public MessageType2 deserialize(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) throws JsonParseException {
                    if (json == null) return null;
                    return MessageType2.fromValue(json.getAsInt());
                }
            };

    /**
     * Writes the constant's numeric code, e.g. VOICE as 16, matching what the deserializer reads
     * back.
     */
    private static final JsonSerializer<MessageType2> messageTypeJsonSerializer =
            new JsonSerializer<MessageType2>() {
                @Override
                public JsonElement serialize(MessageType2 src, Type typeOfSrc, JsonSerializationContext context) {
                    if (src == null) return null;
                    return new JsonPrimitive(src.getValue());
                }
            };

    public static final Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(Date.class, dateJsonDeserializer)
            .registerTypeAdapter(Message.MessageType2.class, messageTypeJsonSerializer)
            .registerTypeAdapter(Message.MessageType2.class, messageTypeJsonDeserializer)
            .create();

    /**
     * Returns null for empty input, as Gson does; otherwise fields absent from the JSON keep the
     * constructor's defaults.
     */
    public static Message fromJson(String json) {
        return gson.fromJson(json, Message.class);
    }

    @Column(index = true) @Expose private String clientId;
    @Column @Expose private String content;
    @Column(index = true) @Expose private Date createdAt;
    @Column(index = true) @Expose private String fromId;
    @Column @Expose private int length;
    @Column private SendStatus sendStatus;
    @Column(index = true) @Expose private String toId;
    @Column @Expose private MessageType2 type;
    /**
     * Also local only, and indexed for lookups by this value.
     */
    @Column(index = true) private String username;

    /**
     * Gson and ActiveAndroid both build instances through this constructor before filling fields,
     * so each message starts with a random clientId and a timestamp even if the source lacks them.
     */
    public Message() {
        this.createdAt = new Date();
        this.clientId = UUID.randomUUID().toString();
    }

    public String getClientId() {
        return clientId;
    }

    public String getContent() {
        return content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getFromId() {
        return fromId;
    }

    public int getLength() {
        return length;
    }

    public SendStatus getSendStatus() {
        return sendStatus;
    }

    public String getToId() {
        return toId;
    }

    public MessageType2 getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setSendStatus(SendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setType(MessageType2 type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override public String toJson() {
        return gson.toJson(this);
    }

    /**
     * Logs the same restricted JSON as toJson, so database-only fields do not show.
     */
    @Override public String toString() {
        return toJson();
    }

    /**
     * Stores SendStatus as its integer value; reading back goes through fromValue, so unknown
     * integers become SUCCESS and a null column stays null.
     */
    public static class SendStatusSerializer extends TypeSerializer {
        @Override
        public Object deserialize(Object data) {
            if(data == null) return null;
            return SendStatus.fromValue((Integer)data);
        }

        @Override
        public Class<?> getDeserializedType() {
            return SendStatus.class;
        }

        @Override
        public Class<?> getSerializedType() {
            return Integer.class;
        }

        @Override
        public Object serialize(Object data) {
            if(data == null) return null;
            return ((SendStatus)data).getValue();
        }
    }

    /**
     * Does the same for MessageType2, e.g. CSR_VOIP is stored as 0x2001 (8193) and any unlisted
     * integer reads back as UNKNOWN.
     */
    public static class MessageTypeSerializer extends TypeSerializer {
        @Override
        public Object deserialize(Object data) {
            if(data == null) return null;
            return MessageType2.fromValue((Integer) data);
        }

        @Override
        public Class<?> getDeserializedType() {
            return MessageType2.class;
        }

        @Override
        public Class<?> getSerializedType() {
            return Integer.class;
        }

        @Override
        public Integer serialize(Object data) {
            if (data == null) return null;
            return ((MessageType2)data).getValue();
        }
    }

}
