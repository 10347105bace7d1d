/*
 * Holds one calendar entry as flat, Serializable fields; the ec fields carry the indicator's texts
 * and values as strings, and Type lists the two category strings.
 */
package com.nortevio.data;

import java.io.Serializable;

/**
 * An entry of the finance calendar: an economic indicator release or an event.
 */
public class FinanceCalendar implements Serializable {
    public String category;
    public String ecCountry;
    public String ecName;
    public String ecFid;
    public String ecOrg;
    public String ecEffect;
    public String ecFrequency;
    public String ecMeaning;
    public String ecMethod;
    public String ecReason;
    public String ecNextTime;
    public String ecFormerValue;
    public String ecPredictedValue;
    public String ecPublishedValue;
    public String comment;
    public long publishTimeMs;
    /**
     * An int read as sent; no constants here give its meaning.
     */
    public int bullbear;
    public boolean top;

    public enum Type {
        DATA("data"),
        EVENT("event");

        /**
         * The lowercase string form, unlike name(), which gives DATA or EVENT.
         */
        public final String value;

        Type(String value) {
            this.value = value;
        }
    }
}
