/*
 * Carries one NotificationType, given at construction, in a public field that callers may
 * reassign.
 */
package com.nortevio.notification.event;

import com.nortevio.notification.NotificationType;

public class NotificationBusEvent {
    public NotificationBusEvent(NotificationType notificationType) {
        this.type = notificationType;
    }
    public NotificationType type;
}
