package com.nortevio.ytxmobile.application;

/**
 * Hands a result from a child screen to the fragment that hosts it.
 */
public interface Callback {

    void onResult(Object obj);
}
