/*
 * Forwards each click to BaseIndexContainer.onTabClicked between NBSEventTraceEngine enter and
 * exit calls, so the tracing agent records the click around the container's handler.
 */
package com.nortevio.chart.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class DelegatingClickListener implements View.OnClickListener {
    private final BaseIndexContainer controller;

    private DelegatingClickListener(BaseIndexContainer controller) {
        this.controller = controller;
    }

    /**
     * The constructor is private, so this factory is the only way to build one; callers see only
     * the View.OnClickListener type.
     */
    public static View.OnClickListener create(BaseIndexContainer controller) {
        return new DelegatingClickListener(controller);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.controller.onTabClicked(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
