/*
 * Requests messages from the position held in first, serialized by Gson as {"first": n}; first is
 * 0 until set.
 */
package com.nortevio.im.model;

import com.nortevio.ytxcommon.model.Jsonable;
import com.google.gson.Gson;

public class FetchMessage implements Jsonable {
    public long first;

    public long getFirst() {
        return first;
    }

    public void setFirst(long first) {
        this.first = first;
    }

    @Override public String toJson() {
        return new Gson().toJson(this);
    }
}
