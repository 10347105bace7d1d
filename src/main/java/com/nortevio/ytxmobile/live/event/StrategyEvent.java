/*
 * Event object that carries one Strategy value in a public field.
 */
package com.nortevio.ytxmobile.live.event;

import com.nortevio.data.Strategy;

public class StrategyEvent {
    public Strategy strategy;

    public StrategyEvent(Strategy strategy) {
        this.strategy = strategy;
    }
}
