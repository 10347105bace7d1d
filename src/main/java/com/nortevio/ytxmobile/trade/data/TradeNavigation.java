/*
 * A Parcelable holder for a single page number, written and read as one int so it can be passed
 * between Android components.
 */
package com.nortevio.ytxmobile.trade.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TradeNavigation  implements Parcelable {

    /**
     * Both constructors overwrite this 2, so the page always comes from the caller or from the
     * parcel.
     */
    private int page = 2;

    public TradeNavigation(int page) {
        this.page = page;
    }

    protected TradeNavigation(Parcel in) {
        page = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
    }

    public static final Creator<TradeNavigation> CREATOR = new Creator<TradeNavigation>() {
        @Override
        public TradeNavigation createFromParcel(Parcel in) {
            return new TradeNavigation(in);
        }

        @Override
        public TradeNavigation[] newArray(int size) {
            return new TradeNavigation[size];
        }
    };

    public int getPage() {
        return page;
    }
}
