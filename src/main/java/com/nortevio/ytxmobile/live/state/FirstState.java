package com.nortevio.ytxmobile.live.state;

/**
 * Marker state; all transitions come from BaseState, checked by isFirstState.
 */
public class FirstState extends BaseState {
}
