package com.nortevio.chart.service;

import com.nortevio.chart.data.BoYiQuotes;
import com.nortevio.chart.data.QkDataSet;
import com.nortevio.chart.data.QkTuDataSet;
import com.nortevio.chart.data.StockChartData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Quote API
 */
public interface QuoteApi {

    /**
     * 获取历史分时数据
     */
    @GET("api/hq/hismtdata2.do")
    Observable<StockChartData> getHistoryMtData(@Query("sid") String symbolId);

    /**
     * 获取分时分钟线数据
     */
    @GET("api/hq/mtdata3.do")
    Observable<StockChartData> getMtDataOfToday(@Query("sid") String symbolId, @Query("updatetime") String timestamp);

    /**
     * 获取分钟k线数据
     */
    @GET("api/hq/mkdata.do?limit=300")
    Observable<StockChartData> getMkLineQuotes(@Query("sid") String symbolId, @Query("quotationType") String kdType, @Query("tradedate") String date, @Query("sort") String sort);

    /**
     * 获取日线k线数据
     */
    @GET("api/hq/dkdata.do")
    Observable<StockChartData> getDkLineQuotes(@Query("sid") String symbolId, @Query("quotationType") String kdType, @Query("tradedate") String date, @Query("sort") String sort);

    /**
     * 获取合约博弈数据
     */
    @GET("api/hq/byjz.do?limit=310")
    Observable<BoYiQuotes> getBoYiData(@Query("sid") String symbolId, @Query("quotationType") String filterType, @Query("tradedate") String tradeDate, @Query("sort") String sort);


    /**
     * 获取合约乾坤数据
     */
    @GET("api/hq/qiankundata.do")
    Observable<QkDataSet> getQkData(@Query("sid") String symbolId, @Query("quotationType") String filterType, @Query("tradedate") String tradeDate);

    /**
     * 获取合约乾坤图数据
     */
    @GET("api/hq/qiankuntudata.do")
    Observable<QkTuDataSet> getQkTuData(@Query("sid") String symbolId, @Query("quotationType") String filterType, @Query("tradedate") String tradeDate);

}
