package com.nortevio.chart.service;

import com.nortevio.chart.data.BoYiQuotes;
import com.nortevio.chart.data.QkDataSet;
import com.nortevio.chart.data.QkTuDataSet;
import com.nortevio.chart.data.StockChartData;

import g.c.f_2;
import g.c.t;

import rx.c_2;

/**
 * Quote API
 */
public interface QuoteApi {

    /**
     * 获取历史分时数据
     */
    @f_2(a = "api/hq/hismtdata2.do")
    c_2<StockChartData> getHistoryMtData(@t(a = "sid") String symbolId);

    /**
     * 获取分时分钟线数据
     */
    @f_2(a = "api/hq/mtdata3.do")
    c_2<StockChartData> getMtDataOfToday(@t(a = "sid") String symbolId, @t(a = "updatetime") String timestamp);

    /**
     * 获取分钟k线数据
     */
    @f_2(a = "api/hq/mkdata.do?limit=300")
    c_2<StockChartData> getMkLineQuotes(@t(a = "sid") String symbolId, @t(a = "quotationType") String kdType, @t(a = "tradedate") String date, @t(a = "sort") String sort);

    /**
     * 获取日线k线数据
     */
    @f_2(a = "api/hq/dkdata.do")
    c_2<StockChartData> getDkLineQuotes(@t(a = "sid") String symbolId, @t(a = "quotationType") String kdType, @t(a = "tradedate") String date, @t(a = "sort") String sort);

    /**
     * 获取合约博弈数据
     */
    @f_2(a = "api/hq/byjz.do?limit=310")
    c_2<BoYiQuotes> getBoYiData(@t(a = "sid") String symbolId, @t(a = "quotationType") String filterType, @t(a = "tradedate") String tradeDate, @t(a = "sort") String sort);


    /**
     * 获取合约乾坤数据
     */
    @f_2(a = "api/hq/qiankundata.do")
    c_2<QkDataSet> getQkData(@t(a = "sid") String symbolId, @t(a = "quotationType") String filterType, @t(a = "tradedate") String tradeDate);

    /**
     * 获取合约乾坤图数据
     */
    @f_2(a = "api/hq/qiankuntudata.do")
    c_2<QkTuDataSet> getQkTuData(@t(a = "sid") String symbolId, @t(a = "quotationType") String filterType, @t(a = "tradedate") String tradeDate);

}
