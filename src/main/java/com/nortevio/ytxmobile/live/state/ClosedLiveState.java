/*
 * Closed live state; toActive replays the closed transition on the context.
 */
package com.nortevio.ytxmobile.live.state;

public class ClosedLiveState extends BaseLiveState{
    @Override
    public void toActive(LiveStateContext stateContext) {
        stateContext.liveToClosed();
    }
}
