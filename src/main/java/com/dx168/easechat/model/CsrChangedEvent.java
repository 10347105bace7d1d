/*
 * Payload-free event type; only its class carries meaning.
 */
package com.dx168.easechat.model;

public class CsrChangedEvent {
}
