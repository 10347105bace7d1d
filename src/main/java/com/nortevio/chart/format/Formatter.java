/*
 * Single-method contract for turning a value of type T into display text.
 */
package com.nortevio.chart.format;

public interface Formatter<T> {
    String format(T t);
}
