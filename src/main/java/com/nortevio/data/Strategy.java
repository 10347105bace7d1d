package com.nortevio.data;

import com.google.gson.Gson;
import com.nortevio.data.e.CodeType;
import com.nortevio.ytxcommon.model.Jsonable;

/**
 * A teacher's strategy: an experience or tactics text, or a bid (open/close) with its prices;
 * a close bid carries the bid that opened it (createBid).
 */
public class Strategy extends BidMessage implements Jsonable {
    public CodeType code;
    public Strategy createBid;

    public static Strategy fromJson(String json) {
        return new Gson().fromJson(json, Strategy.class);
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public Strategy getCreateBid() {
        return createBid;
    }
}
