package com.nortevio.ytxmobile.live.state;

/**
 * Already in first state: this transition neither adds nor enters anything.
 */
public class AltFirstState extends AltBaseState {

    @Override
    public void toAltFirstState(AltStateContext context) {

    }
}
