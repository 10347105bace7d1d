/*
 * Buy and sell order book with two lists of Order entries, each holding a volume and a value. The
 * public constructor pre-fills each side with five empty orders. The Parcel constructor rebuilds
 * the lists from exactly what was written, so their length follows the parcelled data. Both
 * classes serialize to JSON with Gson through the NBS instrumentation wrapper, and toString
 * returns the same JSON as toJson.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.ytxcommon.model.Jsonable;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class FiveSales implements Parcelable, Jsonable {
    public List<Order> buy = new ArrayList<>();
    public List<Order> sell = new ArrayList<>();

    /**
     * Five placeholder orders per side, each with volume 0 and value 0.0, so reads of indices 0 to
     * 4 work before real data is filled in.
     */
    public FiveSales() {
        for (int i = 0; i < 5; i++) {
            buy.add(new Order());
            sell.add(new Order());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.buy);
        dest.writeTypedList(this.sell);
    }

    /**
     * Reads buy then sell in the same order writeToParcel wrote them; reading them in a different
     * order would swap the two sides.
     */
    protected FiveSales(Parcel in) {
        this.buy = in.createTypedArrayList(Order.CREATOR);
        this.sell = in.createTypedArrayList(Order.CREATOR);
    }

    public static final Creator<FiveSales> CREATOR = new Creator<FiveSales>() {
        @Override
        public FiveSales createFromParcel(Parcel source) {
            return new FiveSales(source);
        }

        @Override
        public FiveSales[] newArray(int size) {
            return new FiveSales[size];
        }
    };

    @Override
    public String toJson() {
        return NBSGsonInstrumentation.toJson(new Gson(), this);
    }

    @Override
    public String toString() {
        return NBSGsonInstrumentation.toJson(new Gson(), this);
    }

    public static class Order implements Parcelable, Jsonable {
        public int volume;
        public double value;

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes value before volume, and the Parcel constructor reads them in that same
            // order; the two must stay in step or the fields are misread.
            dest.writeDouble(this.value);
            dest.writeInt(this.volume);
        }

        public Order() {
        }

        protected Order(Parcel in) {
            this.value = in.readDouble();
            this.volume = in.readInt();
        }

        public static final Creator<Order> CREATOR = new Creator<Order>() {
            @Override
            public Order createFromParcel(Parcel source) {
                return new Order(source);
            }

            @Override
            public Order[] newArray(int size) {
                return new Order[size];
            }
        };

        @Override
        public String toJson() {
            return NBSGsonInstrumentation.toJson(new Gson(), this);
        }
    }
}
