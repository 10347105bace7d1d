/*
 * Describes a suggested order for one category: direction, open price, take-profit and stop-loss
 * prices and a volume rate, passed between components as a Parcelable. The direction travels as
 * its ordinal, with -1 standing for null, and the six fields are read back in exactly the order
 * they are written.
 */
package com.nortevio.ytxmobile.trade.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.belromex.trade2.model.e.DirectionType;

public class RecommendOrder implements Parcelable {

    public static final Creator<RecommendOrder> CREATOR = new Creator<RecommendOrder>() {
        @Override
        public RecommendOrder createFromParcel(Parcel in) {
            return new RecommendOrder(in);
        }

        @Override
        public RecommendOrder[] newArray(int size) {
            return new RecommendOrder[size];
        }
    };
    public String categoryId;
    public DirectionType directionType;
    public double openPrice;
    public double stopProfilePrice;
    public double stopLossPrice;
    public double volumeRate;

    public RecommendOrder() {

    }

    /**
     * Reads must mirror writeToParcel (string, int, then four doubles); any mismatch shifts every
     * later field.
     */
    protected RecommendOrder(Parcel in) {
        this.categoryId = in.readString();
        int tmpDirectionType = in.readInt();
        this.directionType = tmpDirectionType == -1 ? null : DirectionType.values()[tmpDirectionType];
        this.openPrice = in.readDouble();
        this.stopProfilePrice = in.readDouble();
        this.stopLossPrice = in.readDouble();
        this.volumeRate = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryId);
        // Writing -1 for a null direction lets the reader restore null instead of indexing
        // values().
        dest.writeInt(this.directionType == null ? -1 : this.directionType.ordinal());
        dest.writeDouble(this.openPrice);
        dest.writeDouble(this.stopProfilePrice);
        dest.writeDouble(this.stopLossPrice);
        dest.writeDouble(this.volumeRate);
    }
}
