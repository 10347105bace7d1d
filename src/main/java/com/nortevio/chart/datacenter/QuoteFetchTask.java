/*
 * Wraps fetchNormalOnce so fetchNormal can run it on the shared executor and cancel it through its
 * Future.
 */
package com.nortevio.chart.datacenter;

/**
* QuoteFetchTask with executor
*/
final class QuoteFetchTask implements Runnable {
    private final QuoteDataCenter2 center;

    QuoteFetchTask(QuoteDataCenter2 center) {
        this.center = center;
    }

    @Override
    public void run() {
        center.fetchNormalOnce();
    }
}
