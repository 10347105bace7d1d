/*
 * Video live state; toActive replays the video transition on the context.
 */
package com.nortevio.ytxmobile.live.state;

public class VideoLiveState extends BaseLiveState{
    @Override
    public void toActive(LiveStateContext stateContext) {
        stateContext.liveToVideo();
    }
}
