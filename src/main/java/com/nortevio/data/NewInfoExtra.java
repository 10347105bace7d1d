/*
 * Holds a news item's extra fields, where room id and sid may appear both at the top level and
 * inside a nested Extra. The getters resolve each value by preferring the nested one and falling
 * back to the top-level one.
 */
package com.nortevio.data;

import android.text.TextUtils;

import com.nortevio.ytxcommon.model.INoproguard;

public class NewInfoExtra implements INoproguard {
    public long id;
    public int quoteId;
    public String time;
    public String target;
    public Extra extra = new Extra();
    private int roomId = -1;
    private String sid;

    public class Extra {
        private int roomId = -1;
        private String sid;
        private String klineType;

        public String getKlineType() {
            return klineType;
        }

        public String getSid() {
            return sid;
        }
    }

    public Extra getExtra() {
        return extra;
    }

    public long getId() {
        return id;
    }

    public String getKlineType() {
        return getExtra() == null ? null : getExtra().getKlineType();
    }

    public int getQuoteId() {
        return quoteId;
    }

    /**
     * -1 marks an unset nested id. With a nested -1 and a top-level 42 this returns 42, and with a
     * nested 7 it returns 7. It reads extra directly, so extra must be non-null.
     */
    public int getRoomId() {
        return extra.roomId == -1 ? roomId : extra.roomId;
    }

    public String getSid() {
        // TextUtils treats both null and an empty string as empty. In either case the top-level
        // sid is returned, and that value may itself be null.
        return TextUtils.isEmpty(extra.sid) ? sid : extra.getSid();
    }

    public String getTarget() {
        return target;
    }

    public String getTime() {
        return time;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setQuoteId(int quoteId) {
        this.quoteId = quoteId;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
