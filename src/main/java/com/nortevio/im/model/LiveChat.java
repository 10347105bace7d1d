/*
 * Wraps live text content together with an isTextLive flag that defaults to true and is written by
 * Gson alongside it.
 */
package com.nortevio.im.model;

import com.nortevio.ytxcommon.model.Jsonable;
import com.google.gson.Gson;

public class LiveChat implements Jsonable {

    private String content;
    private boolean isTextLive = true;
    public LiveChat(){

    }
    public LiveChat( String content) {
        this.content = content;
    }
    public LiveChat( String content,boolean isTextLive) {
        this.content = content;
        this.isTextLive = isTextLive;
    }
    /**
     * Does not parse: the whole input string becomes content and isTextLive stays true.
     */
    public static LiveChat fromJson(String json) {
        return new LiveChat(json);
    }

    public String getContent() {
        return content;
    }

    @Override public String toJson() {
        return new Gson().toJson(this);
    }
}
