/*
 * Sends each click to BaseIndexContainer.showIndexSetting, bracketed by NBSEventTraceEngine enter
 * and exit calls so the click is traced around the container's handler.
 */
package com.nortevio.chart.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class ForwardingClickListener implements View.OnClickListener {
    private final BaseIndexContainer controller;

    private ForwardingClickListener(BaseIndexContainer controller) {
        this.controller = controller;
    }

    /**
     * The constructor is private, so this factory is the single entry point; it returns the plain
     * listener type.
     */
    public static View.OnClickListener create(BaseIndexContainer controller) {
        return new ForwardingClickListener(controller);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.controller.showIndexSetting(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
