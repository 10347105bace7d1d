/*
 * Holds watch items in a list that starts empty; callers fill it in place through getItems.
 */
package com.midalin.core.model.http;

import java.util.ArrayList;

public class WatchList extends BaseResponse {
    private ArrayList<WatchItem> items = new ArrayList<WatchItem>();

    public ArrayList<WatchItem> getItems() {
        return items;
    }
}
