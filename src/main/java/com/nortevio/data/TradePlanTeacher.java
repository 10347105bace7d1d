/*
 * Carries a trade plan teacher's profile and rate of return, and passes between Android components
 * as a Parcelable. writeToParcel and the parcel constructor must handle the fields in the same
 * order with the same types, or values land in the wrong fields. The string fields start as empty
 * strings.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TradePlanTeacher implements Parcelable {

    public String authorImageUrl = "";//头像
    public String authorNickName = "";//昵称
    public String authorUsername = "";
    public float totalPositionRateOfReturn;
    public String bossUsername = "";//老板账号
    public String motto = "";
    public int recentDays;
    public String roomTitle = "";

    /**
     * Reads the fields in the exact order they are written: three strings, a float, two strings,
     * an int and a string. readString returns null wherever null was written, which replaces the
     * empty defaults.
     */
    protected TradePlanTeacher(Parcel in) {
        authorImageUrl = in.readString();
        authorNickName = in.readString();
        authorUsername = in.readString();
        totalPositionRateOfReturn = in.readFloat();
        bossUsername = in.readString();
        motto = in.readString();
        recentDays = in.readInt();
        roomTitle = in.readString();
    }



    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authorImageUrl);
        dest.writeString(authorNickName);
        dest.writeString(authorUsername);
        dest.writeFloat(totalPositionRateOfReturn);
        dest.writeString(bossUsername);
        dest.writeString(motto);
        dest.writeInt(recentDays);
        dest.writeString(roomTitle);
    }

    /**
     * Android uses this creator to rebuild single instances and sized arrays from a parcel, and it
     * goes through the parcel constructor.
     */
    public static final Parcelable.Creator<TradePlanTeacher> CREATOR = new Parcelable.Creator<TradePlanTeacher>() {
        @Override
        public TradePlanTeacher createFromParcel(Parcel in) {
            return new TradePlanTeacher(in);
        }

        @Override
        public TradePlanTeacher[] newArray(int size) {
            return new TradePlanTeacher[size];
        }
    };
}
