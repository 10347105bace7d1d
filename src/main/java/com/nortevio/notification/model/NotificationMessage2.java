package com.nortevio.notification.model;

public class NotificationMessage2 {
    public NotificationType type;

    public NotificationMessage2(NotificationType type) {
        this.type = type;
    }

    /**
     * This nested enum is separate from com.nortevio.notification.NotificationType, which
     * NotificationEvent uses.
     */
    public enum NotificationType {
        NOTE, CHAT, NOTICE_FOR_VISITOR,
        LIVE_CHAT, LIVE_STRATEGY, NEW_POINT, ALL
    }
}
