/*
 * Extends the raw Result and adds Status as a MarketStatusType. Under Gson's default enum
 * handling, a value that matches no constant becomes null.
 */
package com.belromex.trade2.model.result;

import com.google.gson.annotations.SerializedName;
import com.belromex.trade2.model.e.MarketStatusType;

public class MarketStatusResult extends Result {

    @SerializedName("Status")
    public MarketStatusType status;
}
