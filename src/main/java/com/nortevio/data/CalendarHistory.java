package com.nortevio.data;

/**
 * One past release of a finance-calendar indicator.
 */
public class CalendarHistory {
    public String datetime;
    public String expected;
    public String value;
}
