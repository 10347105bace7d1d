package com.nortevio.data;

import com.google.gson.Gson;
import com.nortevio.data.e.BidType;
import com.nortevio.data.e.CodeType;
import com.nortevio.ytxcommon.model.Jsonable;

/**
 * A teacher's strategy: an experience or tactics text, or a bid (open/close) with its prices;
 * a close bid carries the bid that opened it (createBid).
 */
public class Strategy extends ExpertLiveMessage implements Jsonable {
    public CodeType code;
    public BidType bidType;
    public int bidNumber;
    public String bidWay;
    public String direction;
    public String trader;
    public double nowPrice;
    public double stop;
    public double target;
    public int positions;
    public String description;
    public Strategy createBid;

    public static Strategy fromJson(String json) {
        return new Gson().fromJson(json, Strategy.class);
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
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

    public Strategy getCreateBid() {
        return createBid;
    }
}
