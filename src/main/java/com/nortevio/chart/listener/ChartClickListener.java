/*
 * Callback for a click on the chart; HighlightController returns its boolean as the single tap's
 * handled result.
 */
package com.nortevio.chart.listener;

public interface ChartClickListener {
    boolean onChartClicked();
}
