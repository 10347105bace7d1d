package com.nortevio.ytxmobile.home.helper;

import com.nortevio.quotation.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Price text and category ids for the quote views of the trade and live screens.
 */
public class QuoteUtil {

    /**
     * The price with digit decimals, zero printed as a number.
     */
    public static String format(double price, int digit) {
        return QuoteCategoryManager.formatPlain(price, digit);
    }

    /**
     * As format, but a zero price (no data yet) is shown as "--".
     */
    public static String formatWithDefault(double price, int digit) {
        return QuoteCategoryManager.format(price, digit);
    }

    public static ArrayList<String> pickCategoryId(List<Category> categories) {
        return QuoteCategoryManager.getCategoryIds(categories);
    }
}
