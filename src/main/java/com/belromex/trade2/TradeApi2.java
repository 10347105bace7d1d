package com.belromex.trade2;

import com.belromex.trade2.model2.HttpResult;

import g.c.f_2;
import g.c.t;

import java.util.List;
import java.util.Map;

/**
 * All paths are relative and are resolved against the base URL that TradeApiProvider passes to the
 * builder.
 */
public interface TradeApi2 {

    @f_2(a = "ygzpapi/scan/c_info_new.do")
    rx.c_2<Map<String, String>> getAccountNewInfo(@t(a = "p") String encryptContent);

    /**
     * Most endpoints wrap their payload in HttpResult. getAccountNewInfo returns a plain string
     * map, and the realtime close and hold queries return a single item rather than a list.
     */
    @f_2(a = "ygzpapi/scan/cashflow.do")
    rx.c_2<HttpResult<List<HttpResult.CashBill>>> getCashFlow(@t(a = "p") String encryptContent);

    @f_2(a = "ygzpapi/scan/accountinfo.do")
    rx.c_2<HttpResult.AccountInfo> getAccountInfo(@t(a = "p") String encryptContent);

    @f_2(a = "ygzpapi/scan/c_history_limitorder.do")
    rx.c_2<HttpResult<List<HttpResult.RealtimeLimit>>> getLimitOrderHistory(@t(a = "p") String encryptContent);

    @f_2(a = "ygzpapi/scan/c_close_position_order_history.do")
    rx.c_2<HttpResult<List<HttpResult.RealtimeClose>>> getCloseOrderHistiry(@t(a = "p") String encryptContent);

    @f_2(a = "ygzpapi/scan/c_position_order_history.do")
    rx.c_2<HttpResult<List<HttpResult.RealtimeHold>>> getHoldOrderHistory(@t(a = "p") String encryptContent);

    @f_2(a = "ygzpapi/scan/c_realtime_limitorder.do")
    rx.c_2<HttpResult<List<HttpResult.RealtimeLimit>>> getRealtimeLimitOrder(@t(a = "p") String encryptContent);

    @f_2(a = "ygzpapi/scan/c_close_position_order.do")
    rx.c_2<HttpResult.RealtimeClose> getRealtimeCloseOrder(@t(a = "p") String encryptContent);

    @f_2(a = "ygzpapi/scan/c_position_order.do")
    rx.c_2<HttpResult.RealtimeHold> getRealtimeHoldOrder(@t(a = "p") String encryptContent);

}
