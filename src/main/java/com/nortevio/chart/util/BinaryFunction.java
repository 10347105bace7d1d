/*
 * Generic two-argument function returning a result of type T.
 */
package com.nortevio.chart.util;

public interface BinaryFunction<F1, F2, T> {
    T apply(F1 f1, F2 f2);
}
