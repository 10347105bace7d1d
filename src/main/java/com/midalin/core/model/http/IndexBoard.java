/*
 * Keeps a board's items twice, as an ordered list for getItems and as a keyed map for getItem,
 * both empty at construction. setItemsAndMap replaces both in one call, so the caller must build
 * the list and the map from the same items or the two views disagree.
 */
package com.midalin.core.model.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IndexBoard extends BaseResponse {

    private String boardName;
    private String totalRecords;
    private List<HoldItem> items;
    private Map<String, HoldItem> itemMap;

    public IndexBoard() {
        items = new ArrayList<HoldItem>();
        // While this ConcurrentHashMap is in place, getItem returns null for an unknown key and
        // throws NullPointerException for a null key.
        itemMap = new ConcurrentHashMap<String, HoldItem>();
    }

    public HoldItem getItem(String key) {
        return itemMap.get(key);
    }

    public List<HoldItem> getItems() {
        return items;
    }

    public void setItemsAndMap(List<HoldItem> items, Map<String, HoldItem> map) {
        this.items = items;
        itemMap = map;
    }

    public void setBoardName(String name) {
        this.boardName = name;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }
}
