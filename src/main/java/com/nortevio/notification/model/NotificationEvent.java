package com.nortevio.notification.model;

import com.nortevio.notification.NotificationType;

/**
 * Holds the top-level NotificationType, not the enum nested in NotificationMessage2.
 */
public class NotificationEvent {
    public NotificationType type;

    public NotificationEvent(NotificationType type) {
        this.type = type;
    }
}
