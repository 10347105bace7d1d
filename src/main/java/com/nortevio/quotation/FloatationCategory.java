/*
 * Parcelable holder for seven string fields of a trade category. CREATOR rebuilds instances
 * through the Parcel constructor, which reads fields in the order writeToParcel writes them. init
 * derives direction from dir, so dir must be set first.
 */
package com.nortevio.quotation;

import android.os.Parcel;
import android.os.Parcelable;

public class FloatationCategory implements Parcelable {

    public static final Creator<FloatationCategory> CREATOR = new Creator<FloatationCategory>() {
        @Override
        public FloatationCategory createFromParcel(Parcel source) {
            return new FloatationCategory(source);
        }

        @Override
        public FloatationCategory[] newArray(int size) {
            return  new FloatationCategory[size];
        }
    };

    public String tradetype;
    public String dir;
    public String stapplytime;
    public String streadytime;
    public String brand;
    public String firmid;
    public String direction;
    public FloatationCategory() {}


    /**
     * Reads must stay in the same order as writeToParcel; swapping two reads silently swaps field
     * values.
     */
    protected FloatationCategory(Parcel in) {
        tradetype = in.readString();
        dir = in.readString();
        stapplytime = in.readString();
        streadytime = in.readString();
        brand = in.readString();
        firmid = in.readString();
        direction = in.readString();
    }

    public void init() {
        // direction is the single character right after the first "("
        int start = dir.indexOf("(") + 1;
       // With no "(", start becomes 0 and the first character is taken: "B(S)" gives "S", "BS"
       // gives "B". An empty dir, a null dir or a trailing "(" throws.
       direction =dir.substring(start, start + 1);
    }

    public String getDirection() {
        return direction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tradetype);
        dest.writeString(dir);
        dest.writeString(stapplytime);
        dest.writeString(streadytime);
        dest.writeString(brand);
        dest.writeString(firmid);
        dest.writeString(direction);
    }
}
