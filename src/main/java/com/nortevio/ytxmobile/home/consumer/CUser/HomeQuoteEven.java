/*
 * Event holding a quote category, its adapter position and a draw-selected flag, all set once in
 * the constructor with no setters; HomeCUserPresenter.showChartData reads only the category.
 */
package com.nortevio.ytxmobile.home.consumer.CUser;

import com.nortevio.quotation.Category;

public class HomeQuoteEven {
    private Category category;
    private boolean isDrawSelected;
    private int position;

    public HomeQuoteEven(int adapterPosition, Category category, boolean isDrawSelected) {
        this.position = adapterPosition;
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
