/*
 * Shared network-state transitions: each handler sets a new state on the context before calling
 * its callback. Subclasses override the handler for their own kind, so a repeated event from that
 * state keeps the existing state object. Static helpers test the concrete type.
 */
package com.nortevio.ytxmobile.live.state;

public abstract class BaseNetworkState implements NetworkState{

    @Override
    public void handleNoNetwork(NetworkStateContext stateContext) {
        stateContext.setNetworkState(new NoNetwork());
        stateContext.networkToDisconnected();
    }

    @Override
    public void handleMobileNetwork(NetworkStateContext stateContext) {
        stateContext.setNetworkState(new MobileNetwork());
        stateContext.networkToMobile();
    }

    @Override
    public void handleWifiNetwork(NetworkStateContext stateContext) {
        stateContext.setNetworkState(new WifiNetwork());
        stateContext.networkToWifi();
    }

    public static boolean isWifiNetwork(NetworkState networkState){
        return networkState instanceof WifiNetwork;
    }

    public static boolean isMobileNetwork(NetworkState networkState){
        return networkState instanceof MobileNetwork;
    }

    public static boolean isNoNetwork(NetworkState networkState) {
        return networkState instanceof NoNetwork;
    }
}
