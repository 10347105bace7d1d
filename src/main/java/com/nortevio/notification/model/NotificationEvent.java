package com.nortevio.notification.model;

import com.nortevio.notification.NotificationType;

/**
 * Holds the top-level NotificationType, not the enum nested in BadgeEvent.
 */
public class NotificationEvent {
    public NotificationType type;

    public NotificationEvent(NotificationType type) {
        this.type = type;
    }
}
