package com.nortevio.quotation;

/**
 * A Qiankun signal pushed for a category (sid) on a K-line of size minutes.
 */
public class Qiankun {

    public String sid;
    public int size;
    public String field;
    /**
     * Milliseconds.
     */
    public long beginDateTime;
    /**
     * Milliseconds.
     */
    public long updateTime;
}
