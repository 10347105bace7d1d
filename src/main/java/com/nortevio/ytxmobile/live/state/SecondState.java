package com.nortevio.ytxmobile.live.state;

/**
 * Marker state; all transitions come from BaseState, checked by isSecondState.
 */
public class SecondState extends BaseState {
}
