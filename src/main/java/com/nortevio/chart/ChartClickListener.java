/*
 * Click listener that hands each click to the fragment's hideNetRemindAndRefresh, with calls to
 * the click-tracing engine before and after.
 */
package com.nortevio.chart;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class ChartClickListener implements View.OnClickListener {

    private final ChartFragment controller;

    private ChartClickListener(ChartFragment controller) {
        this.controller = controller;
    }

    /**
     * Builds a new listener on each call, bound to the given fragment.
     */
    public static View.OnClickListener create(ChartFragment controller) {
        return new ChartClickListener(controller);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        controller.hideNetRemindAndRefresh(v);
        // Closes the trace started on entry, after the handler returns.
        NBSEventTraceEngine.onClickEventExit();
    }
}
