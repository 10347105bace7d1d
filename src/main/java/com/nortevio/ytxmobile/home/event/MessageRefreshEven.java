/*
 * Has no fields and a no-argument constructor, so an instance carries only its type.
 */
package com.nortevio.ytxmobile.home.event;

public class MessageRefreshEven {
    public MessageRefreshEven() {
    }
}
