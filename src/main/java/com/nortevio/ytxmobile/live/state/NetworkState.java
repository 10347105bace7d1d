/*
 * Network transitions a state handles, each given the context it updates.
 */
package com.nortevio.ytxmobile.live.state;

public interface NetworkState {

    void handleNoNetwork(NetworkStateContext stateContext);

    void handleMobileNetwork(NetworkStateContext stateContext);

    void handleWifiNetwork(NetworkStateContext stateContext);

}
