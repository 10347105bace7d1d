/*
 * Gson-mapped chart payload: the tick list is read from the JSON key "datas", next to a category
 * info object.
 */
package com.nortevio.chart.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StockChartData {
    @SerializedName("datas")
    public ArrayList<StockTick> data = new ArrayList<>();
    public CategoryInfo info;

    /**
     * The new list holds the same StockTick objects, and info is shared, not copied.
     */
    public StockChartData copy() {
        StockChartData stockChartData = new StockChartData();
        stockChartData.data = new ArrayList<>(this.data);
        stockChartData.info = info;
        return stockChartData;
    }
}
