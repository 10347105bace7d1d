/*
 * Collects BinaryEntry objects alongside the inherited return code and message.
 */
package com.midalin.core.model.http;

import java.util.ArrayList;
import java.util.List;

public class BinaryEntryReply extends BaseResponse {

    /**
     * Starts empty. addEntry appends in call order and keeps duplicates, and getEntries returns
     * this same list.
     */
    private List<BinaryEntry> entries = new ArrayList<BinaryEntry>();

    public void addEntry(BinaryEntry entry) {
        entries.add(entry);
    }

    public List<BinaryEntry> getEntries() {
        return entries;
    }
}
