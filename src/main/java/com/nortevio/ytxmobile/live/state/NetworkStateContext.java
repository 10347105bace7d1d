/*
 * Implemented by the holder; states call setNetworkState before the matching network callback.
 */
package com.nortevio.ytxmobile.live.state;

public interface NetworkStateContext {

    void setNetworkState(NetworkState networkState);

    void networkToWifi();

    void networkToMobile();

    void networkToDisconnected();
}
