/*
 * Event object that carries a single LivePoint value in a public field.
 */
package com.nortevio.ytxmobile.live.event;

import com.nortevio.im.model.LivePoint;

public class LivePointEvent {
    public LivePoint livePoint;

    public LivePointEvent(LivePoint livePoint) {
        this.livePoint = livePoint;
    }
}
