/*
 * Event object that wraps one MotionEvent, so a touch can be passed along as an event.
 */
package com.nortevio.ytxmobile.live.event;

import android.view.MotionEvent;

public class TouchEvent {
    public MotionEvent motionEvent;

    public TouchEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }
}
