/*
 * Carries a reply's holding items in a list that starts empty; setHoldings swaps in the caller's
 * list as is, null included.
 */
package com.midalin.core.model.http;

import java.util.ArrayList;
import java.util.List;

public class HoldingsResponse extends BaseResponse {
    private List<HoldingItem> holdings = new ArrayList<HoldingItem>();

    public List<HoldingItem> getHoldings() {
        return holdings;
    }

    public void setHoldings(List<HoldingItem> holdings) {
        this.holdings = holdings;
    }
}
