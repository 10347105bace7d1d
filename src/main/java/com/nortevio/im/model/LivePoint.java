/*
 * Wraps one string of live content; fromJson stores the raw input as content without parsing, and
 * toJson writes it as {"content": ...}, or {} when content is null.
 */
package com.nortevio.im.model;

import com.nortevio.ytxcommon.model.Jsonable;
import com.google.gson.Gson;

public class LivePoint implements Jsonable {

    private String content;

    public LivePoint(){

    }
    public LivePoint( String content) {
        this.content = content;
    }

    public static LivePoint fromJson(String json) {
        return new LivePoint(json);
    }

    @Override public String toJson() {
        return new Gson().toJson(this);
    }
}
