/*
 * Marker event with no fields; its type alone carries the signal.
 */
package com.nortevio.ytxmobile.home.event;

public class RefreshEvent {}
