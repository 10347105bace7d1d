/*
 * Wraps one quote category, fixed at construction and read back through getCategory.
 */
package com.nortevio.ytxmobile.home.event;

import com.nortevio.quotation.Category;

public class CategoryEvent {
    private Category category;

    public CategoryEvent(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }
}
