/*
 * Carries one mutable flag saying whether a message list is at its top; the constructor always
 * overwrites the true default.
 */
package com.nortevio.ytxmobile.home.event;

public class MessageListScrollEvent {
    private boolean isAtTop = true;

    public MessageListScrollEvent(boolean isAtTop) {
        this.isAtTop = isAtTop;
    }

    public boolean isAtTop() {
        return isAtTop;
    }

    public void setAtTop(boolean atTop) {
        isAtTop = atTop;
    }
}
