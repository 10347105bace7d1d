package com.nortevio.ytxmobile.me.event;

/**
 * Posted by RedDotHelper.updateRemind after the new-info flag is saved.
 */
public class NewInfoEvent {
}
