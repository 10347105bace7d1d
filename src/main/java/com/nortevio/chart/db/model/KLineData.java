/*
 * Stores one K-line tick per row in tab_kline_data and converts between that row and the StockTick
 * value type. Dates are kept as epoch milliseconds, with 0 standing for a missing DateTime in both
 * directions, so a real timestamp of exactly 0 reads back as null. fillFromQuote is the copy
 * routine shared by fromQuoteData and updateData, and toQuoteData reverses it. Each row links to
 * its KLineInfo through the _info column, which none of these conversions set.
 */
package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nortevio.chart.data.StockTick;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * KLine data model
 */
@Table(name = "tab_kline_data")
public class KLineData extends Model {
    @Column(name = "_index")
    public int index;
    @Column(name = "_percent")
    public String percent;
    /**
     * Epoch milliseconds of the trade date, or 0 when none is known.
     */
    @Column(name = "_trade_date")
    public long tradeDate;
    /**
     * Epoch milliseconds of the last update, or 0 when the tick had none.
     */
    @Column(name = "_update_time")
    public long updateTime;
    @Column(name = "_up_drop")
    public float upDrop;
    @Column(name = "_open")
    public float open;
    @Column(name = "_high")
    public float high;
    @Column(name = "_low")
    public float low;
    @Column(name = "_close")
    public float close;
    @Column(name = "_status")
    public boolean status;
    @Column(name = "_avg")
    public float avg;
    @Column(name = "_volume")
    public float volume;
    @Column(name = "_cross_trade_date")
    public boolean crossTradeDate;
    /**
     * Owning series; KLineInfo.getDatas finds rows by this column.
     */
    @Column(name = "_info")
    public KLineInfo info;

    /**
     * Overwrites every value column of kLineData from stockTick but leaves info untouched.
     */
    private static void fillFromQuote(KLineData kLineData, StockTick stockTick) {
        kLineData.open = stockTick.open;
        kLineData.index = stockTick.index;
        kLineData.percent = stockTick.percent;
        // A null trade date is stored as 0, the same value toQuoteData turns back into null.
        if (stockTick.tradeDate != null) {
            kLineData.tradeDate = stockTick.tradeDate.getMillis();
            kLineData.updateTime = stockTick.tradeDate.getMillis();
        } else {
            kLineData.tradeDate = 0;
        }
        // This block alone decides the stored updateTime because it runs last: a tick with
        // tradeDate at 1000 ms and a null updateTime stores updateTime 0, not 1000.
        if (stockTick.updateTime != null) {
            kLineData.updateTime = stockTick.updateTime.getMillis();
        } else {
            kLineData.updateTime = 0;
        }
        kLineData.upDrop = stockTick.updrop;
        kLineData.high = stockTick.high;
        kLineData.low = stockTick.low;
        kLineData.close = stockTick.close;
        kLineData.status = stockTick.status;
        kLineData.avg = stockTick.avg;
        kLineData.volume = stockTick.volume;
        kLineData.crossTradeDate = stockTick.crossTradeDate;
    }


    /**
     * Returns null for a null tick, otherwise a new unsaved row with info unset.
     */
    public static KLineData fromQuoteData(StockTick stockTick) {
        KLineData kLineData = null;
        if (stockTick != null) {
            kLineData = new KLineData();
            fillFromQuote(kLineData, stockTick);
        }
        return kLineData;
    }

    /**
     * A null list gives null rather than an empty list; rows are converted in the order given.
     */
    public static ArrayList<StockTick> toQuoteDatas(List<KLineData> kLineDatas) {
        ArrayList<StockTick> stockTicks = null;
        if (kLineDatas != null) {
            stockTicks = new ArrayList<StockTick>();
            for (KLineData kLineData: kLineDatas) {
                stockTicks.add(kLineData.toQuoteData());
            }
        }
        return stockTicks;
    }

    /**
     * Zero millisecond values leave the StockTick dates null instead of creating a DateTime at the
     * epoch.
     */
    public StockTick toQuoteData() {
        StockTick stockTick = new StockTick();
        stockTick.open = this.open;
        stockTick.index = this.index;
        stockTick.percent = this.percent;
        if (this.tradeDate != 0) {
            stockTick.tradeDate = new DateTime(this.tradeDate);
        }
        if (this.updateTime != 0) {
            stockTick.updateTime = new DateTime(this.updateTime);
        }
        stockTick.updrop = this.upDrop;
        stockTick.high = this.high;
        stockTick.low = this.low;
        stockTick.close = this.close;
        stockTick.status = this.status;
        stockTick.avg = this.avg;
        stockTick.volume = this.volume;
        stockTick.crossTradeDate = this.crossTradeDate;
        return stockTick;
    }

    /**
     * Refreshes this row in place without saving it; a null tick leaves every field unchanged.
     */
    public void updateData(StockTick stockTick) {
        if (stockTick != null) {
            fillFromQuote(this, stockTick);
        }
    }
}
