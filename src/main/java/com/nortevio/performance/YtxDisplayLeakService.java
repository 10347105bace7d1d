package com.nortevio.performance;

import com.squareup.leakcanary.AbstractAnalysisResultService;

/**
 * Subclass of LeakCanary's AbstractAnalysisResultService that declares no members of its own.
 */
public class YtxDisplayLeakService extends AbstractAnalysisResultService {
}
