/*
 * Shared live-state transitions: each handler installs a fresh state object on the context before
 * firing the matching callback, so the context already holds the new state when notified. toActive
 * is left to subclasses, which replay the current mode. Static helpers classify a state by its
 * concrete type.
 */
package com.nortevio.ytxmobile.live.state;

public abstract class BaseLiveState implements LiveState {
    @Override
    public void handleVideoLive(LiveStateContext stateContext) {
        stateContext.setLiveState(new VideoLiveState());
        stateContext.liveToVideo();
    }

    @Override
    public void handleAudioLive(LiveStateContext stateContext) {
        stateContext.setLiveState(new AudioLiveState());
        stateContext.liveToAudio();
    }

    @Override
    public void handleCloseLive(LiveStateContext stateContext) {
        stateContext.setLiveState(new ClosedLiveState());
        stateContext.liveToClosed();
    }

    public static boolean isAudioLive(LiveState liveState){
        return liveState instanceof AudioLiveState;
    }

    public static boolean isVideoLive(LiveState liveState){
        return liveState instanceof VideoLiveState;
    }

    public static boolean isClosedLive(LiveState liveState){
        return liveState instanceof ClosedLiveState;
    }

}
