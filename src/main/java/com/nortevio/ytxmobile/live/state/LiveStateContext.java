/*
 * Implemented by the holder; states call setLiveState before the matching liveTo callback.
 */
package com.nortevio.ytxmobile.live.state;

public interface LiveStateContext {

    void setLiveState(LiveState liveState);

    void liveToVideo();

    void liveToAudio();

    void liveToClosed();
}
