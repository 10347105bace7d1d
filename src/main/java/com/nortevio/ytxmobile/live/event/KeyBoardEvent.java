/*
 * Holds one boolean flag in a public field set by the constructor.
 */
package com.nortevio.ytxmobile.live.event;

public class KeyBoardEvent {
    public boolean isShown;
    public KeyBoardEvent(boolean isShown){
        this.isShown = isShown;
    }
}
