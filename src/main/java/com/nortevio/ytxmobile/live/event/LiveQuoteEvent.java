/*
 * Read-only holder of a list position, a quotation Category and a draw-selected flag. The
 * constructor takes the position first and the category second, which differs from the field
 * order. The values are reachable only through the getters.
 */
package com.nortevio.ytxmobile.live.event;

import com.nortevio.quotation.Category;

public class LiveQuoteEvent {

    private Category category;
    private int position;
    private boolean isDrawSelected;

    public LiveQuoteEvent(int position, Category category, boolean isDrawSelected) {
        this.position = position;
        this.category = category;
        this.isDrawSelected = isDrawSelected;
    }

    public Category getCategory() {
        return category;
    }

    public int getPosition() {
        return position;
    }

    public boolean isDrawSelected() {
        return isDrawSelected;
    }
}
