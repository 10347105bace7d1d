/*
 * Mutable wrapper holding one boolean flag.
 */
package com.dx168.easechat.model;

public class BooleanValue {
  public boolean enabled = false;

  public BooleanValue(boolean enabled) {
    this.enabled = enabled;
  }
}
