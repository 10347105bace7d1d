package com.nortevio.ytxmobile.live.state;

/**
 * No overrides: every transition, even to the current state, adds a new object.
 */
public class AltDefaultState extends AltBaseState {
}
