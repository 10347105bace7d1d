package com.nortevio.ytxmobile.me.event;

/**
 * Posted by RedDotHelper after the unread trade plan count is saved.
 */
public class TradePlanEvent {
}
