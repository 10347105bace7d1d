/*
 * Carries a selected investment item with its name and index, all assigned by the constructor and
 * exposed as public fields.
 */
package com.nortevio.ytxmobile.home.event;

import com.nortevio.data.InvestmentTab;

public class InvestmentSelectEvent {
    public String name;
    public InvestmentTab.InvestmentItem item;
    public int index;
    public InvestmentSelectEvent(String name, InvestmentTab.InvestmentItem item, int index) {
        this.name = name;
        this.item = item;
        this.index = index;
    }
}
