/*
 * Carries an order direction, price type and category id into an order-creation screen as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, and enums
 * travel as ordinals, with -1 standing for null.
 */
package com.nortevio.ytxmobile.trade.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.PriceType;

public class CreateOrderNavigation implements Parcelable {

    public static final Creator<CreateOrderNavigation> CREATOR = new Creator<CreateOrderNavigation>() {
        @Override
        public CreateOrderNavigation createFromParcel(Parcel in) {
            return new CreateOrderNavigation(in);
        }

        @Override
        public CreateOrderNavigation[] newArray(int size) {
            return new CreateOrderNavigation[size];
        }
    };
    public DirectionType directionType;
    public PriceType priceType;
    public String categoryId;

    public CreateOrderNavigation() {

    }

    /**
     * This constructor always sets a market price type; to choose another, use the no-arg
     * constructor and set the fields.
     */
    public CreateOrderNavigation(DirectionType directionType, String categoryId) {
        this.directionType = directionType;
        this.priceType = PriceType.MARKET_PRICE;
        this.categoryId = categoryId;
    }

    /**
     * An ordinal indexes values(), so adding or reordering enum constants changes what an older
     * parcel decodes to; -1 restores null instead of indexing the array.
     */
    protected CreateOrderNavigation(Parcel in) {
        int tmpDirectionType = in.readInt();
        this.directionType = tmpDirectionType == -1 ? null : DirectionType.values()[tmpDirectionType];
        int tmpPriceType = in.readInt();
        this.priceType = tmpPriceType == -1 ? null : PriceType.values()[tmpPriceType];
        this.categoryId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.directionType == null ? -1 : this.directionType.ordinal());
        dest.writeInt(this.priceType == null ? -1 : this.priceType.ordinal());
        dest.writeString(this.categoryId);
    }
}
