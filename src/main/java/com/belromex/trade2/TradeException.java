/*
 * Checked throwable pairing an ErrorType category with a message, kept in msg and as the Throwable
 * message.
 */
package com.belromex.trade2;

import com.belromex.trade2.model.ErrorType;

public class TradeException extends Throwable {
    public ErrorType errorType;
    public String msg;

    public TradeException(ErrorType errorType, String msg) {
        super(msg);
        this.errorType = errorType;
        this.msg = msg;
    }
}
