/*
 * Single-method callback through which order handlers deliver a parsed result.
 */
package com.belromex.trade2.callback;

import com.belromex.trade2.model.result.Result;

public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
