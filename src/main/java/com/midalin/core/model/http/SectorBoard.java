/*
 * Keeps HoldingItem2 entries twice, as an ordered list read through getItems and as a keyed map
 * read through getItem, both empty at first. setItemsAndMap swaps both references at once and does
 * not check that they hold the same items.
 */
package com.midalin.core.model.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SectorBoard extends BaseResponse {

    private String boardName;
    private String totalRecords;
    private List<HoldingItem2> items;
    private Map<String, HoldingItem2> itemMap;

    public SectorBoard() {
        items = new ArrayList<HoldingItem2>();
        itemMap = new ConcurrentHashMap<String, HoldingItem2>();
    }

    /**
     * Null when the key is absent from the current map.
     */
    public HoldingItem2 getItem(String key) {
        return itemMap.get(key);
    }

    public List<HoldingItem2> getItems() {
        return items;
    }

    public void setItemsAndMap(List<HoldingItem2> items, Map<String, HoldingItem2> map) {
        this.items = items;
        this.itemMap = map;
    }

    public void setBoardName(String name) {
        this.boardName = name;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }
}
