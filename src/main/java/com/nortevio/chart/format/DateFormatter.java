/*
 * Base for Formatter implementations that turn a Joda DateTime into text.
 */
package com.nortevio.chart.format;

import org.joda.time.DateTime;

public abstract class DateFormatter implements Formatter<DateTime> {
}
