/*
 * Live-mode state: toActive replays the current mode, and the handlers switch modes through the
 * context.
 */
package com.nortevio.ytxmobile.live.state;

public interface LiveState {
    void toActive(LiveStateContext stateContext);

    void handleVideoLive(LiveStateContext stateContext);

    void handleAudioLive(LiveStateContext stateContext);

    void handleCloseLive(LiveStateContext stateContext);
}
