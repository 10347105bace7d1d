/*
 * Has no fields or methods; an instance carries nothing beyond its type.
 */
package com.nortevio.ytxmobile.live.event;

public class LiveCloseVideoEvent {
}
