package com.nortevio.performance;

import com.nortevio.logutil.AppLogger;
import com.squareup.leakcanary.AbstractAnalysisResultService;
import com.squareup.leakcanary.AnalysisResult;
import com.squareup.leakcanary.HeapDump;
import com.squareup.leakcanary.LeakCanary;

/**
 * Subclass of LeakCanary's AbstractAnalysisResultService: a found leak (or a failed analysis) is
 * written to the log.
 */
public class YtxDisplayLeakService extends AbstractAnalysisResultService {

    @Override
    protected void onHeapAnalyzed(HeapDump heapDump, AnalysisResult result) {
        if (result.leakFound || result.failure != null) {
            AppLogger.error("YtxLeakCanary", LeakCanary.leakInfo(this, heapDump, result, true));
        }
    }
}
