/*
 * Event carrying a phone number as a plain string.
 */
package com.dx168.easechat.event;

public class PhoneCallEvent {

    public String phoneNumber;

    public PhoneCallEvent(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
