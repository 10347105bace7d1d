/*
 * Holds one pushed message, parsed once by fromUmessage from its JSON and then carried between
 * components as a Parcelable. The notification side reads it through getDefaults, getSound and
 * getNotificationId, and the extra fields tell the app which screen the message leads to. Parcel
 * writing and reading pack the three play flags into one byte and store the type by its enum
 * position.
 */
package com.nortevio.notification;

import android.app.Notification;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pushed message: what the notification shows (title, text, ticker, sound) and where it leads
 * (type, room, quote).
 */
public class NotificationMessage implements Parcelable {
    /**
     * Stays UNKNOWN when the push has no extra object.
     */
    public NotificationType type = NotificationType.UNKNOWN;
    public String title;
    public String text;
    public String ticker;
    public String sound;
    public boolean play_sound;
    public boolean play_vibrate;
    public boolean play_lights;
    public long roomId;
    public String sid;
    public String klineType;
    public String anchorNickname;
    public String anchorImageUrl;
    public String anchorRemark;

    public NotificationMessage() {
    }

    /**
     * Reads a push in the Umeng message form: "body" holds what is shown, "extra" holds
     * dataType (the NotificationType value), roomId, sid, klineType and the anchor fields.
     */
    public static NotificationMessage fromUmessage(String json) throws JSONException {
        JSONObject message = new JSONObject(json);
        NotificationMessage result = new NotificationMessage();
        JSONObject body = message.optJSONObject("body");
        if (body != null) {
            result.title = body.optString("title", null);
            result.text = body.optString("text", null);
            result.ticker = body.optString("ticker", null);
            result.sound = body.optString("sound", null);
            // Only the text "true" counts; optString turns a JSON boolean true into that text, so
            // both forms are accepted, and anything else or a missing key gives false.
            result.play_sound = "true".equals(body.optString("play_sound"));
            result.play_vibrate = "true".equals(body.optString("play_vibrate"));
            result.play_lights = "true".equals(body.optString("play_lights"));
        }
        JSONObject extra = message.optJSONObject("extra");
        if (extra != null) {
            // A missing dataType falls back to UNKNOWN's value, and a number that matches no type
            // also gives UNKNOWN through fromValue.
            result.type = NotificationType.fromValue(extra.optInt("dataType", NotificationType.UNKNOWN.getValue()));
            // Defaults to 0 when roomId is missing.
            result.roomId = extra.optLong("roomId");
            result.sid = extra.optString("sid", null);
            result.klineType = extra.optString("klineType", null);
            result.anchorNickname = extra.optString("anchorNickname", null);
            result.anchorImageUrl = extra.optString("anchorImageUrl", null);
            result.anchorRemark = extra.optString("anchorRemark", null);
        }
        return result;
    }

    /**
     * Notification defaults: vibration and lights as the push asks, the default sound when it
     * asks for sound without naming one.
     */
    public int getDefaults() {
        int defaults = 0;
        if (play_vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (play_lights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        // A named sound leaves DEFAULT_SOUND out, so the uri from getSound can be used in its
        // place.
        if (play_sound && TextUtils.isEmpty(sound)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        return defaults;
    }

    public boolean getAutoCancel() {
        return true;
    }

    public Uri getSound() {
        return Uri.parse(sound);
    }

    /**
     * One notification per type and room: a newer one replaces the older.
     */
    public int getNotificationId() {
        // Example: VISITOR (4) with roomId 1234567 gives 4 * 100000 + 34567 = 434567; rooms that
        // match in their last five digits share an id.
        return type.getValue() * 100000 + (int) (roomId % 100000);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the enum position, not the dataType value, with -1 for a null type; the reader
        // maps it back through values().
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(ticker);
        dest.writeString(sound);
        // Bits: sound 1, vibrate 2, lights 4; for example, sound with lights is written as 5.
        dest.writeByte((byte) ((play_sound ? 1 : 0) | (play_vibrate ? 2 : 0) | (play_lights ? 4 : 0)));
        dest.writeLong(roomId);
        dest.writeString(sid);
        dest.writeString(klineType);
        dest.writeString(anchorNickname);
        dest.writeString(anchorImageUrl);
        dest.writeString(anchorRemark);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so any new field has to go at the same
     * position in both.
     */
    protected NotificationMessage(Parcel in) {
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : NotificationType.values()[tmpType];
        title = in.readString();
        text = in.readString();
        ticker = in.readString();
        sound = in.readString();
        byte flags = in.readByte();
        play_sound = (flags & 1) != 0;
        play_vibrate = (flags & 2) != 0;
        play_lights = (flags & 4) != 0;
        roomId = in.readLong();
        sid = in.readString();
        klineType = in.readString();
        anchorNickname = in.readString();
        anchorImageUrl = in.readString();
        anchorRemark = in.readString();
    }

    public static final Creator<NotificationMessage> CREATOR = new Creator<NotificationMessage>() {
        @Override
        public NotificationMessage createFromParcel(Parcel source) {
            return new NotificationMessage(source);
        }

        @Override
        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };
}
