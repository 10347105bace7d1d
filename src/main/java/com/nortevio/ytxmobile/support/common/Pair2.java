/*
 * Mutable holder for two values of independent types; its public fields start null by default.
 */
package com.nortevio.ytxmobile.support.common;

public class Pair2<P1, P2> {
    public P1 first;
    public P2 second;

    public Pair2() {
    }

    public Pair2(P1 first, P2 second) {
        this.first = first;
        this.second = second;
    }
}
