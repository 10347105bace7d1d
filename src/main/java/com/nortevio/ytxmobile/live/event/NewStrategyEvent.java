/*
 * Wraps one Strategy in a public field assigned by the constructor.
 */
package com.nortevio.ytxmobile.live.event;

import com.nortevio.data.Strategy;

public class NewStrategyEvent {
    public Strategy strategy;
    public NewStrategyEvent(Strategy strategy){
        this.strategy = strategy;
    }
}
