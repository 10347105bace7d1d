/*
 * Wraps a zbType object that holds two integer counters, winCustomer and winTrade.
 */
package com.nortevio.data;

public class TransferType {
    public ZbType zbType;

    public class ZbType {
        public int winCustomer;
        public int winTrade;
    }
}
