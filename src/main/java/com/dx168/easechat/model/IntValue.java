/*
 * Mutable holder for a single int.
 */
package com.dx168.easechat.model;

public class IntValue {
  public int value;
}
