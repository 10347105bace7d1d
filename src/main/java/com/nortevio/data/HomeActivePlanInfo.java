/*
 * Wraps TradePlanTeacher entries under strategyAuthorDomains, starting as an empty list.
 */
package com.nortevio.data;

import java.util.ArrayList;

public class HomeActivePlanInfo {
    public ArrayList<TradePlanTeacher> strategyAuthorDomains = new ArrayList<>();
}
