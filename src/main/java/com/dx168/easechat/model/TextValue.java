/*
 * Mutable holder for a single string.
 */
package com.dx168.easechat.model;

public class TextValue {
  public String text;
}
