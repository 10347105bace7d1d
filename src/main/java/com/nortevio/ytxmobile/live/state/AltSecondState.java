package com.nortevio.ytxmobile.live.state;

/**
 * Already in second state: re-enter without adding another state object.
 */
public class AltSecondState extends AltBaseState {
    @Override
    public void toAltSecondState(AltStateContext context) {
        context.enterAltSecondState();
    }
}
