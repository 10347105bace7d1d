/*
 * Mobile network state; a repeated mobile event re-notifies the context without replacing the
 * state.
 */
package com.nortevio.ytxmobile.live.state;

public class MobileNetwork extends BaseNetworkState{

    @Override
    public void handleMobileNetwork(NetworkStateContext stateContext) {
        stateContext.networkToMobile();
    }

}
