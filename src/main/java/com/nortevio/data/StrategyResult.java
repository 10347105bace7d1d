/*
 * Wraps a single Strategy in the field data.
 */
package com.nortevio.data;

public class StrategyResult {
    public Strategy data;
}
