package com.nortevio.ytxmobile.live;

/**
 * Implemented by types whose state can be cleared on demand.
 */
public interface Resettable {
    void reset();
}
