/*
 * Carries a category id, a line type and an index name through an Android Parcel as three strings.
 * The parcel constructor and writeToParcel must keep the same field order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.nortevio.ytxmobile.home.quote.data;

import android.os.Parcel;
import android.os.Parcelable;

public class QuoteDetailFragmentParcel implements Parcelable {

    public static final Creator<QuoteDetailFragmentParcel> CREATOR = new Creator<QuoteDetailFragmentParcel>() {
        @Override
        public QuoteDetailFragmentParcel createFromParcel(Parcel source) {
            return new QuoteDetailFragmentParcel(source);
        }

        @Override
        public QuoteDetailFragmentParcel[] newArray(int size) {
            return new QuoteDetailFragmentParcel[size];
        }
    };

    public String categoryId;
    public String lineType;

    /**
     * 指数的名字
     */
    public String indexName;

    public QuoteDetailFragmentParcel() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Swapping either side would
     * swap the values. Null fields round-trip as null.
     */
    protected QuoteDetailFragmentParcel(Parcel in) {
        this.categoryId = in.readString();
        this.lineType = in.readString();
        this.indexName = in.readString();
    }

    @Override
    public int describeContents() {
        // No special content such as file descriptors is written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryId);
        dest.writeString(this.lineType);
        dest.writeString(this.indexName);
    }
}
