/*
 * Event carrying a single name string.
 */
package com.dx168.easechat.model;

public class ImageClickEvent {
  public String name;

  public ImageClickEvent(String name) {
    this.name = name;
  }
}
