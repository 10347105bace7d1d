package com.nortevio.ytxmobile.me.event;

/**
 * Posted when the chosen market (company) changes.
 */
public class ChangeCompanyEvent {
}
