package com.nortevio.ytxmobile.live.state;

/**
 * Transitions between three states; each call drives the given context.
 */
public interface State {
    void toFirstState(StateContext context);

    void toSecondState(StateContext context);

    void toThirdState(StateContext context);
}
