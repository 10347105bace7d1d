/*
 * An empty class, so an instance carries no data beyond its own type.
 */
package com.nortevio.ytxmobile.chat.event;

public class NewNotificationEvent {
}
