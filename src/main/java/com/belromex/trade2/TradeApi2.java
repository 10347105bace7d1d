/*
 * Declares Retrofit GET endpoints that return RxJava 1 Observables for account info, cash flow,
 * and current and historical limit, hold and close orders. Every method sends its whole request as
 * one encrypted query parameter named p. TradeApiProvider builds the implementation against a
 * fixed base URL.
 */
package com.belromex.trade2;

import com.belromex.trade2.model2.HttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

public interface TradeApi2 {

    /**
     * Unlike the other calls, this response is parsed as a flat string map rather than a typed
     * HttpResult model.
     */
    @GET("ygzpapi/scan/c_info_new.do")
    rx.Observable<Map<String, String>> getAccountNewInfo(@Query("p") String encryptContent);

    @GET("ygzpapi/scan/cashflow.do")
    rx.Observable<HttpResult<List<HttpResult.CashBill>>> getCashFlow(@Query("p") String encryptContent);

    @GET("ygzpapi/scan/accountinfo.do")
    rx.Observable<HttpResult.AccountInfo> getAccountInfo(@Query("p") String encryptContent);

    @GET("ygzpapi/scan/c_history_limitorder.do")
    rx.Observable<HttpResult<List<HttpResult.RealtimeLimit>>> getLimitOrderHistory(@Query("p") String encryptContent);

    @GET("ygzpapi/scan/c_close_position_order_history.do")
    rx.Observable<HttpResult<List<HttpResult.RealtimeClose>>> getCloseOrderHistiry(@Query("p") String encryptContent);

    @GET("ygzpapi/scan/c_position_order_history.do")
    rx.Observable<HttpResult<List<HttpResult.RealtimeHold>>> getHoldOrderHistory(@Query("p") String encryptContent);

    @GET("ygzpapi/scan/c_realtime_limitorder.do")
    rx.Observable<HttpResult<List<HttpResult.RealtimeLimit>>> getRealtimeLimitOrder(@Query("p") String encryptContent);

    /**
     * The realtime close and hold calls return a single HttpResult nested object, while the
     * realtime limit call above returns a wrapped list.
     */
    @GET("ygzpapi/scan/c_close_position_order.do")
    rx.Observable<HttpResult.RealtimeClose> getRealtimeCloseOrder(@Query("p") String encryptContent);

    @GET("ygzpapi/scan/c_position_order.do")
    rx.Observable<HttpResult.RealtimeHold> getRealtimeHoldOrder(@Query("p") String encryptContent);

}
