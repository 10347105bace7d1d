/*
 * Groups InvestmentTab entries, and tabs starts as an empty list rather than null.
 */
package com.nortevio.data;

import java.util.ArrayList;
import java.util.List;

public class InvestmentResult {

    public List<InvestmentTab> tabs = new ArrayList<>();

}
