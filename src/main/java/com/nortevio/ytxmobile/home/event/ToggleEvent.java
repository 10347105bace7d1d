/*
 * Wraps an enabled flag; the constructor always overwrites the default of true.
 */
package com.nortevio.ytxmobile.home.event;

public class ToggleEvent {
    private boolean enabled = true;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
