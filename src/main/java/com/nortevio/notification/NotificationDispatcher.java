/*
 * Keeps one lazily created, shared list of handlers and offers each incoming message to them in
 * registration order. Every handler whose canHandle accepts the message type handles it, so one
 * message can reach several handlers.
 */
package com.nortevio.notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationDispatcher {
    List<NotificationHandler> handlers = new ArrayList<>();

    private NotificationDispatcher() {
    }

    private static NotificationDispatcher instance;

    public static NotificationDispatcher getInstance() {
        if (instance == null) {
            instance = new NotificationDispatcher();
        }
        return instance;
    }

    public void clear() {
        instance.handlers.clear();
    }

    public void processNotification(NotificationMessage message) {
        for (NotificationHandler handler : handlers) {
            if (handler.canHandle(message.type)) {
                handler.handle(message);
            }
        }
    }

    /**
     * Duplicates are found through equals via contains, so registering the same handler twice
     * leaves one entry.
     */
    public void registerHandler(NotificationHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }
}
