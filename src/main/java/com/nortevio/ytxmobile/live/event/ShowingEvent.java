package com.nortevio.ytxmobile.live.event;

/**
 * Carries one showing flag, public and changeable after construction.
 */
public class ShowingEvent {
    public boolean showing;

    public ShowingEvent(boolean showing) {
        this.showing = showing;
    }
}
