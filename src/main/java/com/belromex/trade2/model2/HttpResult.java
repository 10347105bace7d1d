package com.belromex.trade2.model2;

/**
 * Reply of the trade HTTP queries (TradeApi2, TradeHttpApi): a code, a message and the payload.
 */
public class HttpResult<T> {

    public int code;

    public String msg;

    public T data;

    public static class AccountInfo {
    }

    public static class CashBill {
    }

    public static class RealtimeHold {
    }

    public static class RealtimeClose {
    }

    public static class RealtimeLimit {
    }
}
