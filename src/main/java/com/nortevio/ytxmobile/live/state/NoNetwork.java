/*
 * No-network state; a repeated no-network event is ignored and fires no callback.
 */
package com.nortevio.ytxmobile.live.state;

public class NoNetwork extends BaseNetworkState {

    @Override
    public void handleNoNetwork(NetworkStateContext stateContext) {
    }
}
