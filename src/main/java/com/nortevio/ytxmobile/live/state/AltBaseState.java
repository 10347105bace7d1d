package com.nortevio.ytxmobile.live.state;

/**
 * Same add-then-enter transitions as BaseState. AltFirstState, AltSecondState and AltThirdState
 * override the transition to themselves, so re-entering adds no object.
 */
public abstract class AltBaseState implements AltState {

    public static boolean isAltSecondState(AltState state) {
        return state instanceof AltSecondState;
    }

    public static boolean isAltFirstState(AltState state) {
        return state instanceof AltFirstState;
    }

    @Override
    public void toAltFirstState(AltStateContext context) {
        context.addState(new AltFirstState());
        context.enterAltFirstState();
    }

    @Override
    public void toAltSecondState(AltStateContext context) {
        context.addState(new AltSecondState());
        context.enterAltSecondState();
    }

    @Override
    public void toAltThirdState(AltStateContext context) {
        context.addState(new AltThirdState());
        context.enterAltThirdState();
    }

}
