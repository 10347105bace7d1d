/*
 * Runnable that calls refreshIndexPermissions on the fragment it was built with each time it runs;
 * create makes a new instance per call.
 */
package com.nortevio.chart;

final class ChartUpdateTask implements Runnable {
    private final ChartFragment controller;

    private ChartUpdateTask(ChartFragment controller) {
        this.controller = controller;
    }

    public static Runnable create(ChartFragment controller) {
        return new ChartUpdateTask(controller);
    }

    @Override
    public void run() {
        controller.refreshIndexPermissions();
    }
}
