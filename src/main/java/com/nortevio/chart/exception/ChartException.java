/*
 * Unchecked exception for chart errors, with or without a message.
 */
package com.nortevio.chart.exception;

public class ChartException extends RuntimeException {
    public ChartException() {
        super();
    }

    public ChartException(String msg) {
        super(msg);
    }
}
