/*
 * Live state with no mode; toActive fires no callback, while the handlers still move it on.
 */
package com.nortevio.ytxmobile.live.state;

public class IdleLiveState extends BaseLiveState{
    @Override
    public void toActive(LiveStateContext stateContext) {
        // do nothing
    }
}
