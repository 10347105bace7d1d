package com.nortevio.ytxmobile.live.event;

/**
 * Carries one enabled flag, public and changeable after construction.
 */
public class EnabledEvent {

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean enabled;
}
