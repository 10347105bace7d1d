/*
 * Comparator for sorting IndexPermission entries; sort calls reach compareLineTypes through the
 * raw compare method, which casts both arguments.
 */
package com.nortevio.ytxmobile.home.activeplan;

import com.nortevio.chart.index.IndexPermission;

import java.util.ArrayList;
import java.util.Comparator;

// Orders by the unit suffix (m, d, w, M), then by the remaining prefix in reverse order
public class LineTypeComparator implements Comparator {
    private ArrayList<String> suffixOrder = new ArrayList();

    public LineTypeComparator() {
        this.suffixOrder.add("m");
        this.suffixOrder.add("d");
        this.suffixOrder.add("w");
        this.suffixOrder.add("M");
    }

    private String getSuffix(String lineType) {
        // A null lineType gives an empty suffix, which indexOf reports as -1, so it sorts before
        // m; suffixes are case-sensitive.
        return lineType == null ? "" : lineType.substring(lineType.length() - 1);
    }

    private String stripSuffix(String lineType) {
        return lineType == null ? "" : lineType.substring(0, lineType.length() - 1);
    }

    public int compareLineTypes(IndexPermission a, IndexPermission b) {
        int suffixCompare = 0;
        int prefixCompare;
        try {
            suffixCompare = this.suffixOrder.indexOf(getSuffix(a.lineType)) - this.suffixOrder.indexOf(getSuffix(b.lineType));
            // Plain string order, reversed: comparing 5m with 30m gives "30".compareTo("5") = 2,
            // so 5m sorts after 30m.
            prefixCompare = stripSuffix(b.lineType).compareTo(stripSuffix(a.lineType));
        } catch (Exception e) {
            // Any exception, such as from an empty lineType or a null entry, leaves both parts at
            // 0, so the pair compares as equal.
            e.printStackTrace();
            prefixCompare = 0;
        }
        if (suffixCompare != 0) {
            return suffixCompare;
        }
        return prefixCompare;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareLineTypes((IndexPermission) a, (IndexPermission) b);
    }
}
