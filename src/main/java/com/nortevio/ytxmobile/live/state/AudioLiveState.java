/*
 * Audio-only live state; reactivating it replays the audio transition on the context.
 */
package com.nortevio.ytxmobile.live.state;

public class AudioLiveState extends BaseLiveState{
    @Override
    public void toActive(LiveStateContext stateContext) {
        stateContext.liveToAudio();
    }
}
