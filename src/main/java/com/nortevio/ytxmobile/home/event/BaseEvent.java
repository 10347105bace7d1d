/*
 * Holds the common fields of a home-page message and serializes the object to JSON with Gson,
 * using the field names as keys.
 */
package com.nortevio.ytxmobile.home.event;

import com.nortevio.ytxcommon.model.Jsonable;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class BaseEvent implements Jsonable {
    public long id;//消息ID
    public String title;//标题
    public String introduction;//文字干货摘要
    public String subTitle;
    public String content;
    public int messageType;
    public String category;
    public boolean important;
    public boolean top;
    public String state;
    public int pv;
    public int uv;
    public long authorId;
    public String authorName;
    public long updateTime;//最后一次更新
    public long publishTimeMs;

    public long createTime;

    @Override
    public String toJson() {
        // A new Gson is built on each call and serializes the runtime object's non-transient
        // fields.
        Gson gson = new Gson();
        return !(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this);
    }
}
