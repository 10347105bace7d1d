/*
 * A Throwable passed to RxJava subscribers on trade failures, keeping the ErrorType category
 * alongside the message.
 */
package com.belromex.trade2;

import com.belromex.trade2.model.ErrorType;

/**
 * 自定义异常
 */
public class TradeError extends Throwable {

    public ErrorType errorType;
    public String message;

    public TradeError(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
        this.message = message;
    }
}
