/*
 * Wraps one LiveChat message in an event object with a public field.
 */
package com.nortevio.ytxmobile.live.event;

import com.nortevio.im.model.LiveChat;

public class LiveChatEvent {
    public LiveChat liveChat;

    public LiveChatEvent(LiveChat liveChat) {
        this.liveChat = liveChat;
    }
}
