/*
 * Names a message tab by its key and its display name, and two tabs are compared by key alone.
 */
package com.nortevio.data;

public class MessageTab {
    public String tab;
    public String name;

    public MessageTab(String tab, String name) {
        this.tab = tab;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageTab that = (MessageTab) o;

        // Two null keys count as equal, and a null key never equals a non-null one. The name field
        // is ignored, which keeps equals consistent with hashCode.
        if (tab != null || that.tab != null) {
            return tab != null && that.tab != null && tab.equals(that.tab);
        }

        return true;

    }

    @Override
    public int hashCode() {
        // A null key hashes to 0, which matches the way equals treats null keys.
        return tab != null ? tab.hashCode() : 0;
    }
}
