/*
 * Holds a named tab and its article list. In each item every field has a getter, and locked alone
 * also has a setter, which makes it the one field that can change after parsing.
 */
package com.nortevio.data;

import java.util.List;

/**
 * A tab of the investment page with its articles.
 */
public class InvestmentTab {
    public String name;
    public List<InvestmentItem> articles;

    /**
     * Static nested, so an item can be built without an outer InvestmentTab instance.
     */
    public static class InvestmentItem {
        public long id;
        public String title;
        public String url;
        public String cover;
        public boolean locked;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getCover() {
            return cover;
        }

        public boolean isLocked() {
            return locked;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }
    }
}
