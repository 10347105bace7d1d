/*
 * Holds a live-room teacher and can travel as a Parcelable or a Serializable. It is filled from
 * JSON, from a TradePlanTeacher through buildRoomer, or from a Parcel through CREATOR.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A teacher (host) of a live room.
 */
public class Roomer implements Parcelable, Serializable {
    public long id;
    public String username;
    public String nickname;
    public String imgUrl;
    public String bigImgUrl;
    public String motto;
    public long roomId;
    public boolean isRoomer;

    /**
     * Declared explicitly because the protected Parcel constructor would otherwise remove the
     * implicit no-argument one.
     */
    public Roomer() {
    }

    /**
     * Copies only name, nickname, image and motto, so id and roomId stay 0, bigImgUrl stays null
     * and isRoomer stays false; a null teacher throws NullPointerException.
     */
    public static Roomer buildRoomer(TradePlanTeacher teacher) {
        Roomer roomer = new Roomer();
        roomer.username = teacher.authorUsername;
        roomer.nickname = teacher.authorNickName;
        roomer.imgUrl = teacher.authorImageUrl;
        roomer.motto = teacher.motto;
        return roomer;
    }

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public String getMotto() {
        return motto;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(imgUrl);
        dest.writeString(bigImgUrl);
        dest.writeString(motto);
        dest.writeLong(roomId);
        // Parcel has no boolean write here, so true is stored as byte 1 and false as byte 0.
        dest.writeByte(isRoomer ? (byte) 1 : (byte) 0);
    }

    protected Roomer(Parcel in) {
        id = in.readLong();
        username = in.readString();
        nickname = in.readString();
        imgUrl = in.readString();
        bigImgUrl = in.readString();
        motto = in.readString();
        roomId = in.readLong();
        // Any non-zero byte reads back as true.
        isRoomer = in.readByte() != 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild objects, so it must stay public,
     * static and named so.
     */
    public static final Creator<Roomer> CREATOR = new Creator<Roomer>() {
        @Override
        public Roomer createFromParcel(Parcel source) {
            return new Roomer(source);
        }

        @Override
        public Roomer[] newArray(int size) {
            return new Roomer[size];
        }
    };
}
