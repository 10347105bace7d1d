/*
 * Describes one product the quote server lists, carried between screens as a Parcelable. Identity
 * depends only on id: equals and hashCode compare nothing else, so lists and sets treat two copies
 * of a product with the same sid as one. Parcel reading and writing mirror each other field for
 * field.
 */
package com.nortevio.quotation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A quoted product as the quote server lists it. id is the sid ("market.code"), nickName the code that its quotes
 * carry as id.
 */
public class Category implements Parcelable {

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public String id;
    public String name;
    public String nickName;
    public String market;
    public int decimalDigits;
    public String bondCategory;
    public int offSet;
    public String reserveString_1;
    public boolean floatationMode;
    public FloatationCategory floatation;

    public Category() {
    }

    /**
     * Field order must match writeToParcel exactly; the boolean travels as a byte, 1 for true.
     */
    protected Category(Parcel in) {
        id = in.readString();
        name = in.readString();
        nickName = in.readString();
        market = in.readString();
        decimalDigits = in.readInt();
        bondCategory = in.readString();
        offSet = in.readInt();
        reserveString_1 = in.readString();
        floatationMode = in.readByte() != 0;
        // The class loader of FloatationCategory is passed so the nested Parcelable can be
        // rebuilt.
        floatation = in.readParcelable(FloatationCategory.class.getClassLoader());
    }

    public boolean isFloatationMode() {
        return floatationMode;
    }

    @Override
    public boolean equals(Object o) {
        // Two categories are equal only when both carry the same non-null id.
        return o instanceof Category && id != null && id.equals(((Category) o).id);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing the id alone.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeString(market);
        dest.writeInt(decimalDigits);
        dest.writeString(bondCategory);
        dest.writeInt(offSet);
        dest.writeString(reserveString_1);
        dest.writeByte((byte) (floatationMode ? 1 : 0));
        // writeParcelable records a null floatation, and readParcelable gives it back as null.
        dest.writeParcelable(floatation, flags);
    }
}
