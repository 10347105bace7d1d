package com.nortevio.ytxmobile.live.state;

/**
 * Every transition adds a new state object to the context and then enters it, even when the
 * current state is already the target.
 */
public abstract class BaseState implements State {

    /**
     * These checks test the concrete class only, so a further subclass also counts as that state.
     */
    public static boolean isSecondState(State state) {
        return state instanceof SecondState;
    }

    public static boolean isFirstState(State state) {
        return state instanceof FirstState;
    }

    public static boolean isThirdState(State state) {
        return state instanceof ThirdState;
    }

    @Override
    public void toFirstState(StateContext context) {
        context.addState(new FirstState());
        context.enterFirstState();
    }

    @Override
    public void toSecondState(StateContext context) {
        context.addState(new SecondState());
        context.enterSecondState();
    }

    @Override
    public void toThirdState(StateContext context) {
        context.addState(new ThirdState());
        context.enterThirdState();
    }

}
