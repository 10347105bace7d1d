package com.nortevio.ytxmobile.live.state;

/**
 * Marker state; all transitions come from BaseState, checked by isThirdState.
 */
public class ThirdState extends BaseState {
}
