/*
 * Event carrying the URL of a clicked image.
 */
package com.dx168.easechat.event;

public class ImageClickEvent {

    public String url;

    public ImageClickEvent(String url) {
        this.url = url;
    }
}
