/*
 * Adds the bid fields to the live-message base: the JSON layer fills these public fields, and the
 * getters only read them back, with no defaults.
 */
package com.nortevio.data;

import com.nortevio.data.e.BidType;

/**
 * An expert's message that can be a bid (open/close): its prices, direction and size. Base of Strategy and
 * TeacherZoneAndLive.
 */
public class BidMessage extends ExpertLiveMessage {
    /**
     * Gson leaves this null when the JSON has no value or one other than "1" or "2".
     */
    public BidType bidType;
    public int bidNumber;
    public String bidWay;
    public String direction;
    public String trader;
    /**
     * The price at the bid; stop and target are the two other price levels, also doubles.
     */
    public double nowPrice;
    public double stop;
    public double target;
    /**
     * A whole-number size, unlike the double prices.
     */
    public int positions;
    public String description;

    public BidType getBidType() {
        return bidType;
    }

    public int getBidNumber() {
        return bidNumber;
    }

    public String getBidWay() {
        return bidWay;
    }

    public String getDirection() {
        return direction;
    }

    public String getTrader() {
        return trader;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public double getStop() {
        return stop;
    }

    public double getTarget() {
        return target;
    }

    public int getPositions() {
        return positions;
    }

    public String getDescription() {
        return description;
    }
}
