/*
 * Holds a response code and a single int count in the field data.
 */
package com.nortevio.data;

public class TradePlanOpenListCountResult {
    public int code;
    public int data;
}
