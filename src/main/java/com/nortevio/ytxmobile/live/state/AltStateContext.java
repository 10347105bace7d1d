package com.nortevio.ytxmobile.live.state;

/**
 * AltBaseState calls addState before the matching enter call.
 */
public interface AltStateContext {
    void addState(AltState state);

    void enterAltFirstState();

    void enterAltSecondState();

    void enterAltThirdState();
}
