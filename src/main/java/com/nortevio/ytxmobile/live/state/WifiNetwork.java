/*
 * Wi-Fi state; a repeated Wi-Fi event re-notifies the context without replacing the state.
 */
package com.nortevio.ytxmobile.live.state;

public class WifiNetwork extends BaseNetworkState{

    @Override
    public void handleWifiNetwork(NetworkStateContext stateContext) {
        stateContext.networkToWifi();
    }
}
