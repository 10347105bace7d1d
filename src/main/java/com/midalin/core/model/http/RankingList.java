/*
 * Holds institution records in a list that starts empty; callers fill it in place through
 * getEntries.
 */
package com.midalin.core.model.http;

import java.util.ArrayList;

public class RankingList extends BaseResponse {
    private ArrayList<InstitutionRecord> entries = new ArrayList<InstitutionRecord>();

    public ArrayList<InstitutionRecord> getEntries() {
        return entries;
    }
}
