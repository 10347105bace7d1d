package com.nortevio.ytxmobile.live.event;

/**
 * Carries one selected flag, public and changeable after construction.
 */
public class SelectedEvent {
    public boolean selected;

    public SelectedEvent(boolean selected) {
        this.selected = selected;
    }
}
