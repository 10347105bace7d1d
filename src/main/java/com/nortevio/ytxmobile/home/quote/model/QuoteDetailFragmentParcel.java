/*
 * Carries a category id and a line type through Android parcels, so a quote detail page can be
 * rebuilt from them.
 */
package com.nortevio.ytxmobile.home.quote.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuoteDetailFragmentParcel implements Parcelable{
    public String categoryId;
    public String lineType;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryId);
        dest.writeString(this.lineType);
    }

    public QuoteDetailFragmentParcel() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them, categoryId then lineType;
     * changing only one of the two orders would swap the strings.
     */
    protected QuoteDetailFragmentParcel(Parcel in) {
        this.categoryId = in.readString();
        this.lineType = in.readString();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<QuoteDetailFragmentParcel> CREATOR = new Parcelable.Creator<QuoteDetailFragmentParcel>() {
        @Override
        public QuoteDetailFragmentParcel createFromParcel(Parcel source) {
            return new QuoteDetailFragmentParcel(source);
        }

        @Override
        public QuoteDetailFragmentParcel[] newArray(int size) {
            return new QuoteDetailFragmentParcel[size];
        }
    };
}
