package com.nortevio.ytxmobile.live.state;

/**
 * Already in third state: re-enter without adding another state object.
 */
public class AltThirdState extends AltBaseState {
    @Override
    public void toAltThirdState(AltStateContext context) {
        context.enterAltThirdState();
    }
}
