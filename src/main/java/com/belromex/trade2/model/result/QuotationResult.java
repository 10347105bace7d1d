/*
 * Reply type whose body deserializes into one TradeQuotation.
 */
package com.belromex.trade2.model.result;

import com.belromex.trade2.model.TradeQuotation;

public class QuotationResult extends Result<TradeQuotation> {
}
