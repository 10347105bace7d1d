package com.nortevio.ytxmobile.live.event;

/**
 * Carries one visibility flag, public and changeable after construction.
 */
public class VisibilityEvent {

    public VisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean visible;
}
