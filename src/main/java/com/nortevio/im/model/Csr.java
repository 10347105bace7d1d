/*
 * Describes a Csr record that plain Gson reads and writes field by field, keyed by the field
 * names. toString returns the same JSON as toJson, so logging shows the full record rather than a
 * short label.
 */
package com.nortevio.im.model;

import com.nortevio.ytxcommon.model.Jsonable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Csr implements Jsonable {
    /**
     * Gson maps these constants to and from the JSON names "0", "1" and "2" given by
     * SerializedName, not through value, which no shown code reads.
     */
    public enum CsrStatus {
        @SerializedName("0") ONLINE(0),
        @SerializedName("1") BUSY(1),
        @SerializedName("2") OFFLINE(2);

        private int value;
        CsrStatus(int value) {
            this.value = value;
        }

        /**
         * Returns a display label for each constant; every case breaks, so the empty starting
         * value is returned only if a constant is added without a case.
         */
        @Override public String toString() {
            String statusStr = "";
            switch (this) {
                case ONLINE: statusStr = "在线";
                    break;
                case BUSY: statusStr = "忙";
                    break;
                case OFFLINE: statusStr = "离线";
                    break;
            }
            return statusStr;
        }
    }

    private String avatar;
    private long id;
    private String jobNumber;
    private String memo;
    private String name;
    /**
     * Read through Gson's enum handling from the SerializedName strings, e.g. "2" gives OFFLINE.
     */
    private CsrStatus status;

    public static Csr fromJson(String json) {
        return new Gson().fromJson(json, Csr.class);
    }

    public String getAvatar() {
        return avatar;
    }

    public long getId() {
        return id;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getMemo() {
        return memo;
    }

    public String getName() {
        return name;
    }

    public CsrStatus getStatus() {
        return status;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(CsrStatus status) {
        this.status = status;
    }

    @Override public String toJson() {
        return new Gson().toJson(this);
    }

    @Override public String toString() {
        return new Gson().toJson(this);
    }
}
