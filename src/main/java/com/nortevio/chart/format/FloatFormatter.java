/*
 * Base for Formatter implementations that render Float values as text.
 */
package com.nortevio.chart.format;

public abstract class FloatFormatter implements Formatter<Float> {
}
