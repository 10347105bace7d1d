package com.nortevio.notification.event;

/**
 * Carries one badge kind; the constructor stores the given type unchecked, null included.
 */
public class BadgeEvent {
    public BadgeType type;

    /**
     * This nested enum is separate from com.nortevio.notification.NotificationType, which
     * NotificationEvent uses.
     */
    public enum BadgeType {
        NOTE,
        CHAT,
        NOTICE_FOR_VISITOR,
        LIVE_CHAT,
        LIVE_STRATEGY,
        NEW_POINT,
        ALL
    }

    public BadgeEvent(BadgeType type) {
        this.type = type;
    }
}
