/*
 * Retrofit interface declaring nine GET endpoints. Each one takes its bizStr argument as a single
 * query parameter named p and returns an RxJava Observable. Retrofit turns each declaration into a
 * request against the endpoint that TradeHttpApiFactory configures. The declared return type tells
 * the converter which class to build from the response body, so changing a return type changes how
 * that reply is parsed.
 */
package com.belromex.trade2;

import com.belromex.trade2.model2.HttpResult;

import java.util.List;
import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * Five of the calls return HttpResult wrapping a list of a nested HttpResult class.
 * getAccountInfo, getRealtimeHoldOrder and getRealtimeCloseOrder return the nested class directly
 * without a wrapper. getAccountNewInfo returns a plain string-to-string map.
 */
public interface TradeHttpApi {
    /**
     * 获取资金流水
     */
    @GET("/ygzpapi/scan/cashflow.do")
    Observable<HttpResult<List<HttpResult.CashBill>>> getCashFlow(@Query("p")
                                                                  String bizStr);

    /**
     * 获取账户信息
     */
    @GET("/ygzpapi/scan/c_info_new.do")
    Observable<Map<String, String>> getAccountNewInfo(@Query("p")
                                                      String bizStr);

    /**
     * 获取账户信息
     */
    @GET("/ygzpapi/scan/accountinfo.do")
    Observable<HttpResult.AccountInfo> getAccountInfo(@Query("p")
                                                      String bizStr);

    /**
     * 获取当前持仓信息
     */
    @GET("/ygzpapi/scan/c_position_order.do")
    Observable<HttpResult.RealtimeHold> getRealtimeHoldOrder(@Query("p")
                                                             String bizStr);

    /**
     * 获取当前平仓信息
     */
    @GET("/ygzpapi/scan/c_close_position_order.do")
    Observable<HttpResult.RealtimeClose> getRealtimeCloseOrder(@Query("p")
                                                               String bizStr);

    /**
     * 获取当前委托信息
     */
    @GET("/ygzpapi/scan/c_realtime_limitorder.do")
    Observable<HttpResult<List<HttpResult.RealtimeLimit>>> getRealtimeLimitOrder(@Query("p")
                                                                                 String bizStr);

    /**
     * 获取 历史持仓信息
     */
    @GET("/ygzpapi/scan/c_position_order_history.do")
    Observable<HttpResult<List<HttpResult.RealtimeHold>>> getHoldOrderHistory(@Query("p")
                                                                              String bizStr);

    /**
     * 获取 历史平仓信息
     */
    @GET("/ygzpapi/scan/c_close_position_order_history.do")
    Observable<HttpResult<List<HttpResult.RealtimeClose>>> getCloseOrderHistiry(@Query("p")
                                                                                String bizStr);

    /**
     * 获取 历史委托信息
     */
    @GET("/ygzpapi/scan/c_history_limitorder.do")
    Observable<HttpResult<List<HttpResult.RealtimeLimit>>> getLimitOrderHistory(@Query("p")
                                                                                String bizStr);

}
