/*
 * Holds a Category set at construction and read back through getCategory.
 */
package com.nortevio.ytxmobile.home.event;

import com.nortevio.quotation.Category;

public class CategorySelectedEvent {
    private Category category;

    public CategorySelectedEvent(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }
}
