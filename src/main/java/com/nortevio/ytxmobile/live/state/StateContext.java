package com.nortevio.ytxmobile.live.state;

/**
 * BaseState passes the new state to addState before the matching enter call.
 */
public interface StateContext {
    void addState(State state);

    void enterSecondState();

    void enterFirstState();

    void enterThirdState();
}
