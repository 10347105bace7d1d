/*
 * Groups three small callback types: start and stop events, a no-argument action, and an empty
 * marker interface.
 */
package com.nortevio.ytxmobile.live;

public class LiveCallbacks {
    public interface StatusListener {
        void onStart();
        void onStop();
    }

    public interface ActionListener {
        void run();
    }

    public interface Marker{}
}
