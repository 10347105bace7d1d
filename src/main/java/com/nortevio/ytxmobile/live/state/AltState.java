package com.nortevio.ytxmobile.live.state;

/**
 * Alt counterpart of State; each call drives the given context.
 */
public interface AltState {
    void toAltFirstState(AltStateContext context);

    void toAltSecondState(AltStateContext context);

    void toAltThirdState(AltStateContext context);
}
