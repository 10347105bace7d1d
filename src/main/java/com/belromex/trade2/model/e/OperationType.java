/*
 * Pairs the open and close operations with display labels. Neither constant carries a numeric
 * code.
 */
package com.belromex.trade2.model.e;

public enum OperationType {
    OPEN("建仓"),
    CLOSE("平仓");

    public String desc;

    OperationType(String desc) {
        this.desc = desc;

    }
}
