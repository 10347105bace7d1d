/*
 * Carries the commodity list with the inherited return code and message, and finds an entry by id.
 */
package com.midalin.core.model.http;

import java.util.List;

public class CommodityListReply extends BaseResponse {
    private List<CommodityInfo> commodityList;

    public List<CommodityInfo> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(List<CommodityInfo> commodityList) {
        this.commodityList = commodityList;
    }

    /**
     * Returns the same list object as getCommodityList().
     */
    public List<CommodityInfo> getItems() {
        return commodityList;
    }

    /**
     * A linear scan that returns the first item whose id equals the argument. It returns null for
     * a null list, a null argument or no match.
     */
    public CommodityInfo findItem(String commodityId) {
        if (commodityList != null) {
            for (CommodityInfo item : commodityList) {
                if (item.getCommodityId() != null && item.getCommodityId().equals(commodityId)) {
                    return item;
                }
            }
        }
        return null;
    }
}
