/*
 * Pairs two values in public mutable fields; the empty constructor leaves both null.
 */
package com.nortevio.ytxmobile.support.rx;

public class Combine2<P1, P2> {
    public P1 p1;
    public P2 p2;

    public Combine2(P1 p1, P2 p2){
        this.p1 = p1;
        this.p2 = p2;
    }

    public Combine2(){}
}
