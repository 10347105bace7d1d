/*
 * Holds goods items in a map by key, plus a key list that fixes their order, alongside the
 * inherited return code and message.
 */
package com.midalin.core.model.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContractCatalog extends BaseResponse {

    private Map<String, GoodsItem> goodsMap = new ConcurrentHashMap<String, GoodsItem>();
    private List<String> goodsKeys = new ArrayList<String>();

    /**
     * Keeps both references as given; the list sets the order of getGoods().
     */
    public void setCatalog(Map<String, GoodsItem> map, List<String> keys) {
        goodsMap = map;
        goodsKeys = keys;
    }

    public GoodsItem getGoods(String key) {
        // A null key returns null without touching the map; the initial ConcurrentHashMap would
        // throw on get(null).
        return key == null ? null : goodsMap.get(key);
    }

    /**
     * Builds a new list in goodsKeys order and skips keys with no map entry. For example, keys [A,
     * B, A] over a map holding only A give [a, a].
     */
    public List<GoodsItem> getGoods() {
        List<GoodsItem> goods = new ArrayList<GoodsItem>();
        for (String key : goodsKeys) {
            if (goodsMap.get(key) != null) {
                goods.add(goodsMap.get(key));
            }
        }
        return goods;
    }

    /**
     * Scans the map values in the map's own iteration order and returns the first one whose code
     * is equal. A null code or no match gives null.
     */
    public GoodsItem findGoods(String code) {
        for (GoodsItem item : goodsMap.values()) {
            if (item.getCode() != null && item.getCode().equals(code)) {
                return item;
            }
        }
        return null;
    }
}
