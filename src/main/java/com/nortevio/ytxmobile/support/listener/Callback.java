/*
 * Generic one-method callback that receives a single value of type P.
 */
package com.nortevio.ytxmobile.support.listener;

public interface Callback<P> {

    void call(P p);
}
